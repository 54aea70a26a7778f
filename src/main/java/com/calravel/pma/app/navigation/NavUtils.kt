package com.calravel.pma.app.navigation

import android.net.Uri
import com.annimon.stream.Optional

object NavUtils {
    /** The URL with a scheme ("http://" when it has none); empty when blank or without a host. */
    @JvmStatic
    fun fixUrl(url: String?): Optional<String> {
        val trimmed = url?.trim().orEmpty()
        if (trimmed.isEmpty()) return Optional.empty()
        val full = if (Uri.parse(trimmed).scheme == null) "http://$trimmed" else trimmed
        val uri = Uri.parse(full)
        // An opaque URI, such as a mailto: one, passes without a host; other URIs need a host.
        return Optional.ofNullable(full.takeIf { uri.isOpaque || !uri.host.isNullOrEmpty() })
    }
}
