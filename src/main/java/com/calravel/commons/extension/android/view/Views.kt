package com.calravel.commons.extension.android.view

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/** Moves the accessibility (TalkBack) focus to this view. */
fun View.accessibilityFocus() {
    // The result is dropped; focus may not move, e.g. when no accessibility service is on.
    performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
}
