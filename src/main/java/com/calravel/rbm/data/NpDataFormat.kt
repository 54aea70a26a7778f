package com.calravel.rbm.data

/** Where a live stream's now-playing data comes from. */
enum class NpDataFormat { NONE, ICY_METADATA }
