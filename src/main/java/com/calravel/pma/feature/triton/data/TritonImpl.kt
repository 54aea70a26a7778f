// Stand-in for the Triton Digital ad SDK integration: this install plays and shows no ads.
package com.calravel.pma.feature.triton.data

import android.content.Context
import com.calravel.pma.feature.triton.entity.Triton

/**
 * Keeps neither the context nor the configuration; it has no members.
 */
class TritonImpl(context: Context, configuration: Triton.Configuration) : Triton
