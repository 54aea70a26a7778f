package com.calravel.pra.common.android

import android.content.Context

object Assets {
    @JvmStatic
    fun read(context: Context, path: String): String = context.assets.open(path).bufferedReader().use { it.readText() }
}
