package com.calravel.pma.core.assembly

import com.calravel.App

/** Runs the start-up hooks from App.onCreate. */
class AppInitializer(private val hooks: Set<StartupHook<App>>) {
    /**
     * Hooks run in the set's iteration order; an exception stops the hooks after it.
     */
    fun run(app: App) = hooks.forEach { it.run(app) }
}
