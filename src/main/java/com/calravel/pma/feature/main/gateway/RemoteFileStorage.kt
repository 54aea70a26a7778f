package com.calravel.pma.feature.main.gateway

/** A remote store of named text files. */
interface RemoteFileStorage {
    suspend fun upload(targetFileName: String, content: String)

    suspend fun exists(fileName: String): Boolean
}
