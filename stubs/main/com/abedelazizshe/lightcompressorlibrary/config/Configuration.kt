// Stand-in for LightCompressor's configuration classes (only the fields the app sets).
package com.abedelazizshe.lightcompressorlibrary.config

import com.abedelazizshe.lightcompressorlibrary.VideoQuality

class Configuration(val quality: VideoQuality, val isMinBitrateCheckEnabled: Boolean)

class StorageConfiguration(val folderName: String?, val isExternal: Boolean)
