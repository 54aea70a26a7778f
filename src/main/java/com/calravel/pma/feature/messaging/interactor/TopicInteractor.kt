package com.calravel.pma.feature.messaging.interactor

import com.calravel.messaging.CloudMessaging
import com.calravel.pma.feature.messaging.data.TopicRepoImpl
import io.reactivex.rxjava3.core.Observable

class TopicInteractor(private val cloudMessaging: CloudMessaging, private val repo: TopicRepoImpl) {
    /** Every topic of the station group with whether it is subscribed. */
    fun topics(): Observable<List<Pair<CloudMessaging.Topic, Boolean>>> =
        Observable.combineLatest(cloudMessaging.available, cloudMessaging.updates().startWithItem(emptySet())) { all, _ ->
            val subscribed = repo.subscribed.orEmpty()
            all.map { it to (it.id in subscribed) }
        }

    fun setSubscribed(topic: CloudMessaging.Topic, on: Boolean) = cloudMessaging.setSubscribed(topic.id, on)
}
