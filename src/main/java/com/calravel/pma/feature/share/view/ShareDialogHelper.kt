/*
 * Opens the system share chooser for a segment or for plain text. The segment's title is stripped
 * of HTML and used as the subject and the first text line, with the URL on the next line; a null
 * title or URL is left out.
 */
package com.calravel.pma.feature.share.view

import android.content.Context
import android.content.Intent
import android.text.Html
import com.calravel.commons.extension.android.content.start
import com.calravel.rbm.data.Segment

/** Offers a segment's title and link to the apps that can send text. */
class ShareDialogHelper(private val context: Context?, private val segment: Segment) {
    fun show() {
        val title = segment.title?.let { Html.fromHtml(it).toString() }
        startShareChooser(context!!, title, listOfNotNull(title, segment.url).joinToString("\n"))
    }
}

internal fun startShareChooser(context: Context, subject: String?, text: String?) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_TEXT, text)
    Intent.createChooser(send, "Share").start(context)
}
