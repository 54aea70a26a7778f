package com.calravel.pma.app.data.db

import android.content.Context

/** The app's own database handle (messaging topics keep their data under its context). */
class AppDatabase(val context: Context)
