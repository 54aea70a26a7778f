package com.calravel.pma.feature.pbs.passport

import android.content.Context
import com.calravel.configuration.SettingsProvider
import com.calravel.pma.feature.pbs.passport.data.MVault
import java.time.ZonedDateTime

/** Signed in while MVault holds a membership that has not expired. */
class PbsPassportManagerImpl(
    private val mVault: MVault,
    settingsProvider: SettingsProvider,
    context: Context
) : PbsPassportManager {
    override val isUserAuthorized: Boolean
        get() = mVault.membershipExpiration()?.isAfter(ZonedDateTime.now()) == true
}
