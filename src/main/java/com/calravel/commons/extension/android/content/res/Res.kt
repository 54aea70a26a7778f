/*
 * Reads string, integer and boolean resources through App.ctx(), so callers need no Context;
 * results follow that context's current configuration.
 */
package com.calravel.commons.extension.android.content.res

import androidx.annotation.BoolRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import com.calravel.App

/** Application resources without a Context argument. */
object Res {
    @JvmStatic
    fun str(@StringRes id: Int): String = App.ctx().getString(id)

    @JvmStatic
    fun intg(@IntegerRes id: Int): Int = App.ctx().resources.getInteger(id)

    @JvmStatic
    fun bool(@BoolRes id: Int): Boolean = App.ctx().resources.getBoolean(id)
}
