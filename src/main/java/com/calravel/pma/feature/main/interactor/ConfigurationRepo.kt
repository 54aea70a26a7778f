package com.calravel.pma.feature.main.interactor

/** The station app's branding configuration. */
interface ConfigurationRepo {
    val playerForegroundColor: Int
    val playerBackgroundColor: Int
}
