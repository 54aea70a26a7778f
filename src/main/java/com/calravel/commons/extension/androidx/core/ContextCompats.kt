/*
 * Resolves a color resource to a packed ARGB int through ContextCompat, using this context's
 * theme.
 */
package com.calravel.commons.extension.androidx.core

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

@ColorInt
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)
