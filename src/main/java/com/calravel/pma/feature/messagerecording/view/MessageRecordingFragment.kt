/*
 * Runs a screen that records an answer to a question, captures and compresses a video, and sends
 * the result by email. The view model owns the recording, replay, button and navigation state and
 * publishes it as LiveData, which this fragment renders while forwarding every click back to it. A
 * video capture starts when the view model asks for the recorder: a file under the app's external
 * Pictures folder is exposed through a FileProvider URI and handed to the camera app. On a
 * successful result, that file is compressed on a coroutine with a progress dialog, and the
 * compressed file's URI goes back to the view model. Setup first checks for a microphone and the
 * RECORD_AUDIO permission, and only a grant calls the view model's check.
 */
package com.calravel.pma.feature.messagerecording.view

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.abedelazizshe.lightcompressorlibrary.VideoQuality
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import com.abedelazizshe.lightcompressorlibrary.config.StorageConfiguration
import com.calravel.App
import com.calravel.R
import com.calravel.commons.android.app.Permissions
import com.calravel.commons.extension.android.os.delegate
import com.calravel.commons.extension.androidx.core.getColorCompat
import com.calravel.commons.extension.androidx.viewbinding.viewBinding
import com.calravel.commons.extension.java.time.format.DateTimeFormatters
import com.calravel.databinding.MessageRecordingFragmentBinding
import com.calravel.pma.feature.messagerecording.presenter.MessageRecordingViewModel
import com.calravel.pra.common.Intents
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException
import java.time.Instant
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MessageRecordingFragment : Hilt_MessageRecordingFragment(R.layout.message_recording_fragment) {

    companion object {

        const val TAG = "MessageRecordingFragment"

        /**
         * Builds an email intent with the resource subject, the given text, recipients and
         * attachment, then wraps it in a chooser titled with the email_send string so the user
         * picks the mail app.
         */
        fun createEmailChooser(
            ctx: Context, to: Array<String>, text: CharSequence, attachmentUri: Uri
        ): Intent {
            val subject = ctx.getString(R.string.message_recording_publish_subject)
            return Intent.createChooser(
                Intents.email(
                    text, to, null, null, subject, attachmentUri,
                ), ctx.getString(com.calravel.R.string.email_send)
            )
        }

        @JvmStatic
        fun Context.getUriForFile(file: File): Uri {
            return FileProvider.getUriForFile(
                this,
                "${packageName}.fileprovider",
                file
            )
        }
    }

    /**
     * Every property reads and writes the wrapped bundle through the delegate, so the same class
     * can fill fragment arguments or read them back.
     */
    class Arguments(val bundle: Bundle = Bundle()) {
        var title: String? by bundle.delegate()
        var question: String? by bundle.delegate()
        var receiverEmail: String? by bundle.delegate()
    }

    private val vm: MessageRecordingViewModel by viewModels()

    private val vb: MessageRecordingFragmentBinding by viewBinding(MessageRecordingFragmentBinding::bind)
    /**
     * Null when the fragment has no arguments; the reads in onViewCreated then fall back to their
     * defaults.
     */
    private val args: Arguments? by lazy { arguments?.let { Arguments(it) } }
    /**
     * Request code sent with the capture intent and matched again in onActivityResult.
     */
    val REQUEST_VIDEO_CAPTURE = 1
    /**
     * Compression callbacks reach the dialog and the view model only through posts to this
     * main-looper handler.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Created on first use, so it needs an attached context; max 100 matches the whole-percent
     * values set in onProgress.
     */
    internal val progressDialog: ProgressDialog by lazy {
        ProgressDialog(requireContext()).apply {
            max = 100
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            isIndeterminate = false
        }
    }

    /**
     * Raw file the camera writes to; replaced and deleted on each new capture.
     */
    private var fileVideoCaptured: File? = null
    /**
     * Compressed output of the latest capture; processedVideo is its content URI.
     */
    internal var fileVideoProcessed: File? = null
    internal var processedVideo: Uri? = null
    /**
     * URI passed as EXTRA_OUTPUT, kept so onActivityResult knows which video to compress.
     */
    private var videoUriForAddingCaptureVideo: Uri? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vb.root.setBackgroundResource(R.color.message_recording_screen_bg)
        vb.replay.icon.setImageResource(R.drawable.message_recording_replay_btn)
        vb.replay.text.setText(getString(R.string.message_recording_replay))
        vb.send.icon.setImageResource(R.drawable.message_recording_send)
        vb.send.text.setText(getString(R.string.message_recording_publish))

        // Observers are tied to viewLifecycleOwner, so they are removed with the view and re-bound
        // when it is recreated.
        vm.messages onViewCreatedBind ::updateMessage
        vm.recordToggle onViewCreatedBind ::updateRecordToggle
        vm.buttonsEnabled onViewCreatedBind ::updateButtons
        vm.replayToggle onViewCreatedBind ::updateReplayToggle
        vm.navigateEmail onViewCreatedBind ::navigate
        vm.navigateVideoRecorder onViewCreatedBind { dispatchTakeVideoIntent() }
        // The read and write grants travel with the intent to whichever viewer the chooser starts,
        // letting it open the FileProvider URI.
        vm.navigateVideoPlayer onViewCreatedBind { uri ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, "video/mp4")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivity(Intent.createChooser(intent, "Preview video"))
        }
        vm.audioModeSwitchEnabled onViewCreatedBind {
            vb.audioRecordModeSwitch.isActivated = it
        }
        vm.videoModeSwitchEnabled onViewCreatedBind {
            vb.videoRecordModeSwitch.isActivated = it
        }

        vb.recIv.setOnClickListener { vm.onUserClickRecordToggle() }
        vb.replay.root.setOnClickListener { vm.onUserClickReplayToggle() }
        vb.send.root.setOnClickListener { vm.onUserClickSendButton() }
        vb.audioRecordModeSwitch.setOnClickListener { vm.onUserClickAudioModeSwitch() }
        vb.videoRecordModeSwitch.setOnClickListener { vm.onUserClickVideoModeSwitch() }

        val title = args?.title
        // A missing question becomes an empty string for both the view model and the label; the
        // receiver stays nullable.
        val question = args?.question ?: ""
        val receiverEmail = args?.receiverEmail

        vm.setText(question)
        vb.question.setText(question)
        vm.setReceiver(receiverEmail)
        // Only a null or empty title falls back to the default menu title; a blank title such as "
        // " is shown as is.
        if (title.isNullOrEmpty().not()) {
            actionBar?.title = title
        } else {
            actionBar?.setTitle(R.string.message_recording_menu_title)
        }

        // Runs last so the permission result reaches a view model whose observers and text are
        // already set.
        setup()
    }

    /**
     * Infix helper that observes with the view's lifecycle, keeping the bindings above on one line
     * each.
     */
    private infix fun <T> LiveData<T>.onViewCreatedBind(observer: Observer<T>) =
        observe(viewLifecycleOwner, observer)

    /**
     * A cancelled or failed capture is ignored; only RESULT_OK for this request code starts
     * compression, and any failure is passed to updateMessage as its message or stack trace.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == REQUEST_VIDEO_CAPTURE && resultCode == Activity.RESULT_OK) {
            try {
                // The camera writes to the URI handed to it as EXTRA_OUTPUT; its result may carry
                // no data or another URI, so the requested one is processed.
                val uri = videoUriForAddingCaptureVideo ?: error("no video URI")
                processVideo(uri = uri)
            } catch (e: Throwable) {
                updateMessage(e.message ?: e.stackTraceToString())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed on every destroy, including configuration changes, before the
        // file cleanup check.
        progressDialog.dismiss()
        // Temporary capture and compressed files go with the view model, which still refers to
        // them while only the view or the activity is recreated.
        if (requireActivity().isChangingConfigurations) return
        fileVideoCaptured?.delete()
        fileVideoProcessed?.delete()
    }

    private fun dispatchTakeVideoIntent() {
        // Name is "VID_" plus the current UTC time in the basic ISO date-time format, so each
        // capture gets a new file name.
        val video_name =
            "VID_" + DateTimeFormatters.BASIC_ISO_DATE_TIME_UTC.format(Instant.now())
        try {
            val fileVideoCaptured = File(
                requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "${video_name}.mp4"
            )
            videoUriForAddingCaptureVideo = requireContext().getUriForFile(fileVideoCaptured)
            // The earlier raw capture is deleted before the field is replaced, so this fragment
            // keeps at most one raw capture file.
            this.fileVideoCaptured?.delete()
            this.fileVideoCaptured = fileVideoCaptured
            val intent = Intent(
                MediaStore.ACTION_VIDEO_CAPTURE
            ).let {
                it.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    videoUriForAddingCaptureVideo
                )
                // Quality 0 asks the camera for low quality, and the size limit is 10 × 1024 ×
                // 1024 = 10,485,760 bytes.
                it.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0)
                it.putExtra(MediaStore.EXTRA_SIZE_LIMIT, (10L * 1024 * 1024))
                it
            }
            val videoLimit = resources.getInteger(R.integer.message_recording_duration_limit_sec)
            // A resource value of 0 or below adds no duration limit and leaves the camera's
            // default.
            if (videoLimit > 0) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoLimit)
            }
            startActivityForResult(intent, REQUEST_VIDEO_CAPTURE)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            // Reached when no app handles ACTION_VIDEO_CAPTURE; the user only gets a toast and no
            // state changes.
            App.toast(R.string.message_recording_capture_error)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The activated state drives the record button's look, while the top view animates only while
     * recording.
     */
    private fun updateRecordToggle(recording: Boolean) {
        vb.recIv.isActivated = recording
        vb.top.setAnimate(recording)
    }

    private fun updateButtons(enabled: Boolean) {
        if (enabled) {
            enableButtons()
        } else {
            disableButtons()
        }
    }

    private fun updateReplayToggle(playing: Boolean) {
        vb.replay.icon.isActivated = playing
        val text = if (playing) {
            getString(R.string.message_recording_replay_stop)
        } else {
            getString(R.string.message_recording_replay)
        }
        vb.replay.text.setText(text)
    }

    /**
     * Without a microphone feature the permission is never requested and vm.check is never called,
     * so the screen stays in its initial state.
     */
    private fun setup() {
        if (requireContext().packageManager
                .hasSystemFeature(PackageManager.FEATURE_MICROPHONE).not()
        ) {
            onMicrophoneDoesNotExist()
            return
        }

        Permissions
            .askFor(Manifest.permission.RECORD_AUDIO)
            .setIgnoreSelfDenied(true)
            .on(requireActivity())
            .subscribe(::onPermissionGranted, ::onPermissionError)
    }

    private fun onMicrophoneDoesNotExist() {
        Log.i(TAG, "Microphone does not exist")
        App.toast(getString(R.string.message_recording_no_microphone_error))
    }

    private fun onPermissionError(throwable: Throwable) {
        Log.i(TAG, "Voice Recording error", throwable)
        App.toast(getString(R.string.message_recording_permission_error))
    }

    private fun onPermissionGranted() {
        vm.check()
    }

    private fun updateMessage(msg: String) {
    }

    private fun navigate(emailNavRequest: MessageRecordingViewModel.EmailNavRequest) {
        val receivers = arrayOf(emailNavRequest.receiver)
        val ctx = requireContext()
        startActivity(
            createEmailChooser(
                ctx, receivers, emailNavRequest.text, emailNavRequest.attachment
            )
        )
    }

    private fun disableButtons() {
        val ctx = requireContext()

        val background = ctx.getColorCompat(R.color.message_recording_screen_bg)
        // The background colour at alpha 155 of 255 is drawn SRC_ATOP over the icons' opaque
        // pixels, blending them toward the background.
        val disabledIcon = Color.argb(155, Color.red(background), Color.green(background), Color.blue(background))
        vb.send.icon.setColorFilter(disabledIcon, PorterDuff.Mode.SRC_ATOP)
        vb.replay.icon.setColorFilter(disabledIcon, PorterDuff.Mode.SRC_ATOP)

        val hsv = FloatArray(3)

        Color.colorToHSV(background, hsv)

        // Saturation drops to 20% and value moves 0.2 toward the middle, e.g. S 0.5, V 0.9 becomes
        // S 0.1, V 0.7, while V 0.1 becomes 0.3, so the text stays distinct from the background.
        hsv[1] *= 0.2F // saturation component
        hsv[2] += if (hsv[2] >= 0.2F) -0.2F else 0.2F // value component
        val disabledText = Color.HSVToColor(hsv)
        vb.send.text.setTextColor(disabledText)
        vb.replay.text.setTextColor(disabledText)
    }

    /**
     * Undoes disableButtons by clearing both icon filters and restoring the normal text colour.
     */
    private fun enableButtons() {
        val ctx = requireContext()

        val enabledText = ctx.getColorCompat(R.color.message_recording_text)
        vb.send.icon.clearColorFilter()
        vb.send.text.setTextColor(enabledText)
        vb.replay.icon.clearColorFilter()
        vb.replay.text.setTextColor(enabledText)
    }

    /**
     * Always posts, even from the main thread, so the block runs on a later loop pass; it returns
     * the post result.
     */
    internal fun runOnUiThread(block: () -> Unit) = handler.post(block)

    /**
     * The coroutine runs in GlobalScope, so it is not cancelled with the fragment. Output goes to
     * an internal Pictures folder at very low quality with streaming enabled.
     */
    private fun processVideo(uri: Uri) {
        GlobalScope.launch {
            VideoCompressor.start(
                context = requireContext().applicationContext,
                uris = listOf(uri),
                isStreamable = true,
                saveAt = StorageConfiguration(
                    folderName = Environment.DIRECTORY_PICTURES,
                    isExternal = false
                ),
                configureWith = Configuration(
                    quality = VideoQuality.VERY_LOW,
                    isMinBitrateCheckEnabled = true
                ),
                listener = object : CompressionListener {
                    override fun onProgress(index: Int, percent: Float) {
                        //Update UI
                        if (percent <= 100 && (percent.toInt() % 5) == 0) {
                            runOnUiThread { progressDialog.setProgress(percent.toInt()) }
                        }
                    }

                    override fun onStart(index: Int) {
                        // Compression start
                        runOnUiThread { progressDialog.show() }
                    }

                    // Replaces and deletes the previous compressed file, converts the new path to
                    // a FileProvider URI and hands it to the view model.
                    override fun onSuccess(index: Int, size: Long, path: String?) {
                        // On Compression success
                        runOnUiThread {
                            progressDialog.dismiss()
                            val file = path?.let(::File)
                            this@MessageRecordingFragment.fileVideoProcessed?.delete()
                            this@MessageRecordingFragment.fileVideoProcessed = file
                            this@MessageRecordingFragment.processedVideo = file?.let {
                                requireContext().getUriForFile(it)
                            }
                            vm.onUserCapturedVideo(processedVideo!!)
                        }
                    }

                    // Failure and cancellation share one path: the dialog closes and the user sees
                    // the capture error toast.
                    override fun onFailure(index: Int, failureMessage: String) {
                        // On Failure
                        Log.wtf("failureMessage", failureMessage)
                        closeProgressAndReportFailure()
                    }

                    override fun onCancelled(index: Int) {
                        Log.wtf("TAG", "compression has been cancelled")
                        closeProgressAndReportFailure()
                    }

                    // Posted to the main thread because the dialog and toast are touched from the
                    // compressor's callback.
                    private fun closeProgressAndReportFailure() {
                        runOnUiThread {
                            progressDialog.dismiss()
                            App.toast(R.string.message_recording_capture_error)
                        }
                    }
                },
            )
        }

    }
}
