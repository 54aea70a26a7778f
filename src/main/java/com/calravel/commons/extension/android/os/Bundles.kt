package com.calravel.commons.extension.android.os

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property stored in this bundle under its own name; a missing key reads as [default]. */
fun <T> Bundle.delegate(default: T): ReadWriteProperty<Any?, T> = BundleProperty(this, default)

/** A nullable property stored in this bundle under its own name; a missing key reads as null. */
fun <T> Bundle.delegate(): ReadWriteProperty<Any?, T?> = BundleProperty(this, null)

/**
 * The key is the Kotlin property name; renaming the property orphans values already stored.
 */
private class BundleProperty<T>(private val bundle: Bundle, private val default: T) : ReadWriteProperty<Any?, T> {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        if (bundle.containsKey(property.name)) bundle.get(property.name) as T else default

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Null removes the key, so the next read yields the default; bundleOf rejects types a
        // Bundle cannot hold.
        if (value == null) bundle.remove(property.name) else bundle.putAll(bundleOf(property.name to value))
    }
}

/** An explicit intent for the component, carrying this bundle as extras. */
fun Bundle.toIntent(packageName: String, className: String): Intent =
    Intent().setClassName(packageName, className).putExtras(this)
