/*
 * Declares an empty ViewModel whose constructor takes a TopicInteractor it does not keep.
 */
package com.calravel.pma.feature.messaging.presenter

import androidx.lifecycle.ViewModel
import com.calravel.pma.feature.messaging.interactor.TopicInteractor

class TopicListViewModel(interactor: TopicInteractor) : ViewModel()
