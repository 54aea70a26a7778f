/*
 * A constructor-only class; the Context it takes is not kept.
 */
package com.calravel.model

import android.content.Context

class ChildSecurity(context: Context)
