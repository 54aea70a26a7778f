package com.calravel.pma.app.navigation

/** Something the router can open: a fragment, an intent, or a request a [NavigationHandler] handles. */
interface NavigationRequest
