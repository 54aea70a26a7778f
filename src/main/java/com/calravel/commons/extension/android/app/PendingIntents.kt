package com.calravel.commons.extension.android.app

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * One request code: intents equal by filterEquals, extras ignored, share a PendingIntent.
 */
object PendingIntents {
    /** Request code 0; always immutable, as API 31+ requires a mutability flag. */
    @JvmStatic
    fun getBroadcast(context: Context, intent: Intent, flags: Int): PendingIntent =
        PendingIntent.getBroadcast(context, 0, intent, flags or PendingIntent.FLAG_IMMUTABLE)
}
