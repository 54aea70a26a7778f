package com.calravel.pma.feature.main.enitity

import java.io.IOException
import java.lang.reflect.InvocationTargetException

/**
 * Contract for requesting account deletion and checking its state locally and on the server.
 */
interface AccountDeletionManager {
    /**
     * Creates a JSON file with deletion request and starts the upload of it.
     */
    @Throws(IOException::class, IllegalAccessException::class, InvocationTargetException::class)
    suspend fun requestAccountDeletion()

    /**
     * Returns the stored flag if the user's account deletion was already requested.
     */
    fun isDeletionRequested(): Boolean

    /**
     * Returns a flag that indicates if the user's account deletion is still present on
     * the server.
     */
    suspend fun isRequestStillOnServer(): Boolean
}
