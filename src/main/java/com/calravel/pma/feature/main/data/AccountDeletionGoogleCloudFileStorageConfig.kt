// Stand-in: the bucket settings for account-deletion requests (Google Cloud Storage is not rebuilt).
package com.calravel.pma.feature.main.data

import android.content.Context

class AccountDeletionGoogleCloudFileStorageConfig(@Suppress("UNUSED_PARAMETER") context: Context) :
    GoogleCloudFileStorage.Config
