package com.calravel.pma.app.navigation

/** An entry of the app menu. */
class MenuItem(val title: String, val navigationRequest: NavigationRequest?)
