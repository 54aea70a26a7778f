package com.calravel.messaging

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Receives Firebase Cloud Messaging events (none arrive without a Firebase project). */
@AndroidEntryPoint
class MessagingService : Hilt_MessagingService() {
    /**
     * Set by the Hilt base in onCreate; reading it earlier throws.
     */
    @Inject
    lateinit var cloudMessaging: CloudMessaging
}
