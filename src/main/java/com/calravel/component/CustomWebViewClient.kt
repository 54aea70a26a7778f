/*
 * WebViewClient that shows the given progress view when a page starts loading and takes it out of
 * layout (GONE) when the page finishes; it is open, so subclasses can override further callbacks.
 */
package com.calravel.component

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

/** Shows the progress view while a page loads. */
open class CustomWebViewClient(private val progressBar: View) : WebViewClient() {
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        progressBar.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        progressBar.visibility = View.GONE
    }
}
