package com.calravel.fragments

import com.calravel.pma.app.navigation.ScreenNameFragment

class LoginFragment : ScreenNameFragment()
