/*
 * Turns three startup checks into prompts exposed as LiveData: a topic-change notice, a passport
 * expiry date and a notification-settings reminder. The first two are Rx streams subscribed in
 * init and disposed together in onCleared. The third is a synchronous check run once at
 * construction. All values go through postValue, so the streams may emit from any thread.
 */
package com.calravel.pma.feature.main.presenter

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calravel.pma.feature.main.interactor.CheckNotificationStatusUseCase
import com.calravel.pma.feature.main.interactor.InformUserAboutTopicChangesUseCase
import com.calravel.pma.feature.pbs.passport.interactor.CheckPassportEveryDayUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.time.ZonedDateTime
import javax.inject.Inject

class MainActivityViewModel @Inject constructor(
    informAboutTopicChangesUserCase: InformUserAboutTopicChangesUseCase,
    checkPassportEveryDay: CheckPassportEveryDayUseCase,
    checkNotificationStatusUseCase: CheckNotificationStatusUseCase
) : ViewModel() {

    private val _showFcmTopicChangedDialog = MutableLiveData<Unit>()
    val showFcmTopicChangedDialog: LiveData<Unit> = _showFcmTopicChangedDialog

    private val _showPbsExpirationPrompt = MutableLiveData<ZonedDateTime>()
    val showPbsExpirationPrompt: LiveData<ZonedDateTime> = _showPbsExpirationPrompt

    private val _showNotificationSettingsPrompt = MutableLiveData<Unit>()
    val showNotificationSettingsPrompt: LiveData<Unit> = _showNotificationSettingsPrompt

    private val disposables = CompositeDisposable()

    companion object {
        private const val TAG = "MainActivityViewModel"
    }

    init {
        // execute emits booleans, and only true values raise the dialog.
        disposables.add(informAboutTopicChangesUserCase.execute()
            .filter { it }
            .subscribe { _showFcmTopicChangedDialog.postValue(Unit) })
        // A failed passport check is only logged, so no expiry prompt is shown.
        disposables.add(
            checkPassportEveryDay(Unit).subscribe(
                { _showPbsExpirationPrompt.postValue(it) },
                ::onPbsCheckError
            )
        )


        if (checkNotificationStatusUseCase())
            _showNotificationSettingsPrompt.postValue(Unit)
    }

    private fun onPbsCheckError(error: Throwable) {
        Log.w(TAG, "onPbsCheckError ", error)
    }


    override fun onCleared() {
        super.onCleared()
        // Disposing cancels the pending checks so they cannot post to LiveData after the ViewModel
        // is gone.
        disposables.dispose()
    }
}
