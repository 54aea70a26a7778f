package com.calravel.pma.feature.messaging.presenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calravel.messaging.CloudMessaging
import com.calravel.pma.feature.messaging.interactor.TopicInteractor

class TopicListViewModel(private val interactor: TopicInteractor) : ViewModel() {
    val topics = MutableLiveData<List<Pair<CloudMessaging.Topic, Boolean>>>()

    private val disposable = interactor.topics().subscribe { topics.postValue(it) }

    fun setSubscribed(topic: CloudMessaging.Topic, on: Boolean) = interactor.setSubscribed(topic, on)

    override fun onCleared() = disposable.dispose()
}
