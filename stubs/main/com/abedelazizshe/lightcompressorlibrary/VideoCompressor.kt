// Stand-in for LightCompressor (not served here): "compresses" by copying the input unchanged.
package com.abedelazizshe.lightcompressorlibrary

import android.content.Context
import android.net.Uri
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import com.abedelazizshe.lightcompressorlibrary.config.StorageConfiguration
import java.io.File

enum class VideoQuality { VERY_LOW }

interface CompressionListener {
    fun onStart(index: Int)
    fun onSuccess(index: Int, size: Long, path: String?)
    fun onFailure(index: Int, failureMessage: String)
    fun onProgress(index: Int, percent: Float)
    fun onCancelled(index: Int)
}

object VideoCompressor {
    /**
     * Ignores isStreamable and configureWith, and copies the bytes, so quality never changes the
     * output, unlike LightCompressor, which sets the bitrate from them.
     */
    fun start(
        context: Context,
        uris: List<Uri>,
        isStreamable: Boolean,
        saveAt: StorageConfiguration,
        configureWith: Configuration,
        listener: CompressionListener,
    ) {
        val base = if (saveAt.isExternal) context.getExternalFilesDir(null) else context.filesDir
        val dir = File(base, saveAt.folderName ?: "").apply { mkdirs() }
        uris.forEachIndexed { index, uri ->
            listener.onStart(index)
            try {
                val out = File(dir, "VID_${System.currentTimeMillis()}_$index.mp4")
                context.contentResolver.openInputStream(uri)!!.use { input ->
                    out.outputStream().use { input.copyTo(it) }
                }
                listener.onProgress(index, 100f)
                listener.onSuccess(index, out.length(), out.path)
            } catch (e: Exception) {
                listener.onFailure(index, e.toString())
            }
        }
    }
}
