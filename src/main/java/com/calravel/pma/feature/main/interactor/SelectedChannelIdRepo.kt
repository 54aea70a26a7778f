package com.calravel.pma.feature.main.interactor

import io.reactivex.Observable

/** The id of the channel (station) the user has selected on the live screen. */
interface SelectedChannelIdRepo {
    fun set(channelId: Int)
    /** The current id, if any, then every change. */
    fun updates(): Observable<Int>
}
