package com.calravel.pma.feature.main.interactor

import android.util.Log
import com.calravel.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Signs the user out once a requested account deletion is no longer pending on the server. */
class OnApplicationLaunchHook(private val checkDeletion: AccountCheckDeletionStillProcessingUseCase) {
    fun onLaunch() {
        if (!checkDeletion.isRequested()) return
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (!checkDeletion()) {
                    AccountLogoutUseCase(App.ctx().model())()
                    App.getSettings().setAccountDeletionRequested(false)
                }
            } catch (e: Exception) {
                Log.w("OnApplicationLaunchHook", "Deletion check failed", e)
            }
        }
    }
}
