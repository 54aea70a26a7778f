package com.calravel.pma.feature.main.presenter

import androidx.lifecycle.SavedStateHandle
import com.calravel.pma.BUNDLE_KEY_LAUNCH_ARGS

/** The launch arguments of the screen that owns the ViewModel. */
class ArgumentsProvider<T>(private val handle: SavedStateHandle) {
    fun get(): T = checkNotNull(handle.get<T>(BUNDLE_KEY_LAUNCH_ARGS)) { "No launch arguments" }
}
