/*
 * Service class constructed from a SettingsProvider instance.
 */
package com.calravel.service

import com.calravel.configuration.SettingsProvider

class StationsCacheService(settings: SettingsProvider)
