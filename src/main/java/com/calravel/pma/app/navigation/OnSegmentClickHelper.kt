/*
 * Routes a click on a segment to the screen that should show it: a login-required dialog, a
 * layout-forced or segment-chosen navigation, a PBS Media Manager show or asset, a video player,
 * on-demand program or segment details, or a screen picked by display method (details, in-app web
 * view or external browser). The main handler tries these routes in a fixed order, and each one
 * returns true once it has opened something, so earlier routes shadow later ones. The program
 * preload runs its lookup on an IO thread behind a progress dialog and opens program details on
 * the main thread. Section-item analytics are sent only when a station is known.
 */
package com.calravel.pma.app.navigation

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.util.Log
import com.calravel.App
import com.calravel.R
import com.calravel.activity.ProgramDetailsActivity
import com.calravel.commons.extension.android.content.start
import com.calravel.commons.extension.kotlin.isNeitherNullNorEmpty
import com.calravel.model.StationLayouts
import com.calravel.pma.feature.main.interactor.DisplayFeatureResolver
import com.calravel.pma.feature.main.view.SegmentDetailsActivity
import com.calravel.pma.feature.main.view.SegmentDetailsFragment
import com.calravel.pma.feature.main.view.SegmentDetailsHtml
import com.calravel.pma.feature.main.view.VideoPlayerActivity
import com.calravel.pma.feature.main.view.WebActivity
import com.calravel.pma.feature.main.view.ondemand.OnDemandFragment
import com.calravel.pma.feature.pbs.mm.data.net.PbsMediaManager
import com.calravel.pma.feature.pbs.mm.ui.PbsMmAssetLaunchHelper
import com.calravel.pma.feature.pbs.mm.ui.ShowActivity
import com.calravel.pra.metrics.MetricsHelper
import com.calravel.pra.metrics.google.OpenSectionItemParams
import com.calravel.pra.metrics.sectionName
import com.calravel.rbm.data.DisplayMethod
import com.calravel.rbm.data.ElementOverlay
import com.calravel.rbm.data.Navigation
import com.calravel.rbm.data.Program
import com.calravel.rbm.data.Segment
import com.calravel.rbm.data.SegmentShortInfo
import com.calravel.rbm.data.Station
import com.calravel.rbm.data.StationLayout
import com.calravel.rbm.impl.DisplayMethodConverter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

private const val TAG = "OnSegmentClickHelper"

/**
 * Shows needed activity to view specified [SegmentShortInfo].
 */
fun handleSegmentClick(context: Context, stationLayout: StationLayout, info: SegmentShortInfo) {
    // The login check runs before the segment lookup, so an unauthorized user sees the dialog even
    // when the segment is not cached.
    if (checkAuthentication(context, stationLayout)) {
        return
    }

    // The short info is resolved to a full Segment through the app model. A null result means the
    // cached segment is gone, so the click is logged and dropped.
    val segment = App.ctx()!!.model().getSegment(info)

    if (segment == null) {
        Log.e(TAG, "Segment cache is invalidated")
        return
    }

    // Passing null makes the full handler fall back to the currently playing station for
    // analytics.
    handleSegmentClick(context, stationLayout, segment, null)
}

/**
 * @return true if opening of dialog is requested (so should return from caller)
 */
private fun checkAuthentication(context: Context, stationLayout: StationLayout): Boolean {
    // Only the displayAuthenticated mode needs a login; with any other mode this returns false.
    val authRequired = StationLayout.AuthenticateMode.displayAuthenticated == stationLayout.authenticateMode
    val noAuth = !App.ctx()!!.model().isUserAuthorized()

    if (authRequired && noAuth) {
        // The OK button has no listener and only closes the dialog. Returning true makes the
        // caller stop, so no content opens behind it.
        AlertDialog.Builder(context)
            .setMessage(R.string.displayAuthenticatedContentMessage)
            .setPositiveButton(android.R.string.ok, null)
            .show()
        return true
    }
    return false
}

/**
 * @param stationForAnalytics an optional station that allows to report analytics event related to a non-current station
 */
fun handleSegmentClick(context: Context,
        stationLayout: StationLayout,
        segment: Segment,
        stationForAnalytics: Station?) {

    // The explicit station takes precedence, and the station currently playing is used only for
    // analytics. It may still be null, and then no analytics event is sent.
    val station = stationForAnalytics ?: App.getAudioService().station

    // Order matters here: a layout navigation overlay wins over PBS, video, on-demand and
    // display-method handling, and PBS wins over video.
    if (performOverwrittenNavigation(context, stationLayout, segment)) {
        return
    }

    if (showPbsMM(context, stationLayout, segment)) {
        return
    }

    if (showVideo(context, stationLayout, segment)) {
        return
    }

    val layoutName = stationLayout.headerTitle

    // A program-less segment is given a placeholder Program named after the layout header. This
    // mutates the caller's segment and runs before the on-demand check, so that check always sees
    // a program when reached from here.
    if (segment.program == null) {
        segment.program = Program(layoutName)
    }

    if (handleOnDemandSource(context, stationLayout, segment)) {
        return
    }

    if (performRegularNavigation(context, stationLayout, segment)) {
        return
    }

    // Reached only when no earlier route handled the click.
    handleDisplayMethod(context, stationLayout, segment, station, layoutName)
}

fun performOverwrittenNavigation(context: Context,
        stationLayout: StationLayout,
        segment: Segment): Boolean {

    // Only the first select-navigation overlay counts. With forceOverride false, a segment that
    // has its own selectNavigation keeps it; otherwise the overlay value is parsed. With no such
    // overlay the chain yields null, nothing navigates, and this returns false.
    val navigation = stationLayout.elementOverlays
            .firstOrNull { it.isTypeSelectNavigation }
            ?.let { elementOverlay ->
                val selectNavigation = segment.selectNavigation

                when {
                    elementOverlay.forceOverride || selectNavigation == null -> Navigation.from(elementOverlay.value)

                    else -> selectNavigation
                }
            }
            ?.apply {
                navigateOnSegmentClick(context, this, stationLayout, segment)
            }

    return navigation != null
}

fun showPbsMM(context: Context, stationLayout: StationLayout, segment: Segment): Boolean {
    // When the media manager is not configured, both PBS routes are skipped even if the segment
    // carries PBS ids.
    if (!PbsMediaManager.isConfigured()) {
        return false
    }
    val pbsMmShowId = segment.pbsMmShowId
    // A show id takes priority over an asset id when both are present.
    if (pbsMmShowId.isNeitherNullNorEmpty()) {
        context.startActivity(ShowActivity.starter(pbsMmShowId, null))
        return true
    }
    val pbsMmAssetId = segment.pbsMmAssetId
    if (pbsMmAssetId.isNeitherNullNorEmpty()) {
        PbsMmAssetLaunchHelper.open(context, pbsMmAssetId,
                PbsMmAssetLaunchHelper.AnalyticData(StationLayouts.getNameForAnalytic(stationLayout), "LiveFragment"))
        return true
    }
    return false
}

fun showVideo(context: Context, stationLayout: StationLayout, segment: Segment): Boolean {
    // A non-blank video URL alone selects the player; a null or blank URL falls through to the
    // next route.
    if (!segment.videoUrl.isNullOrBlank()) {
        VideoPlayerActivity.Arguments().apply {
            this.segment = segment
            imageUrl = segment.imageUrl
            videoPath = segment.videoUrl
            // Html.fromHtml turns the markup into styled text, and toString keeps only the plain
            // characters for the title.
            videoTitle = Html.fromHtml(segment.title).toString()
            // The description keeps its styling and has the link block for the segment URL
            // appended.
            description = Html.fromHtml(segment.segmentDescription + SegmentDetailsHtml.linkBlockOrEmpty(segment.url))
            videoSubtitle = segment.formatAuthors()
            parentType = "LiveFragment"
            parentName = StationLayouts.getNameForAnalytic(stationLayout)
            shareUrl = segment.url
        }.start(context)
        return true
    } else {
        return false
    }
}

fun handleOnDemandSource(context: Context,
        stationLayout: StationLayout,
        segment: Segment): Boolean {

    // Any segment with an on-demand source counts as handled, even when no branch below matches
    // (no program but an id). Later routes never run for such a segment.
    if (segment.onDemandSource == null) {
        return false
    }

    val segmentId = segment.id
    val program = segment.program

    // No program and no id opens the on-demand list through the router. A program with no id opens
    // the last episode or a preloaded program. A program with an id opens that segment's details.
    when {
        program == null && segmentId == null -> {
            // navigate to on demand
            App.ctx()!!.navigation.router.navigate(OnDemandFragment::class.java)
        }
        program != null && segmentId == null -> {
            when {
                // navigate to details of the last episode
                segment.isRBMOnDemandLastEpisode -> {
                    // The details screen is started from the program id rather than from the
                    // segment.
                    SegmentDetailsActivity.start(context, program.id, stationLayout)
                }
                else -> startProgramWithPreload(context, segment)
            }
        }
        program != null -> {
            // navigate to details of the specified segment
            SegmentDetailsActivity.start(context, segment, stationLayout)
        }
    }

    return true
}

private fun startProgramWithPreload(context: Context, segment: Segment) {
    // The dialog is dismissed in doOnTerminate, so it closes on both success and error.
    val progressDialog = ProgressDialog.show(context, null, "Loading program...")

    // Runs on the IO scheduler. It first looks for the program among the live selected station's
    // individual on-demand programs, then falls back to loading the program's segments with both
    // date arguments set to the current time. A missing program or station makes the !! throw, and
    // that error reaches onErrorReturn.
    val listObservable = Single.fromCallable {
        val program = segment.program!!
        val individualProgramId = program.id

        val individualPrograms = App.getStationsService()
                .getIndividualOnDemandPrograms(App.ctx()!!.model().liveSelectedStation!!.id, false)
        // trying to find information about program
        individualPrograms.firstOrNull { it.id == individualProgramId } ?:
        // loading information about program
        App.getStationsService().getOnDemandProgramSegments(individualProgramId, Date(), Date())
    }

    val sourceObservable = listObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { progressDialog.dismiss() }
            .onErrorReturn {
                // trying to show partial data
                segment.program!!.apply {
                    title = segment.title
                    groupingStyle = Program.ProgramGroupingStyle.MONTH
                }
            }

    // The success path opens program details on the main thread. The error handler only logs.
    sourceObservable.subscribe(
            { program -> ProgramDetailsActivity.start(context, program, null) },
            { error -> Log.wtf(TAG, "loading program") }
    )
}

fun performRegularNavigation(context: Context,
        stationLayout: StationLayout,
        segment: Segment): Boolean {

    val selectNavigation = segment.selectNavigation
    // Segments without a selectNavigation fall through to display-method handling.
    if (selectNavigation == null) {
        return false
    }

    navigateOnSegmentClick(context, selectNavigation, stationLayout, segment)
    return true
}

fun handleDisplayMethod(context: Context,
        stationLayout: StationLayout,
        segment: Segment,
        station: Station?,
        layoutName: String?) {

    val displayMethod = resolveDisplayMethod(stationLayout, segment)
    val url = segment.url
    when (displayMethod) {
        // The resolved method is stored on the segment before the display features are resolved,
        // so the details screen sees the method that was actually chosen.
        DisplayMethod.IN_APP_DESCRIPTION, DisplayMethod.IN_NEWS_RIVER_LINK, DisplayMethod.UNSPECIFIED -> {
            // start show details activity
            segment.displayMethod = displayMethod
            DisplayFeatureResolver.resolveDisplayFeatures(segment, stationLayout)
            SegmentDetailsActivity.start(context, segment, stationLayout)
        }
        DisplayMethod.IN_APP_LINK -> {
            val videoUrl = segment.videoUrl
            // When the link URL is the video URL itself, the video plays through the details
            // launcher, with childSecurity on, instead of opening a web page.
            if (videoUrl != null && videoUrl == url) {
                SegmentDetailsFragment
                        .segmentVideoLauncher(segment)
                        .apply {
                            childSecurity = true
                            parentType = "LiveFragment"
                            parentName = StationLayouts.getNameForAnalytic(stationLayout)
                        }
                        .start(context)
            } else {
                // start in-app web activity
                segment.displayMethod = displayMethod
                DisplayFeatureResolver.resolveDisplayFeatures(segment, stationLayout)
                // Analytics here use the layout's section name rather than the header title.
                startInAppLinkInWebActivity(context, segment, station, stationLayout.sectionName())
            }
        }
        DisplayMethod.IN_BROWSER_LINK -> {
            // A null or empty URL opens nothing and sends no analytics.
            if (url.isNeitherNullNorEmpty()) {
                // start web-browser activity
                val intent = Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(url))
                context.startActivity(intent)
                station?.let { sendOpenSectionItemAnalytics(it, StationLayouts.getNameForAnalytic(stationLayout), segment) }
            }
        }
    }
}

/**
 * Example: a segment set to IN_BROWSER_LINK and an overlay whose value deserializes to IN_APP_LINK
 * gives IN_BROWSER_LINK when forceOverride is false, and IN_APP_LINK when it is true or the
 * segment is UNSPECIFIED. With no overlay, or a null result, the segment's own method is used.
 */
fun resolveDisplayMethod(stationLayout: StationLayout, segment: Segment): DisplayMethod {
    val selectDisplayMethod = stationLayout.elementOverlays
            .find { it.type == ElementOverlay.Type.SELECT_DISPLAY_METHOD }

    val displayMethodFromLayout: DisplayMethod? =
            if (selectDisplayMethod == null) {
                null
            } else {
                val segmentDisplayMethod = segment.displayMethod
                when {
                    selectDisplayMethod.forceOverride || segmentDisplayMethod == DisplayMethod.UNSPECIFIED ->
                            DisplayMethodConverter().deserialize(selectDisplayMethod.value)

                    else -> segmentDisplayMethod
                }
            }
    return displayMethodFromLayout ?: segment.displayMethod
}

fun startInAppLinkInWebActivity(context: Context,
        segment: Segment,
        station: Station?,
        layoutName: String) {

    // Chrome tabs are on unless the segment hides the player, and the audio URL is passed only
    // while they are on.
    val isSupportChromeTabsSwitchedOn = !segment.isHidePlayer

    // The metrics screen name is overridden to the home view for this launch.
    WebActivity.Arguments(
            Uri.parse(segment.url), // url
            segment.title, // title
            isSupportChromeTabsSwitchedOn, // isSupportChromeTabs
            if (isSupportChromeTabsSwitchedOn) segment.audioUrl else null, // audioUrl
            segment // segment
    )
            .launcher()
            .putExtra(MetricsHelper.EXTRA_OVERRIDE_SCREEN_NAME, MetricsHelper.HOME_VIEW)
            .start(context)
    station?.let { sendOpenSectionItemAnalytics(it, layoutName, segment) }
}

fun sendOpenSectionItemAnalytics(station: Station,
        layoutName: String,
        segment: Segment) {

    // The station id is sent as a string, and the last two event fields are left null.
    App.ctx()!!.metrics().analytics().openSectionItem(OpenSectionItemParams(
            station.id.toString(),
            station.name,
            layoutName,
            segment.title,
            null,
            null))
}
