package com.calravel.pma.feature.messaging.data

import android.content.Context
import com.calravel.pma.app.data.db.AppDatabase

/** The subscribed topic ids, kept in preferences under the database's context (null until first stored). */
class TopicRepoImpl(db: AppDatabase) {
    private val prefs = db.context.getSharedPreferences("topics", Context.MODE_PRIVATE)

    /**
     * The getter returns a copy of the stored set, which must not be changed in place; apply
     * writes in the background.
     */
    var subscribed: Set<String>?
        get() = prefs.getStringSet(KEY, null)?.toSet()
        set(value) = prefs.edit().putStringSet(KEY, value).apply()

    private companion object {
        const val KEY = "subscribed"
    }
}
