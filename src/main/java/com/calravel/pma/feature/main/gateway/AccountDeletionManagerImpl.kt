/*
 * Implements account deletion by building a JSON request that holds the current time, the station
 * group id and the registered username, uploading it through RemoteFileStorage and then storing a
 * flag in settings. requestAccountDeletion builds the file name and the content before any upload.
 * Both read the same two ids, so a missing id fails the call early and nothing is uploaded or
 * stored. isDeletionRequested only reads the stored flag. isRequestStillOnServer asks the remote
 * API for the user on the IO dispatcher.
 */
package com.calravel.pma.feature.main.gateway

import android.util.Log
import com.calravel.configuration.SettingsProvider
import com.calravel.model.Model
import com.calravel.pma.StationService
import com.calravel.pma.feature.main.enitity.AccountDeletionManager
import com.calravel.pma.feature.registration.entity.RegistrationModel
import com.calravel.rbm.AuthenticationException
import com.calravel.rbm.RbmApi
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class AccountDeletionManagerImpl @Inject constructor(
    private val model: Model,
    private val uploader: RemoteFileStorage,
    private val settingsProvider: SettingsProvider,
    private val rbmApi: RbmApi
) : AccountDeletionManager {

    companion object {
        private const val TAG = "AccountDeletionManager"
    }

    private val registration: RegistrationModel = model.registration
    private val json = Json

    @Throws(IOException::class, IllegalAccessException::class, InvocationTargetException::class)
    override suspend fun requestAccountDeletion() {

        val targetFileName = fileName()
        val content = createFile()

        Log.i(TAG, "Request upload started.")
        uploader.upload(targetFileName, content)
        Log.d(TAG, "Request upload finished. Update local store.")
        // The flag is set only after upload returns without throwing, so a failed upload leaves
        // the stored flag unchanged.
        settingsProvider.setAccountDeletionRequested(true)
    }

    override fun isDeletionRequested(): Boolean {
        return settingsProvider.isAccountDeletionRequested()
    }

    override suspend fun isRequestStillOnServer(): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                rbmApi.getUser() != null
            }
        } catch (e: AuthenticationException) {
            false
        }
    }

    private fun fileName(): String {
        val stationId = getStationId()
        val userId = getUserId()

        // For example, station group 12 and user u42 give AccountDeletionRequest_12_u42.json.
        return "AccountDeletionRequest_${stationId}_$userId.json"
    }

    @Throws(IOException::class, IllegalAccessException::class, InvocationTargetException::class)
    private fun createFile(): String {
        return json.encodeToString(
            FileContentModel(
                date = ZonedDateTime.now(),
                station_id = getStationId(),
                user_id = getUserId()
            )
        )
    }

    private fun getStationId(): Int = StationService.stationGroupId.orElseThrow()

    /**
     * Throws when no credentials are stored.
     */
    private fun getUserId(): String = registration.creds.orElseThrow().username
}
