package com.calravel.pma.feature.main.interactor

import com.calravel.pma.feature.main.enitity.AccountDeletionManager

class AccountDeleteUseCase(private val manager: AccountDeletionManager) {
    fun isRequested() = manager.isDeletionRequested()

    suspend operator fun invoke() = manager.requestAccountDeletion()
}
