/*
 * Holds one DAO and returns that same instance on every call.
 */
package com.calravel.pra.app.cache

import android.content.Context

class CacheDatabase(context: Context) {
    private val dao = CacheRecordDao()

    fun cacheRecordDao() = dao
}
