package com.calravel.pma.feature.main.presenter

import android.content.Context
import androidx.lifecycle.ViewModel
import com.calravel.pma.app.navigation.NavigationRequest
import com.calravel.pma.app.navigation.SerializableParcelable
import com.calravel.pma.feature.main.interactor.IsSegmentShareMenuAvailable
import com.calravel.pma.feature.share.presenter.ShareSegmentNavigationRequest
import com.calravel.rbm.data.Segment
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SegmentDetailsViewModel @Inject constructor(
    context: Context,
    arguments: ArgumentsProvider<Arguments>,
    isSegmentShareMenuAvailable: IsSegmentShareMenuAvailable,
) : ViewModel() {

    val segment: Segment = arguments.get().segment
    val shareAvailable = isSegmentShareMenuAvailable(segment)

    class Arguments(val segment: Segment) : SerializableParcelable() {
        companion object CREATOR : SerializableParcelable.Creator<Arguments>()
    }

    companion object {
        @JvmStatic
        fun userLaunchSegmentSharingUseCase(segment: Segment): NavigationRequest = ShareSegmentNavigationRequest(segment)
    }
}
