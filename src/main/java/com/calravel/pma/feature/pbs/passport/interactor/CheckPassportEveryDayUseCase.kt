package com.calravel.pma.feature.pbs.passport.interactor

import com.calravel.configuration.SettingsProvider
import com.calravel.pma.feature.pbs.passport.PbsPassportManager
import com.calravel.pma.feature.pbs.passport.data.MVault
import io.reactivex.rxjava3.core.Maybe
import java.time.ZonedDateTime

/**
 * Emits the membership's expiration when a signed-in member's Passport ends within a week; nothing
 * while signed out.
 */
class CheckPassportEveryDayUseCase(
    settingsProvider: SettingsProvider,
    private val mVault: MVault,
    private val pbsPassportManager: PbsPassportManager
) {
    operator fun invoke(input: Unit): Maybe<ZonedDateTime> = Maybe.fromCallable {
        // A null result completes empty, as it does signed out or with expiry a week or more away.
        // Expiring in 3 days emits; in 8 it does not.
        mVault.membershipExpiration()?.takeIf {
            pbsPassportManager.isUserAuthorized && it.isBefore(ZonedDateTime.now().plusWeeks(1))
        }
    }
}
