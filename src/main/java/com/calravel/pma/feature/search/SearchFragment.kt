/*
 * A fragment adding no members to its screen-name base fragment.
 */
package com.calravel.pma.feature.search

import com.calravel.pma.app.navigation.ScreenNameFragment

class SearchFragment : ScreenNameFragment()
