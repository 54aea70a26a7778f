package com.calravel.pma.feature.main.data

import android.content.Context
import androidx.core.content.ContextCompat
import com.calravel.R
import com.calravel.pma.feature.main.interactor.ConfigurationRepo

/** Reads the branding configuration from the app's resources. */
class ConfigurationProvider(private val context: Context) : ConfigurationRepo {
    override val playerForegroundColor: Int
        get() = ContextCompat.getColor(context, R.color.player_control_fg)
    override val playerBackgroundColor: Int
        get() = ContextCompat.getColor(context, R.color.player_control_bg)
}
