/*
 * A fragment adding no members to the base Fragment class.
 */
package com.calravel.pma.feature.player.view

import androidx.fragment.app.Fragment

class SeekBarFragment : Fragment()
