/*
 * Three injectable handlers, one per share request type, each turning its request into the system
 * share chooser. Segments go through the dialog helper. A live station shares its name as the
 * subject and a "Listening to" sentence with that name as the text. A video passes its title and
 * URL unchanged, either possibly null.
 */
package com.calravel.pma.feature.share.view

import android.content.Context
import com.calravel.pma.app.navigation.NavigationHandler
import com.calravel.pma.feature.share.presenter.ShareLiveNavigationRequest
import com.calravel.pma.feature.share.presenter.ShareSegmentNavigationRequest
import com.calravel.pma.feature.share.presenter.ShareVideoNavigationRequest
import javax.inject.Inject

class ShareSegmentNavigationHandler @Inject constructor() : NavigationHandler<ShareSegmentNavigationRequest> {
    override fun handle(context: Context, request: ShareSegmentNavigationRequest) =
        ShareDialogHelper(context, request.segment).show()
}

class ShareLiveNavigationHandler @Inject constructor() : NavigationHandler<ShareLiveNavigationRequest> {
    override fun handle(context: Context, request: ShareLiveNavigationRequest) =
        startShareChooser(context, request.station.name, "Listening to ${request.station.name}")
}

class ShareVideoNavigationHandler @Inject constructor() : NavigationHandler<ShareVideoNavigationRequest> {
    override fun handle(context: Context, request: ShareVideoNavigationRequest) =
        startShareChooser(context, request.title, request.url)
}
