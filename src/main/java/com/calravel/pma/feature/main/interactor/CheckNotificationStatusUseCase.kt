package com.calravel.pma.feature.main.interactor

import androidx.core.app.NotificationManagerCompat
import com.calravel.App

class CheckNotificationStatusUseCase {
    /** True when the user has switched notifications off. */
    operator fun invoke(): Boolean = !NotificationManagerCompat.from(App.ctx()).areNotificationsEnabled()
}
