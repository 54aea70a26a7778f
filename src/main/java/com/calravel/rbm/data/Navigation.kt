package com.calravel.rbm.data

import java.io.Serializable

/** An in-app destination path such as "live/587", optionally behind a scheme ("app://live/587"). */
class Navigation(path: String) : Serializable {
    private val segments = path.substringAfter("://").trim('/').split('/')

    fun segment(index: Int): String? = segments.getOrNull(index)

    fun segmentAsInt(index: Int): Int? = segment(index)?.toIntOrNull()

    companion object {
        fun from(value: String?) = Navigation(value ?: "")
    }
}
