/*
 * Turns an RSS stream into Segments through SAX callbacks. startElement clears the shared text
 * buffer and either opens a new Segment on item or copies enclosure and media URLs onto the open
 * one; characters gathers the text. endElement writes the trimmed text to the open segment or,
 * outside any item, to the feed-level collections. When an item closes, its segment goes to
 * onSegment if it matches the query and the limit allows it. count and the feed collections are
 * never cleared, and the two getters return those live collections.
 */
package com.calravel.news

import com.calravel.rbm.data.DisplayMethod
import com.calravel.rbm.data.Navigation
import com.calravel.rbm.data.Program
import com.calravel.rbm.data.Segment
import com.calravel.rbm.impl.DisplayMethodConverter
import com.calravel.rbm.impl.TimeUtils
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

/**
 * SAX handler of an RSS news feed: each `<item>` becomes a Segment. The `rbm:` elements carry the
 * app's extras: displayMethod, navigation, onDemandSource, program (id), lastEpisode, startDate/endDate,
 * selected, displayFeature and filterCriteria (the last two also at channel level, for the whole feed).
 */
class NewsFeedHandler(private val query: String?, private val limit: Int, private val onSegment: (Segment) -> Unit) :
    DefaultHandler() {
    private val filterCriteria = ArrayList<String>()
    /**
     * A LinkedHashSet keeps first-seen order and drops repeats, whereas filterCriteria is a list
     * that keeps them.
     */
    private val displayFeatures = LinkedHashSet<String>()
    /**
     * The buffer is cleared at each start tag and read at each end tag, so an element's value is
     * the text after the last opening tag, and text around nested child tags is lost.
     */
    private val text = StringBuilder()
    private var segment: Segment? = null
    /**
     * Counts only the items handed to onSegment, and is compared against limit.
     */
    private var count = 0

    fun getFeedFilterCriteria(): List<String> = filterCriteria

    fun getFeedDisplayFeatures(): Set<String> = displayFeatures

    override fun startElement(uri: String?, localName: String?, qName: String, attributes: Attributes) {
        text.setLength(0)
        val s = segment
        when {
            qName == "item" -> segment = Segment()
            s == null -> {}
            // Inside an item, an enclosure whose type starts with video sets videoUrl; any other
            // type, or no type, sets audioUrl.
            qName == "enclosure" -> attributes.getValue("url").let {
                if (attributes.getValue("type")?.startsWith("video") == true) s.videoUrl = it else s.audioUrl = it
            }
            // Both element kinds write imageUrl, so the last one in the item wins.
            qName == "media:thumbnail" || qName == "media:content" -> s.imageUrl = attributes.getValue("url")
        }
    }

    override fun characters(ch: CharArray, start: Int, length: Int) {
        text.append(ch, start, length)
    }

    override fun endElement(uri: String?, localName: String?, qName: String) {
        val v = text.toString().trim()
        val s = segment
        // With no open item, only the channel-level displayFeature and filterCriteria are kept,
        // and any other text is dropped.
        if (s == null) {
            when (qName) {
                "rbm:displayFeature" -> displayFeatures += v
                "rbm:filterCriteria" -> filterCriteria += v
            }
            return
        }
        when (qName) {
            "title" -> s.title = v
            "link" -> s.url = v
            "guid" -> s.id = v
            "description" -> {
                s.segmentDescription = v
                // Tags are stripped only for shortDescription, so "<p>Hi</p> there" gives "Hi
                // there".
                s.shortDescription = v.replace(Regex("<[^>]*>"), "").trim()
            }
            "category" -> s.categories += v
            "author", "dc:creator" -> s.authors += v
            "rbm:displayMethod" -> s.displayMethod = DisplayMethodConverter().deserialize(v) ?: DisplayMethod.UNSPECIFIED
            "rbm:navigation" -> s.selectNavigation = Navigation.from(v)
            "rbm:onDemandSource" -> s.onDemandSource = v
            "rbm:program" -> s.program = Program().apply { id = v.toInt() }
            "rbm:lastEpisode" -> s.isRBMOnDemandLastEpisode = v.toBoolean()
            "rbm:startDate" -> s.startDate = TimeUtils.parseIso(v)
            "rbm:endDate" -> s.endDate = TimeUtils.parseIso(v)
            "rbm:selected" -> s.isSelected = v.toBoolean()
            "rbm:displayFeature" -> s.displayFeatures += v
            "rbm:filterCriteria" -> s.filterCriteria += v
            "item" -> {
                // A limit of 0 or less means no cap. With a limit of 2, a third matching item is
                // skipped, but parsing still runs to the end.
                if (matches(s) && (limit <= 0 || count < limit)) {
                    count++
                    onSegment(s)
                }
                // The segment is reset for accepted and rejected items alike, so later channel
                // elements are not written into it.
                segment = null
            }
        }
    }

    /** A query selects the items with that category or with it in the title. */
    private fun matches(s: Segment) = query.isNullOrEmpty()
            || s.categories.any { it.equals(query, true) } || s.title.contains(query, true)
}
