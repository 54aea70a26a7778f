package com.calravel.commons.extension.androidx.viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Binds the fragment's current view on first use, and again once the view is recreated. */
fun <T> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    object : ReadOnlyProperty<Fragment, T> {
        private var view: View? = null
        private var binding: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // requireView throws when the fragment has no view, e.g. after onDestroyView.
            val current = thisRef.requireView()
            // Identity check: a recreated view gets a fresh binding instead of one holding the old
            // views.
            if (current !== view) {
                binding = bind(current)
                view = current
            }
            @Suppress("UNCHECKED_CAST")
            return binding as T
        }
    }
