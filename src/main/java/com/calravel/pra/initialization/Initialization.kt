package com.calravel.pra.initialization

import android.util.Log
import com.calravel.pma.StationService
import com.calravel.pma.feature.main.interactor.OnApplicationLaunchHook
import io.reactivex.schedulers.Schedulers

/** Start-up work of App.onCreate: loads the station group in the background and runs the launch hook. */
class Initialization(private val stationService: StationService, private val launchHook: OnApplicationLaunchHook) {
    fun start() {
        // Fire and forget: start() returns before the load ends, the result is dropped and errors
        // are only logged.
        stationService.getStationGroup()
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Log.w("Initialization", "station group not loaded", it) })
        launchHook.onLaunch()
    }
}
