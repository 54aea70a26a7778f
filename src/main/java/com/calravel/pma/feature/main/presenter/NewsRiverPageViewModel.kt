/*
 * Drives a station's news river page: it publishes the station layouts that come before the first
 * news river layout, then loads that river's segment feed on an IO thread and reports it as a
 * running, success or failure Computation. Each successful load schedules the next reload, so the
 * feed refreshes in a loop until the requests container is cleared by a new loadScreen call or by
 * onCleared. Filter criteria and a scroll position are derived from each loaded feed.
 */
package com.calravel.pma.feature.main.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calravel.App
import com.calravel.commons.func.Computation
import com.calravel.commons.func.Tuple
import com.calravel.commons.func.Tuple2
import com.calravel.pma.feature.main.enitity.SegmentFeed
import com.calravel.pma.feature.main.interactor.DisplayFeatureResolver
import com.calravel.pma.feature.main.interactor.NewsRiverPageInteractor
import com.calravel.rbm.data.SegmentShortInfo
import com.calravel.rbm.data.Station
import com.calravel.rbm.data.StationLayout
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class NewsRiverPageViewModel : ViewModel() {
    /**
     * Pairs the loaded short infos with the layout they were loaded for.
     */
    class Segments(val stationLayout: StationLayout, val shortInfos: List<SegmentShortInfo?>)

    private val _segments = MutableLiveData<Computation<Void, Segments, String>>()
    val segments: LiveData<Computation<Void, Segments, String>> get() = _segments

    private val _scrollPos = MutableLiveData<Int>()
    val scrollPos: LiveData<Int> get() = _scrollPos

    private val _layouts = MutableLiveData<Tuple2<Station, List<StationLayout>>>()
    val layouts: LiveData<Tuple2<Station, List<StationLayout>>> get() = _layouts

    private val _filter = MutableLiveData<List<String?>>()
    val filter: LiveData<List<String?>> get() = _filter

    private val requests = CompositeDisposable()


    fun loadScreen(station: Station) {
        // clear disposes any running load and pending reload from a previous station while keeping
        // the container usable for new subscriptions.
        requests.clear()

        val layouts = App.ctx()!!.model().getLiveStationLayouts(station)
        _layouts.postValue(Tuple.of(station, takeAllBeforeNewRiver(layouts)))

        val firstNewsLayout = station.findNewsRiver()
        if (firstNewsLayout != null) {
            _segments.postValue(Computation.running())
            _filter.postValue(emptyList())
            loadingRiverStationLayout(station, firstNewsLayout)
        } else {
            _segments.postValue(Computation.failure("No data available."))
        }
    }

    override fun onCleared() {
        requests.clear()
    }

    override fun toString(): String {
        return "NewsRiverPageViewModel{" +
                "segments=" + _segments.value +
                ", layouts=" + _layouts.value +
                ", requests=" + requests +
                '}'
    }

    private fun loadingRiverStationLayout(station: Station, stationLayout: StationLayout) {
        // With no observeOn, the callbacks below also run on the IO scheduler, which is why
        // results go through postValue.
        val feedSingle = Single.fromCallable<SegmentFeed?> {
            App.ctx()!!.model().loadSegments(station, stationLayout)
        }
            .subscribeOn(Schedulers.io())

        requests.add(feedSingle.subscribe(
            { data: SegmentFeed? -> onSegmentLoaded(station, stationLayout, data) },
            { error: Throwable? -> onLoadingError(error) }
        ))
    }

    private fun onSegmentLoaded(station: Station, stationLayout: StationLayout, data: SegmentFeed?) {
        // The reload is subscribed before results are posted; when it fires, the same station and
        // layout load again, which schedules another reload.
        val nextReload = NewsRiverPageInteractor.scheduleNextReload(data!!.getSegmentShortInfos())

        requests.add(nextReload
            .subscribe(
                { loadingRiverStationLayout(station, stationLayout) },
                { error: Throwable? -> onLoadingError(error) }
            ))
        _segments.postValue(Computation.success(Segments(stationLayout, data.segmentShortInfos)))
        // The scroll position is posted only when indexOfCurrent returns one; otherwise the
        // previous value stays.
        NewsRiverPageInteractor.indexOfCurrent(data.getSegmentShortInfos()).ifPresent { pos -> _scrollPos.postValue(pos) }

        val filterCriteria = DisplayFeatureResolver.getFilterCriteria(stationLayout, data)
        // A reload that yields no criteria keeps the filter shown; loadScreen clears it for a new
        // station's river.
        if (!filterCriteria.isEmpty()) _filter.postValue(filterCriteria)
    }

    private fun onLoadingError(error: Throwable?) {
        // The error itself is dropped, so any load or reload failure shows the same fixed message.
        _segments.postValue(Computation.failure("News are unavailable now. Please try later or check your connection"))
    }

    private fun takeAllBeforeNewRiver(stationLayouts: List<StationLayout>): List<StationLayout> {
        // Example: layouts [A, B, river, C] give [A, B]; a list starting with a news river gives
        // an empty list, and one with no river gives every layout.
        return stationLayouts.takeWhile { !it.isNewsRiver }
    }
}
