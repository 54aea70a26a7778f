/*
 * Reads a whole asset file as UTF-8 text and closes the reader afterwards.
 */
package com.calravel.pra.common.android

import android.content.Context

object Assets {
    fun read(context: Context, path: String): String = context.assets.open(path).bufferedReader().use { it.readText() }
}
