package com.calravel.utils;

public final class UrlUtils {
    private UrlUtils() {
    }

    /** The file name of the URL's path without its extension: ".../img/Logo_A.png?v=2" gives "Logo_A". */
    public static String getImageName(String url) {
        String path = url.replaceFirst("[?#].*$", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names like ".hidden" whole. A name without a dot is returned as is.
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
