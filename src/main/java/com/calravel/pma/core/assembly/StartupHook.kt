package com.calravel.pma.core.assembly

/** Work run once when the app starts (see AppInitializer). */
fun interface StartupHook<T> {
    /**
     * A fun interface, so a lambda can serve as a hook.
     */
    fun run(app: T)
}
