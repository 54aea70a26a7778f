/*
 * Builds explicit intents aimed at activities in another fixed package and passes one Parcelable
 * as launch arguments under a single bundle key. These arguments are read back from an Activity's
 * intent extras or a Fragment's arguments through getParcelableCompat, which uses the typed
 * getParcelable on Android 13 (TIRAMISU) and later and the untyped one before that.
 */
package com.calravel.pma

import android.app.Activity
import android.content.Intent
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calravel.commons.extension.android.os.toIntent
import kotlin.reflect.KClass

/**
 * The local class's name is reused as the target class name, so the other package must have an
 * activity with the same fully qualified name.
 */
fun Bundle.toPmaIntent(componentClass: KClass<out Activity>): Intent =
    toIntent("com.publicmediaapps.kedt", componentClass.java.name)

fun pmaIntent(componentClass: KClass<out Activity>, launchArgs: Parcelable? = null): Intent {
    val intent = Intent()
        .setClassName("com.publicmediaapps.kedt", componentClass.java.name)
    // With no arguments the extras stay empty, and getLaunchArgs then returns null.
    if (launchArgs != null) {
        intent.putExtra(BUNDLE_KEY_LAUNCH_ARGS, launchArgs)
    }
    return intent
}

inline fun <reified T : Parcelable> Activity.getLaunchArgs(): T? {
    return intent.extras?.getParcelableCompat<T?>(BUNDLE_KEY_LAUNCH_ARGS)
}

inline fun <reified T : Parcelable> Activity.requireLaunchArgs(): T =
    checkNotNull(getLaunchArgs<T>()) { "Activity doesn't have any launching arguments" }

@Suppress("DEPRECATION", "UNCHECKED_CAST")
inline fun <reified T> Bundle.getParcelableCompat(key: String): T {
    return if (SDK_INT >= TIRAMISU) {
        getParcelable(key, T::class.java) as T
    } else {
        getParcelable<Parcelable>(key) as T
    }
}

var Fragment.launchArgs: Parcelable?
    get() = arguments?.getParcelableCompat<Parcelable?>(BUNDLE_KEY_LAUNCH_ARGS)
    set(data) {
        // Replaces the whole arguments bundle, so any other keys already set on the fragment are
        // lost.
        arguments = bundleOfLaunchArgs(data)
    }

fun bundleOfLaunchArgs(data: Parcelable?): Bundle = bundleOf(BUNDLE_KEY_LAUNCH_ARGS to data)

const val BUNDLE_KEY_LAUNCH_ARGS = "com.publicmediaapps.kedt.LAUNCH_ARGS"
