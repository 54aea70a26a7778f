/*
 * Derives where a recording is stored: a fixed base name in the external cache directory, with an
 * extension picked from a MediaRecorder output-format constant.
 */
package com.calravel.pma.feature.messagerecording.data;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.SparseArray;

import java.io.File;

final class AudioRecordingHelper {

    private static final String FILE_NAME_BASE = "audio_record";
    private static final SparseArray<String> FILE_EXTENSIONS_MAP = createFileExtensionMap();

    private AudioRecordingHelper() {}

    static File file(final Context context, final String name) {
        return new File(context.getExternalCacheDir(), name);
    }

    /**
     * For example, MPEG_4 gives "audio_record.m4a". A format missing from the map gives
     * "audio_record.unknown.m4a".
     */
    static String fileName(final int outputFormat) {
        final String ext = extensionFor(outputFormat);
        return ext != null ? FILE_NAME_BASE + '.' + ext : FILE_NAME_BASE + ".unknown.m4a";
    }

    private static String extensionFor(final int format) {
        return FILE_EXTENSIONS_MAP.get(format);
    }

    private static SparseArray<String> createFileExtensionMap() {
        final SparseArray<String> map = new SparseArray<>();
        map.put(MediaRecorder.OutputFormat.AAC_ADTS, "aac");
        map.put(MediaRecorder.OutputFormat.AMR_NB, "amr");
        map.put(MediaRecorder.OutputFormat.AMR_WB, "awb");
        map.put(MediaRecorder.OutputFormat.MPEG_4, "m4a");
        map.put(MediaRecorder.OutputFormat.THREE_GPP, "3gp");

        // Below API level O these two formats are not mapped, so they fall back to the unknown
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            map.put(MediaRecorder.OutputFormat.MPEG_2_TS, "tsa");
            map.put(MediaRecorder.OutputFormat.WEBM, "webm");
        }
        // DEFAULT maps to "default.m4a", giving "audio_record.default.m4a".
        map.put(MediaRecorder.OutputFormat.DEFAULT, "default.m4a");
        return map;
    }

}
