/*
 * An activity adding no members to the app's base activity.
 */
package com.calravel.pma.feature.registration.view

import com.calravel.app.BaseActivity

class RegistrationActivity : BaseActivity()
