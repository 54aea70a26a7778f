/*
 * Shows a URL from the launch arguments in a WebView, with an action-bar menu for share, reload,
 * open in browser, back and forward. onViewCreated reads the arguments, configures the WebView
 * settings and clients, and optionally enqueues audio for the player. It then loads the URI. The
 * page clients resync back and forward visibility on each page start and finish, using menu items
 * captured in onPrepareOptionsMenu. The binding lives only between onViewCreated and
 * onDestroyView.
 */
package com.calravel.pma.feature.main.view

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView

import com.calravel.App
import com.calravel.R
import com.calravel.component.CustomWebViewClient
import com.calravel.databinding.LayoutWebBinding
import com.calravel.pma.launchArgs
import com.calravel.pma.app.navigation.NavUtils
import com.calravel.pma.app.navigation.NavigationDatasource
import com.calravel.pma.feature.main.interactor.IsSegmentShareMenuAvailable
import com.calravel.pma.feature.main.presenter.SegmentDetailsViewModel
import com.calravel.pma.feature.player.view.PlayerControlHelper
import com.calravel.pma.feature.share.view.ShareDialogHelper
import com.calravel.rbm.data.Segment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WebFragment : Hilt_WebFragment(R.layout.layout_web) {

    /**
     * Cleared in onDestroyView; each method that uses it either returns when it is null or
     * dereferences it with !!.
     */
    private var vb: LayoutWebBinding? = null
    private var uri: Uri? = null
    private var menuItemBack: MenuItem? = null
    private var menuItemForward: MenuItem? = null
    private var segment: Segment? = null
    private var shareDialogHelper: ShareDialogHelper? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws ClassCastException if the fragment was launched with other arguments; a
        // null title falls back to "Browser".
        val arguments = launchArgs as WebActivity.Arguments
        val title = arguments.title ?: "Browser"
        uri = arguments.uri

        getActionBar()!!.apply {
            setTitle(title)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(false)
        }

        val vb = LayoutWebBinding.bind(view)
        this.vb = vb

        setupWebViewSettings(vb.webView.getSettings())
        vb.webView.setWebChromeClient(WebChromeClientWithLocation(requireActivity()))
        // Both page start and page finish resync back and forward visibility, because navigation
        // changes the history after the menu was prepared.
        vb.webView.setWebViewClient(object : CustomWebViewClient(vb.progressBar) {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                syncMenuItems()
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                syncMenuItems()
            }
        })

        // Only when playback is requested and the audio URL is non-empty is a new Segment built
        // with the page title and handed to the player enqueuer; the fragment keeps no reference
        // to it.
        if (arguments.showPlayer && arguments.audioUrl?.isNotEmpty() == true) {
            Segment().apply {
                this.title = title
                audioUrl = arguments.audioUrl
                PlayerControlHelper.Enqueuer.setEnqueuedSegment(this)
            }
        }

        loadUrl(uri)

        arguments.segment?.let {
            shareDialogHelper = ShareDialogHelper(context, it)
            this.segment = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.vb = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.webbrowser_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.more).setIcon(R.drawable.abc_ic_menu_overflow_material)
        // The items are captured here rather than in onCreateOptionsMenu, and syncMenuItems does
        // nothing until this has run.
        menuItemBack = menu.findItem(R.id.menu_back)
        menuItemForward = menu.findItem(R.id.menu_forward)

        val shareMenuItem = menu.findItem(R.id.menu_share)!!
        // The share icon is tinted, and its visibility set by IsSegmentShareMenuAvailable, only
        // when a segment exists; otherwise the item keeps the visibility from the menu resource.
        segment?.let { segment ->
            val icon = shareMenuItem.icon
            val color = resources.getColor(R.color.actionbar_icons)
            icon?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
            shareMenuItem.isVisible = IsSegmentShareMenuAvailable(requireContext())(segment)
        }

        syncMenuItems()
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_share -> App.ctx()!!.navigation.router
                .navigate(
                    SegmentDetailsViewModel.userLaunchSegmentSharingUseCase(
                        segment!!
                    )
                )

            R.id.menu_update -> loadUrl(uri)
            R.id.menu_browser -> startInBrowser(uri?.toString())
            // Guarded by canGoBack and canGoForward, so a stale visible item does nothing at
            // either end of the history.
            R.id.menu_back -> if (vb!!.webView.canGoBack()) vb!!.webView.goBack()
            R.id.menu_forward -> if (vb!!.webView.canGoForward()) vb!!.webView.goForward()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * If the back item is missing, the forward item is not updated either, because the first elvis
     * returns from the method.
     */
    internal fun syncMenuItems() {
        val vb = this.vb ?: return

        (menuItemBack ?: return).isVisible = vb.webView.canGoBack()
        (menuItemForward ?: return).isVisible = vb.webView.canGoForward()
    }

    /**
     * Stops the current load, replaces the page with an empty plain-text data URL and reloads,
     * leaving the WebView on that blank document.
     */
    internal fun stopLoading() {
        val vb = this.vb ?: return
        vb.webView.stopLoading()
        vb.webView.loadUrl(DATA_EMPTY)
        vb.webView.reload()
    }

    /**
     * A null URI loads the empty data URL instead; the progress bar is made visible before every
     * load.
     */
    private fun loadUrl(uri: Uri?) {
        val vb = this.vb ?: return
        vb.progressBar.visibility = View.VISIBLE
        vb.webView.loadUrl(uri?.toString() ?: DATA_EMPTY)
    }

    companion object {
        private const val DATA_EMPTY = "data:text/plain;utf-8,"

        @JvmStatic
        fun bundleOfLaunchArgs(url: String, title: String): Bundle = com.calravel.pma.bundleOfLaunchArgs(
            WebActivity.Arguments(
                NavUtils.fixUrl(url).orElse(null)?.let { Uri.parse(it) },
                title
            )
        )

        @JvmStatic
        fun startInBrowser(url: String?) =
            NavigationDatasource.createBrowserNavigation(url)?.run {
                App.ctx()!!.navigation.router.navigate(this)
            } ?: Unit

        internal fun setupWebViewSettings(settings: WebSettings) {
            settings.run {
                setAllowFileAccess(true)
                builtInZoomControls = true
                domStorageEnabled = true
                setGeolocationEnabled(true)
                javaScriptCanOpenWindowsAutomatically = true
                javaScriptEnabled = true
                loadsImagesAutomatically = true
                loadWithOverviewMode = true
                pluginState = WebSettings.PluginState.ON
                useWideViewPort = true

                // Appends the app's user agent to the current value, so calling this again on the
                // same settings appends it a second time.
                userAgentString = "$userAgentString ${App.getUserAgent()}"
            }

            setMixedContentMode(settings)
        }

        private fun setMixedContentMode(settings: WebSettings) {
            // From API 21 the property is set directly; below that, reflection is tried and any
            // failure is logged, not thrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            } else {
                // Older platforms: try to reach the method via reflection.
                try {
                    val setMixedContentModeMethod = WebSettings::class.java.getMethod(
                        "setMixedContentMode",
                        Int::class.java
                    )
                    setMixedContentModeMethod.invoke(settings, WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
                    Log.i("WebSettings", "Successfully set MIXED_CONTENT_COMPATIBILITY_MODE")
                } catch (e: Exception) {
                    Log.e("WebSettings", "Error calling setMixedContentMode: " + e.message, e)
                }
            }
        }
    }
}
