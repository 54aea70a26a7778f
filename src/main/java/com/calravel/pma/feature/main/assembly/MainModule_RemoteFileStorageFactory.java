package com.calravel.pma.feature.main.assembly;

import android.content.Context;

import com.calravel.pma.feature.main.data.GoogleCloudFileStorage;
import com.calravel.pma.feature.main.gateway.RemoteFileStorage;

public final class MainModule_RemoteFileStorageFactory {
  public static RemoteFileStorage remoteFileStorage(MainModule instance, Context context,
      GoogleCloudFileStorage.Config config) {
    return instance.remoteFileStorage(context, config);
  }
}
