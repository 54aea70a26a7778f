/*
 * An empty subclass of ScreenNameFragment with no members of its own.
 */
package com.calravel.news

import com.calravel.pma.app.navigation.ScreenNameFragment

class NewsFragment : ScreenNameFragment()
