/*
 * Backs a message recording screen that records either audio through a voice recorder or video
 * captured elsewhere, then hands the result to an email request. Click handlers branch on
 * recordMode. In audio mode, state changes from the recorder's stateUpdates stream reach
 * updateView on the main thread, and updateView maps them to the toggle and button LiveData. Video
 * mode depends instead on videoUri, which onUserCapturedVideo sets. Subscriptions are held in one
 * CompositeDisposable, which onCleared disposes before it resets the recorder.
 */
package com.calravel.pma.feature.messagerecording.presenter

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calravel.App
import com.calravel.R
import com.calravel.commons.extension.android.content.res.Res
import com.calravel.pma.feature.messagerecording.data.AndroidVoiceRecorder
import com.calravel.pma.feature.messagerecording.entity.VoiceRecorder
import com.calravel.pma.feature.messagerecording.interactor.EnsurePlayerPauseWhenRecordingUseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

class MessageRecordingViewModel @Inject constructor(@ApplicationContext app: Context) : ViewModel() {

    enum class RecordMode {
        AUDIO,
        VIDEO
    }


    class EmailNavRequest(
        val receiver: String,
        val text: CharSequence,
        val attachment: Uri
    )

    // ViewModel fields
    private val disposables = CompositeDisposable()

    /**
     * Holds the current tuneRecorder subscription, so check can swap it through setInComposite
     * instead of adding one per call.
     */
    private var dspInit: Disposable? = null

    /**
     * The same instance drives the pause use case below, updateView and all audio actions.
     */
    private val voiceRecorder: VoiceRecorder = AndroidVoiceRecorder(app)

    // ============ Dependencies =====================================

    private val ensurePlayerPauseWhenRecordingUseCase =
        EnsurePlayerPauseWhenRecordingUseCase(voiceRecorder, App.getAudioService())

    // ============ State variables ====================================
    /**
     * State fields
     */
    val messages = MutableLiveData<String>()
    /**
     * updateView recomputes recordToggle and buttonsEnabled in audio mode, and
     * updateButtonsForVideoMode recomputes them in video mode; replayToggle is updated only in
     * audio mode.
     */
    val recordToggle = MutableLiveData(false)
    val buttonsEnabled = MutableLiveData(false)
    val replayToggle = MutableLiveData(false)
    val navigateEmail = MutableLiveData<EmailNavRequest>()
    val navigateVideoRecorder = MutableLiveData<Unit>()
    val navigateVideoPlayer= MutableLiveData<Uri>()
    val audioModeSwitchEnabled = MutableLiveData(true) // True corresponds default mode = AUDIO
    /**
     * The two switch handlers always set these two fields as a pair with opposite values.
     */
    val videoModeSwitchEnabled = MutableLiveData(false)

    // ============ End of state variables =============================
    private var receiver: String? = null

    private var text: CharSequence = ""

    /**
     * Starts as AUDIO, which matches the initial switch values above.
     */
    private var recordMode = RecordMode.AUDIO

    /**
     * Stays null until onUserCapturedVideo is called; while it is null, video mode keeps the
     * buttons disabled and replay and send return early.
     */
    private var videoUri : Uri? = null

    fun setReceiver(receiver: String?) {
        this.receiver = receiver
    }

    fun setText(text: CharSequence) {
        this.text = text
    }

    fun onUserClickAudioModeSwitch() {
        audioModeSwitchEnabled.value = true
        videoModeSwitchEnabled.value = false
        // When user clicks on (AU|VI)DEO tab, update the mode
        recordMode = RecordMode.AUDIO
        setMsg("Switch to AUDIO")
        // Re-applies the recorder's current state, so the audio toggles are correct at once
        // instead of waiting for the next stateUpdates emission.
        updateView(voiceRecorder.state)
    }

    fun onUserClickVideoModeSwitch() {
        audioModeSwitchEnabled.value = false
        videoModeSwitchEnabled.value = true
        recordMode = RecordMode.VIDEO
        setMsg("Switch to VIDEO")
        updateButtonsForVideoMode()
    }

    private fun updateButtonsForVideoMode() {
        // Check for a captured video
        val hasVideo = videoUri != null
        // In video mode the record toggle is never shown as active, because recording is only
        // requested through navigateVideoRecorder.
        recordToggle.value = false
        buttonsEnabled.value = hasVideo
    }

    init {
        // The init block comes after the field declarations, so voiceRecorder and the LiveData
        // already exist when it runs. observeOn is needed because LiveData.value may only be set
        // on the main thread.
        voiceRecorder.stateUpdates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateView(it)
            }.also { disposables.add(it) }
    }

    private fun setMsg(@Suppress("SameParameterValue") newMsg: String) {
    }

    private fun updateView(newState: VoiceRecorder.State) {
        when (recordMode) {
            RecordMode.AUDIO -> {
                recordToggle.value =
                    (newState == VoiceRecorder.State.RECORDING)
                replayToggle.value = (newState == VoiceRecorder.State.REPLAYING)
                // Example: once a record file exists and the state leaves RECORDING, the buttons
                // become enabled; during a recording they stay disabled even if an older file
                // exists.
                buttonsEnabled.value =
                    voiceRecorder.record.exists() && (newState != VoiceRecorder.State.RECORDING)
            }

            RecordMode.VIDEO -> updateButtonsForVideoMode()
        }
    }

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    fun onUserClickRecordToggle() {
        when (recordMode) {
            RecordMode.AUDIO -> {
                voiceRecorder.toggleRecording()
                // Runs after the toggle, so the pause check reads the recorder's state as it
                // stands after toggling.
                ensurePlayerPauseWhenRecordingUseCase(Unit)
            }

            RecordMode.VIDEO -> {
                navigateVideoRecorder.value = Unit
                updateButtonsForVideoMode()
            }
        }
    }

    fun onUserClickReplayToggle() {
        when (recordMode) {
            RecordMode.AUDIO -> voiceRecorder.toggleReplay()
            // With no captured video, the elvis return leaves the function without setting
            // navigateVideoPlayer.
            RecordMode.VIDEO -> navigateVideoPlayer.value = videoUri ?: return
        }

    }

    fun onUserClickSendButton() {

        // Both branches fall back to the publish address resource when no receiver was set. Each
        // returns without posting if its attachment is null; for example, video mode with no
        // captured video posts nothing.
        if (recordMode == RecordMode.AUDIO) {
            navigateEmail.value = EmailNavRequest(
                receiver = receiver ?: Res.str(R.string.message_recording_publish_email),
                text = text,
                attachment = voiceRecorder.recordUri ?: return
            )
        }
        else navigateEmail.value = EmailNavRequest(
            receiver = receiver ?: (Res.str(R.string.message_recording_publish_email)),
            text = text,
            attachment = videoUri ?: return
        )
    }

    /**
     * Storing the URI before the refresh lets updateButtonsForVideoMode see hasVideo as true.
     */
    fun onUserCapturedVideo(videoUri: Uri){
        this.videoUri = videoUri
        updateButtonsForVideoMode()
    }

    fun check() {
        // Errors go to onError, so the failure is logged here rather than being passed to RxJava's
        // global error handler.
        val disp = voiceRecorder.tuneRecorder().subscribe(
            {
                setMsg("Found.")
            },
            { onError(it) }
        )

        // The earlier subscription from a previous check call is removed and disposed, so only one
        // is tracked.
        dspInit = setInComposite(disposables, dspInit, disp)
    }


    override fun onCleared() {
        // Disposing first ends the stateUpdates subscription, so state changes caused by reset no
        // longer reach updateView.
        disposables.dispose()
        voiceRecorder.reset()
    }


    private fun onError(err: Throwable) {
        Log.e(TAG, "VoiceRecorder Service error", err)
        setMsg("Error:${err.message}")
    }


    companion object {
        private const val TAG = "MessageRecordingVM"

        /**
         * Replaces oldDisposable with newDisposable in the composite.
         *
         * @return newDisposable
         */
        fun setInComposite(
            cd: CompositeDisposable,
            oldDisposable: Disposable?,
            newDisposable: Disposable
        ): Disposable {
            // CompositeDisposable.remove also disposes the old disposable; a null old value just
            // leads to adding the new one.
            oldDisposable?.also { cd.remove(it) }
            return newDisposable.also { cd.add(it) }
        }
    }

}
