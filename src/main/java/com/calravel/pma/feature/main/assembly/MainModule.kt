package com.calravel.pma.feature.main.assembly

import android.content.Context
import com.calravel.pma.feature.main.data.FakeRemoteFileStorage
import com.calravel.pma.feature.main.data.GoogleCloudFileStorage
import com.calravel.pma.feature.main.gateway.RemoteFileStorage
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class MainModule {
    /** Account-deletion requests go to the local fake: no Google Cloud Storage here. */
    @Provides
    fun remoteFileStorage(context: Context, config: GoogleCloudFileStorage.Config): RemoteFileStorage = FakeRemoteFileStorage()
}
