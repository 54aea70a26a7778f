/*
 * Drives a day-by-day schedule screen for one station through LiveData fields the view observes.
 * Each load stores the date, sets the caption, hides content and empty state, shows progress,
 * cancels any running request and subscribes to the schedule loader. A non-null result is kept and
 * published through updateViews, while a null result or an error fires showErrorMsg. The arrow
 * clicks move selectedDate by one day and reload, and the caption click hands the current date to
 * the view for a picker.
 */
package com.calravel.pma.feature.pbs.tvss.ui.grid._refactoring

import androidx.lifecycle.MutableLiveData
import com.calravel.App
import com.calravel.pma.feature.pbs.tvss.assembly.PbsTvss
import com.calravel.pma.feature.pbs.tvss.data.net.dto.Schedule
import com.calravel.rbm.data.Station
import com.calravel.rbm.data.StationLayout
import com.calravel.rbm.impl.TimeUtils
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import org.joda.time.DateTime

class PbsGridPresentationLayerDraft(
    stationId: Int,
    scheduleCallSign: String
) {

    private val vm = this
    /**
     * Only the latest request is held, so a slower response for an earlier date cannot overwrite
     * the one just asked for.
     */
    private var request: Disposable? = null
    private var schedule: Schedule? = null

    @JvmField val dateCaption = MutableLiveData<String>()
    @JvmField val showProgress = MutableLiveData<Boolean>()
    @JvmField val showEmpty = MutableLiveData<Boolean>()
    @JvmField val showContent = MutableLiveData<Boolean>()
    @JvmField val showDatePicker = MutableLiveData<DateTime>()
    @JvmField val showErrorMsg = MutableLiveData<Unit>()
    @JvmField val updateViews = MutableLiveData<Schedule>()
    private var selectedDate = DateTime.now()
    /**
     * Station id and call sign are bound once, so each load needs only a date.
     */
    private val scheduleLoader: (DateTime) -> Single<Schedule> = PbsTvss.injector().scheduleManager.let { sm ->
        { selectedDate: DateTime ->
            sm.loadScheduleWithImages(stationId, scheduleCallSign, selectedDate)
        }
    }

    @JvmOverloads
    fun loadSchedule(dateTime: DateTime = selectedDate) {
        selectedDate = dateTime
        // The caption is set before the request starts, so it shows the requested date even when
        // loading fails.
        dateCaption.value = dateTime.toString("E MMM d, y")
        asyncLoadSchedule()
    }

    private fun asyncLoadSchedule() {
        showLoading()
        showContent.value = false
        showEmpty.value = false
        request?.dispose()
        request = scheduleLoader.invoke(selectedDate)
            .doOnTerminate { hideLoading() }
            .subscribe({ onRequestSuccess(it) }, { onRequestFailure(it) })
    }

    private fun showLoading() {
        showProgress.value = true
    }

    private fun hideLoading() {
        showProgress.value = false
    }

    private fun onRequestSuccess(result: Schedule?) {
        if (result != null) {
            schedule = result
            updateViews.value = result
        } else {
            showGenericError()
        }
    }

    private fun onRequestFailure(throwable: Throwable) {
        showGenericError()
    }

    private fun showGenericError() {
        showErrorMsg.value = Unit
    }

    fun onUserClickDateCaption() {
        showDatePicker.value = selectedDate
    }

    fun onUserClickLeftArrow() {
        vm.loadSchedule(selectedDate.minusDays(1))
    }

    /**
     * This stays false until a schedule has loaded, and it checks the loaded schedule's date, not
     * selectedDate, so during a load it still describes the previous day.
     */
    fun isToday() = schedule?.let { TimeUtils.isToday(it.date) } ?: false


    fun onUserClickRightArrow() {
        vm.loadSchedule(selectedDate.plusDays(1))
    }

    /**
     * Keeps layouts in order up to, but not including, the first grid-schedule layout, so the list
     * is empty if that layout comes first.
     */
    fun getStationLayouts(station: Station): List<StationLayout> {
        return App.ctx().model().getLiveStationLayouts(station)
            .takeWhile { !it.isGridSchedule }
    }
}
