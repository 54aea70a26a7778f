package com.calravel.pma.feature.main.presenter

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calravel.App
import com.calravel.pma.feature.main.enitity.SegmentFeed
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/** Loads the RSS feed a segment links to. */
@HiltViewModel
class SegmentDetailsRssViewModel @Inject constructor() : ViewModel() {
    val progressBar = MutableLiveData<Boolean>()
    val feed = MutableLiveData<SegmentFeed>()

    fun load(url: String?) {
        progressBar.value = true
        viewModelScope.launch {
            try {
                feed.value = withContext(Dispatchers.IO) { App.ctx().model().loadSegments(checkNotNull(url)) }
            } catch (e: Exception) {
                Log.e("SegmentDetailsRss", "loading $url", e)
            } finally {
                progressBar.value = false
            }
        }
    }
}
