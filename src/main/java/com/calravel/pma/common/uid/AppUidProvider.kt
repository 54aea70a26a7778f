/*
 * Takes a context at construction but keeps no field from it.
 */
package com.calravel.pma.common.uid

import android.content.Context

class AppUidProvider(context: Context)
