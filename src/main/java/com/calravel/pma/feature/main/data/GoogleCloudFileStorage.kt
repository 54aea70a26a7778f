// Stand-in for the Google Cloud Storage uploader (not rebuilt): only its Config type is named;
// MainModule hands out FakeRemoteFileStorage as the RemoteFileStorage.
package com.calravel.pma.feature.main.data

class GoogleCloudFileStorage private constructor() {
    interface Config
}
