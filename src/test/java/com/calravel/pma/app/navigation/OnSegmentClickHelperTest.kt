/*
 * Checks the rules handleSegmentClick follows to choose what a segment tap opens, and
 * resolveDisplayMethod's choice between layout and segment. Layouts are parsed from XML with the
 * header title Talk, optional attributes and overlay elements. opened runs the main looper and
 * reports the next started activity's class name, or its data link for a browser intent. The first
 * test strips a segment's features one by one to show which handler wins at each stage.
 */
package com.calravel.pma.app.navigation

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import com.calravel.App
import com.calravel.AppHarness
import com.calravel.commons.serialization.SerDes
import com.calravel.pma.feature.allegsw.membership.view.AllegswMembershipLoginActivity
import com.calravel.pma.feature.main.view.SegmentDetailsActivity
import com.calravel.pma.feature.main.view.VideoPlayerActivity
import com.calravel.pma.feature.main.view.WebActivity
import com.calravel.rbm.data.DisplayMethod
import com.calravel.rbm.data.DisplayMethod.*
import com.calravel.rbm.data.Navigation
import com.calravel.rbm.data.Segment
import com.calravel.rbm.data.SegmentShortInfo
import com.calravel.rbm.data.Station
import com.calravel.rbm.data.StationLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OnSegmentClickHelperTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppHarness.startServer()
        }
    }

    private val station = Station().apply { id = 586; name = "Example FM" }

    /**
     * Attributes and overlay children are spliced into the element, so each test can add only what
     * it needs.
     */
    private fun layout(attributes: String = "", overlay: String = ""): StationLayout = SerDes.XML.get()
        .deserialize("<stationLayout headerTitle=\"Talk\" $attributes>$overlay</stationLayout>", StationLayout::class.java)

    /** What the last tap started: the activity's class name, or the browser's link. */
    private fun opened(): String? {
        // Runs pending main-thread work first, so a start posted by the tap is recorded.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        // An explicit intent gives its component class; a view intent has none and gives its link.
        return intent.component?.className ?: intent.dataString
    }

    @Test
    fun eachHandlerWinsOverTheLaterOnes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        fun tap(layout: StationLayout, segment: Segment): String? {
            handleSegmentClick(activity, layout, segment, station)
            return opened()
        }
        val login = AllegswMembershipLoginActivity::class.java.name
        // The segment starts with every trigger set (video, on-demand source, navigation, display
        // method), so each step removes one and sees the next handler win.
        val segment = Segment().apply {
            id = "s1"; url = "https://x.org/a"; videoUrl = "https://x.org/a.mp4"; pbsMmShowId = "show"; onDemandSource = "RBM"
            selectNavigation = Navigation.from("allegianceauthorizedlogin/x"); displayMethod = IN_BROWSER_LINK
        }
        // A layout overlay selecting this navigation wins over everything on the segment.
        assertEquals(login, tap(layout(overlay = "<elementOverlay type=\"SELECT_NAVIGATION\" value=\"allegianceauthorizedlogin\"/>"), segment))
        // PBS Media Manager is not configured here, so the video comes next
        assertEquals(VideoPlayerActivity::class.java.name, tap(layout(), segment))
        segment.videoUrl = null
        // With no video, an on-demand source opens the details screen.
        assertEquals(SegmentDetailsActivity::class.java.name, tap(layout(), segment))
        // The details handler fills the segment's program, titled from the layout header.
        assertEquals("Talk", segment.program!!.title)
        segment.onDemandSource = null
        // Without a source, the segment's own navigation opens the login screen.
        assertEquals(login, tap(layout(), segment))
        segment.selectNavigation = null
        // With nothing else left, the display method decides; a browser link opens the url in the
        // browser.
        assertEquals("https://x.org/a", tap(layout(), segment))
        segment.displayMethod = IN_APP_LINK
        assertEquals(WebActivity::class.java.name, tap(layout(), segment))
        // Each of these methods opens the details screen.
        for (method in listOf(IN_APP_DESCRIPTION, IN_NEWS_RIVER_LINK, UNSPECIFIED)) {
            segment.displayMethod = method
            assertEquals(SegmentDetailsActivity::class.java.name, tap(layout(), segment))
        }
    }

    @Test
    fun linksOpenWithNoStationGivenAndNoneOnThePlayer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertNull(App.getAudioService().station)
        val segment = Segment().apply { url = "https://x.org/a"; displayMethod = IN_APP_LINK }
        handleSegmentClick(activity, layout(), segment, null)
        assertEquals(WebActivity::class.java.name, opened())
        segment.displayMethod = IN_BROWSER_LINK
        handleSegmentClick(activity, layout(), segment, null)
        assertEquals("https://x.org/a", opened())
    }

    @Test
    fun aProtectedLayoutAsksToSignInAndAnAdOpensItsLink() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        App.getAudioService().setStation(station)
        // An ad entry carries its link in the summary.
        val ad = SegmentShortInfo(0L, null, null, summary = "https://sponsor.example.org/")
        handleSegmentClick(activity, layout("authenticateMode=\"displayAuthenticated\""), ad)
        // On a layout shown only to signed-in users, the tap starts nothing and shows a sign-in
        // dialog instead.
        assertNull(opened())
        assertEquals("Please sign in to see this content.", shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message)
        handleSegmentClick(activity, layout(), ad)
        assertEquals("https://sponsor.example.org/", opened())
    }

    @Test
    fun theLayoutsDisplayMethodWinsWhenForcedOrWhenTheSegmentHasNone() {
        fun method(layout: StationLayout, own: DisplayMethod) = resolveDisplayMethod(layout, Segment().apply { displayMethod = own })
        val overlay = "<elementOverlay type=\"SELECT_DISPLAY_METHOD\" value=\"IN_BROWSER_LINK\"%s/>"
        // The layout's overlay counts only when it forces an override or the segment's method is
        // UNSPECIFIED: with no overlay UNSPECIFIED stays, an unforced overlay yields to
        // IN_APP_LINK, and a forced one beats it.
        assertEquals(UNSPECIFIED, method(layout(), UNSPECIFIED))
        assertEquals(IN_APP_LINK, method(layout(overlay = overlay.format("")), IN_APP_LINK))
        assertEquals(IN_BROWSER_LINK, method(layout(overlay = overlay.format("")), UNSPECIFIED))
        assertEquals(IN_BROWSER_LINK, method(layout(overlay = overlay.format(" forceOverride=\"true\"")), IN_APP_LINK))
    }
}
