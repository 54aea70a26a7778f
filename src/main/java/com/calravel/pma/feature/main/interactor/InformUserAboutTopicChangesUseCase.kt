package com.calravel.pma.feature.main.interactor

import android.content.Context
import com.calravel.App
import com.calravel.configuration.SettingsProvider
import com.calravel.messaging.CloudMessaging
import io.reactivex.rxjava3.core.Observable

/** Emits once: true when the subscribed topics differ from those seen at the last launch. */
class InformUserAboutTopicChangesUseCase(
    private val cloudMessaging: CloudMessaging,
    settings: SettingsProvider
) {
    fun execute(): Observable<Boolean> = cloudMessaging.updates().take(1).map { topics ->
        val prefs = App.ctx().getSharedPreferences("topic_changes", Context.MODE_PRIVATE)
        val last = prefs.getStringSet(KEY_LAST, null)
        prefs.edit().putStringSet(KEY_LAST, topics).apply()
        last != null && last != topics
    }

    private companion object {
        const val KEY_LAST = "topics_last_launch"
    }
}
