/*
 * Implements RemoteFileStorage with an upload that returns immediately without sending anything,
 * so no content leaves the device.
 */
package com.calravel.pma.feature.main.data

import com.calravel.pma.feature.main.gateway.RemoteFileStorage

class FakeRemoteFileStorage : RemoteFileStorage {
    /** Simulates the API call */
    override suspend fun upload(targetFileName: String, content: String) = Unit

    override suspend fun exists(fileName: String): Boolean {
        TODO("Not yet implemented")
    }
}
