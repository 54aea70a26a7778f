/*
 * Custom opener for request type T; the router passes its current context.
 */
package com.calravel.pma.app.navigation

import android.content.Context

interface NavigationHandler<T : NavigationRequest> {
    fun handle(context: Context, request: T)
}
