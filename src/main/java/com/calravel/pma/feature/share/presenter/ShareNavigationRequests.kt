/*
 * Three navigation requests that carry what to share: a segment, a live station, or a video's
 * title and URL, both nullable.
 */
package com.calravel.pma.feature.share.presenter

import com.calravel.pma.app.navigation.NavigationRequest
import com.calravel.rbm.data.Segment
import com.calravel.rbm.data.Station

class ShareSegmentNavigationRequest(val segment: Segment) : NavigationRequest

class ShareLiveNavigationRequest(val station: Station) : NavigationRequest

class ShareVideoNavigationRequest(val title: String?, val url: String?) : NavigationRequest
