// Stand-in for the PBS Media Manager show screen contract (PBS Media Manager is not configured here).
package com.calravel.pma.feature.pbs.mm.presenters

/**
 * Member-less interfaces; ShowActivity is the View.
 */
interface ShowScreen {
    interface View
    interface Presenter
}
