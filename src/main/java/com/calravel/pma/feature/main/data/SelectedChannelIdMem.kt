package com.calravel.pma.feature.main.data

import com.calravel.pma.feature.main.interactor.SelectedChannelIdRepo
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class SelectedChannelIdMem : SelectedChannelIdRepo {
    private val ids = BehaviorSubject.create<Int>()

    override fun set(channelId: Int) = ids.onNext(channelId)

    override fun updates(): Observable<Int> = ids.distinctUntilChanged()
}
