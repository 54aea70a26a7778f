/*
 * Turns a Navigation destination into a NavigationRequest and hands it to the app router, choosing
 * the target screen from the destination's first segment. A segment click enters through
 * navigateOnSegmentClick, which passes message-recording arguments as a lambda so they are built
 * only when that screen is chosen. An "ondemand" destination without a station id is resolved from
 * the selected live station and the app menu. An unknown destination is reported as a crash and
 * leads to no navigation.
 */
package com.calravel.pma.app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calravel.App
import com.calravel.fragments.BookmarksFragment
import com.calravel.fragments.EditStationsFragment
import com.calravel.fragments.LoginFragment
import com.calravel.messaging.GoogleServices
import com.calravel.news.NewsFragment
import com.calravel.pma._refactoring.Dependencies
import com.calravel.pma.feature.alarm.view.AlarmFragment
import com.calravel.pma.feature.allegsw.membership.view.AllegswMembershipLoginActivity
import com.calravel.pma.feature.helpandsupport.view.HelpAndSupportFragment
import com.calravel.pma.feature.main.view.StreamPickerAdapter
import com.calravel.pma.feature.main.view.live.LiveFragment
import com.calravel.pma.feature.main.view.ondemand.OnDemandFragment
import com.calravel.pma.feature.messagerecording.view.MessageRecordingFragment
import com.calravel.pma.feature.search.SearchFragment
import com.calravel.rbm.data.Navigation
import com.calravel.rbm.data.Segment
import com.calravel.rbm.data.StationLayout

/**
 * Binds segment and stationLayout into the lambda, so the receiver lookup in
 * messageRecordingArguments runs only for recording destinations.
 */
fun navigateOnSegmentClick(context: Context, dst: Navigation, stationLayout: StationLayout, segment: Segment) {
   navigate(context, dst) {
      messageRecordingArguments(segment, stationLayout)
   }
}

fun navigate(
      context: Context, dst: Navigation, onMessageRecordingArgPro: () -> MessageRecordingFragment.Arguments) {
   val app = App.ctx()!!
   val router = app.navigation.router
   // A missing first segment is handled as null and ends in the else branch.
   val segment = dst.segment(0)
   val request: NavigationRequest? = when (segment) {
      "search" -> navigationRequest<SearchFragment>()
      "bookmark" -> navigationRequest<BookmarksFragment>()
      "messagerecording", "voicerecording" -> navigationRequest<MessageRecordingFragment>(onMessageRecordingArgPro().bundle)
      "live" -> {
         // When the second segment is absent or not an integer, args stays null and LiveFragment
         // opens without a stationId.
         val stationId = dst.segmentAsInt(1)
         val args = stationId?.let { bundleOf("stationId" to it) }
         navigationRequest<LiveFragment>(args)
      }
      "ondemand" -> {
         val stationId = dst.segmentAsInt(1)
         // Without an explicit station the target depends on the current selection, so the request
         // is built in createOnDemandNavigationRequest.
         if (stationId == null) {
            createOnDemandNavigationRequest(context)
         } else {
            navigationRequest<OnDemandFragment>(bundleOf("stationId" to stationId))
         }
      }
      "sleeptimer", "alarm" -> navigationRequest<AlarmFragment>()
      "news" -> navigationRequest<NewsFragment>()
      "stations" -> navigationRequest<EditStationsFragment>()
      "donation" -> NavigationDatasource.createDonationNavigation()
      "allegianceauthorizedlogin" -> navigationRequest<AllegswMembershipLoginActivity>(context)
      "authorizedlogin" -> navigationRequest<LoginFragment>()
      "helpandsupport" -> navigationRequest<HelpAndSupportFragment>()
      else -> {
         // The quotes make the segment visible in the report, e.g. "foo" gives (\"foo\"); a null
         // segment gives (null).
         val tag = segment?.let { "\"${it}\"" }
         GoogleServices.reportCrash(IllegalStateException("Navigation destination ($tag) is unknown"))
         null
      }
   }
   // A null request means nothing is navigated.
   if (request != null) {
      router.navigate(request)
   }
}

inline fun <reified T: Fragment> navigationRequest(args: Bundle? = null) : NavigationRequest {
   return NavigationRequests.fragment(T::class.java, args)
}

/**
 * Activities are reached through an explicit Intent instead of a fragment request.
 */
inline fun <reified T: Activity> navigationRequest(context: Context) : NavigationRequest {
   return NavigationRequests.intent(Intent(context, T::class.java))
}

/**
 * The receiver email comes from the segment author via the use case; title and question come from
 * the layout header and the segment title.
 */
private fun messageRecordingArguments(segment: Segment, stationLayout: StationLayout): MessageRecordingFragment.Arguments {
   val useCaseSetReceiver = Dependencies.get().useCaseSetReceiverFromSegmentAuthor()
   val receiverEmail = useCaseSetReceiver.invoke(segment)
   val args = MessageRecordingFragment.Arguments()
   args.title = stationLayout.headerTitle
   args.question = segment.title
   args.receiverEmail = receiverEmail
   return args
}

private fun createOnDemandNavigationRequest(context: Context): NavigationRequest {
   val app = App.ctx()!!
   val onDemandStationIsSelected: Boolean
   // Throws if no live station is selected.
   val onDemandStationSelected = app.model().liveSelectedStation!!
   val stations = StreamPickerAdapter.getOnDemandInstance()
   // getStationIndexById returning -1 is taken to mean the station is not in the on-demand list.
   onDemandStationIsSelected = stations.getStationIndexById(onDemandStationSelected.id) != -1

   var navigationRequest = NavigationRequests.fragment(
         OnDemandFragment::class.java, null)
   // If the live station has no on-demand stream, the first on-demand menu item's request is used;
   // with no such item, or one without a request, OnDemandFragment opens without arguments.
   if (!onDemandStationIsSelected) {
      val item = searchForFirstOnDemandNavMenuItem(context)
      if (item != null) {navigationRequest = item.navigationRequest ?: navigationRequest }
   }
   return navigationRequest
}

/**
 * Returns the first menu item in menu order that isItemOnDemand accepts, or null if none does.
 */
private fun searchForFirstOnDemandNavMenuItem(context: Context): MenuItem? {
   return NavigationDatasource.forAppMenu(context).menuItems
         .firstOrNull { item ->
            NavigationDatasource.isItemOnDemand(item)
         }
}
