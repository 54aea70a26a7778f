package com.calravel.pma.feature.main.interactor

import com.calravel.pma.feature.main.enitity.AccountDeletionManager

class AccountCheckDeletionStillProcessingUseCase(private val manager: AccountDeletionManager) {
    fun isRequested() = manager.isDeletionRequested()

    /** True while the requested deletion is still pending on the server. */
    suspend operator fun invoke() = manager.isRequestStillOnServer()
}
