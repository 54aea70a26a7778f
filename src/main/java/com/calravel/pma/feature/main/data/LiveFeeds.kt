package com.calravel.pma.feature.main.data

import com.calravel.news.NewsFeedHandler
import com.calravel.pma.DebugOptions
import com.calravel.rbm.data.Segment
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.InputSource

object LiveFeeds {
    /**
     * Reads the RSS feed at [url] (or the given [source] instead), passing each item that matches
     * [query] to [onSegment], at most [limit] of them when it is positive.
     */
    fun fetchNews(url: URL, query: String?, limit: Int, source: InputSource?, authorization: String?,
                  onSegment: (Segment) -> Unit): NewsFeedHandler {
        val handler = NewsFeedHandler(query, limit, onSegment)
        val parser = SAXParserFactory.newInstance().newSAXParser()
        val given = source ?: if (DebugOptions.useRiverNprSnapshot) DebugOptions.loadRiverNprSnapshot() else null
        if (given != null) {
            parser.parse(given, handler)
            return handler
        }
        val connection = url.openConnection() as HttpURLConnection
        authorization?.let { connection.setRequestProperty("Authorization", it) }
        if (connection.responseCode >= 400) throw IOException("HTTP ${connection.responseCode} for $url")
        connection.inputStream.use { parser.parse(InputSource(it), handler) }
        return handler
    }
}
