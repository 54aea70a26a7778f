package com.calravel.pma.feature.helpandsupport.view

import com.calravel.pma.app.navigation.ScreenNameFragment

class HelpAndSupportFragment : ScreenNameFragment()
