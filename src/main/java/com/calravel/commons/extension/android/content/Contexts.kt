package com.calravel.commons.extension.android.content

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Starts this intent as an activity; outside an activity it starts in a new task. */
fun Intent.start(context: Context) {
    // Without NEW_TASK, starting an activity from a non-Activity context throws.
    if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(this)
}
