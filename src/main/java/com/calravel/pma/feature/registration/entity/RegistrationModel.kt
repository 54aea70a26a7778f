package com.calravel.pma.feature.registration.entity

import com.annimon.stream.Optional
import com.calravel.rbm.Credentials

/**
 * Exposes the credentials only; it has no way to change them.
 */
interface RegistrationModel {
    /** The stored RBM sign-in, empty when signed out. */
    val creds: Optional<Credentials>
}
