/*
 * Builds the app's data model: it looks up stations from the in-memory station group, stores the
 * chosen live station in settings by id only, and assembles the layouts shown for a station.
 * Layout assembly runs in a fixed order: filter by sign-in state, select for the device
 * configuration, drop underwriting layouts with no active underwriting, sort, then insert a
 * favorites placeholder. Segment feeds are fetched with an optional Basic auth header, and each
 * segment is cached in SegmentManager as it arrives. getSegment reads that cache, so a feed must
 * be loaded before its segments are looked up by internal id. Visual ads from the station's
 * underwritings can be shuffled and mixed into a layout's segment list.
 */
package com.calravel.model.impl

import android.content.Context

import com.annimon.stream.Optional
import com.google.common.base.Function
import com.google.common.collect.Collections2
import com.google.common.collect.Ordering
import com.calravel.App
import com.calravel.R
import com.calravel.commons.android.app.Ctx
import com.calravel.commons.collect.CollectionUtils
import com.calravel.commons.lang.LangUtils
import com.calravel.commons.lang.MathUtils
import com.calravel.component.UnderwritingManager
import com.calravel.configuration.SettingsProvider
import com.calravel.model.ChildSecurity
import com.calravel.model.Model
import com.calravel.model.StationLayouts
import com.calravel.model.StationLayouts.resolveThumbnailUrl
import com.calravel.pma.StationService
import com.calravel.pma.feature.allegsw.membership.view.AllegswLoginIntegration
import com.calravel.pma.feature.favorites.data.FavoriteManagerImpl
import com.calravel.pma.feature.favorites.entity.FavoriteManger
import com.calravel.pma.feature.main.data.LiveFeeds
import com.calravel.pma.feature.main.enitity.SegmentFeed
import com.calravel.pma.feature.main.gateway.SegmentFeedProvider
import com.calravel.pma.feature.pbs.passport.PbsPassportManager
import com.calravel.pma.feature.registration.entity.RegistrationModel
import com.calravel.pma.feature.triton.data.TritonImpl
import com.calravel.pma.feature.triton.entity.Triton
import com.calravel.pra.app.cache.CacheRecordDao
import com.calravel.pra.common.android.Assets
import com.calravel.pra.migration.Migration
import com.calravel.pra.migration.app.MigrationModel
import com.calravel.rbm.RbmApi
import com.calravel.rbm.api.RbmWebApi
import com.calravel.rbm.data.DisplayMethod
import com.calravel.rbm.data.Segment
import com.calravel.rbm.data.SegmentShortInfo
import com.calravel.rbm.data.Station
import com.calravel.rbm.data.StationLayout
import com.calravel.rbm.data.StationLayout.AuthenticateMode.displayAuthenticated
import com.calravel.rbm.data.StationLayoutDisplayStyle
import com.calravel.rbm.data.StationLayoutDisplayStyle2
import com.calravel.rbm.data.Underwriting
import com.calravel.rbm.data.VisualAd
import com.calravel.rbm.data.extra.ExtrasService

import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList

import okhttp3.Credentials

class ModelImpl(private val mApp: Context,
                private val stationService: StationService,
                override val rbmWebApi: RbmWebApi,
                override val rbmApi: RbmApi,
                override val registration: RegistrationModel,
                cacheDao: CacheRecordDao?,
                private val pbsPassportManager: PbsPassportManager) : Model {
    /**
     * Shared segment cache: loadSegmentsImpl writes each fetched segment under its feed url, and
     * getSegment reads it back by internal id.
     */
    private val mSegmentManager = SegmentManager(cacheDao)
    override val childSecurity = ChildSecurity(mApp)
    /**
     * Set once in init from resources; it holds a TritonImpl only when the addLiveStreamUniqueId
     * flag is true.
     */
    override val triton: Optional<Triton>

    /**
     * Filled on the first primaryStation read and never cleared, so later changes to the station
     * group do not replace it.
     */
    private var mPrimaryStation: Station? = null

    init {
        this.triton = resolveTritonConfiguration(mApp)
    }

    override val stations: List<Station>
        get() = stationService.stationGroupFromMem.stations
    /**
     * Only the id is persisted. The getter resolves it again against the current group on every
     * read, so it returns null if that id is no longer in the group.
     */
    override var liveSelectedStation: Station?
        set(station) {
            if (station == null) {
                throw IllegalArgumentException("Can't set null station. WIP to make val non-nul.")
            }
            SettingsProvider.getInstance().selectedStationId = station.id
        }
        get() {
            val stationId = SettingsProvider.getInstance().selectedStationId
            return getStation(stationId)
        }
    override val liveSelectedStationIndex: Int
        get() {
            val stationId = SettingsProvider.getInstance().selectedStationId
            return stationService.stationGroupFromMem.getIndexById(stationId)
        }
    /**
     * Throws from orElseThrow when no station group id is configured, and from check with
     * IllegalStateException when that id matches no station.
     */
    override val primaryStation: Station
        get() {
            if (null != mPrimaryStation) {
                return mPrimaryStation!!
            }
            val id = StationService.stationGroupId.orElseThrow()
            mPrimaryStation = getStation(id)
            check((null != mPrimaryStation)) { "Can't find primary station" }

            return mPrimaryStation!!
        }
    override val stationGroup get() = stationService.stationGroupFromMem

    override fun getStation(id: Int): Station? = stationGroup.getById(id)

    /**
     * Authorization filtering runs before configuration selection so hidden layouts never take
     * part in it. Favorites are inserted after the sort so their configured position is not
     * reordered.
     */
    override fun getLiveStationLayouts(station: Station): List<StationLayout> {
        // The !! throws if the application context is not yet available.
        val ctx = App.ctx()!!

        val layouts = removeEmptyUnderwritings(station,
                StationLayouts.selectForConfiguration(filterAuthorized(station.stationLayouts).toMutableList(), ctx)
                        .toMutableList())
                .toMutableList()
        layouts.sort()
        return insertFavorites(station, layouts)
    }

    /**
     * Returns false for an empty station list.
     */
    override fun hasAuthenticatedContent(): Boolean
            = stations.any { it.hasAuthenticatedLiveContent() }

    /**
     * The !! throws when the layout has no feed url; the layout's isNewsRiver flag decides whether
     * summaries are kept.
     */
    override fun loadSegments(parentStation: Station?, stationLayout: StationLayout): SegmentFeed
            = loadSegmentsImpl(parentStation, stationLayout.feedUrl!!, stationLayout, stationLayout.isNewsRiver)

    /**
     * With no station or layout there is no auth header, no selection query, a limit of 0 and no
     * ad mixing, and summaries are always kept.
     */
    override fun loadSegments(url: String): SegmentFeed
            = loadSegmentsImpl(null, url, null, true)

    /**
     * Internal id 0 marks a segment that was never cached; any other id must be in the cache from
     * a loadSegments call, or the !! throws.
     */
    override fun getSegment(info: SegmentShortInfo): Segment = when (info.internalId) {
        // Not a cached segment: open the summary link in a browser
        0L -> Segment().apply {
            imageUrl = info.imageUrl
            title = ""
            displayMethod = DisplayMethod.IN_BROWSER_LINK
            url = info.summary
        }
        else -> mSegmentManager.getSegmentByInternalId(info.internalId)!!
    }

    override fun getFavoriteManger(station: Station): FavoriteManger = FavoriteManagerImpl(station.id)

    /**
     * A null or 0 underwriting id asks for the next rotating banner of the station; any other id
     * asks for that specific active underwriting.
     */
    override fun getUnderwriting(station: Station, stationLayout: StationLayout?): Underwriting? {
        val id = stationLayout?.underwritingId ?: 0

        return when (id) {
            0 -> UnderwritingManager.getNextBannerUnderwriting(station)
            else -> UnderwritingManager.getActiveUnderwritingById(station, id)
        }
    }

    override fun migration(): Migration.Model = MigrationModel()

    /**
     * Both the stored login and the stored password must be non-empty.
     */
    override fun isRbmUserAuthorized() = App.getSettings().getUserLogin().isNotEmpty()
            && App.getSettings().getUserPassword().isNotEmpty()

    /**
     * Checks run in order and stop at the first true: stored RBM credentials, then Allegsw login,
     * then PBS Passport.
     */
    override fun isUserAuthorized() = isRbmUserAuthorized()
            || AllegswLoginIntegration.isAuthorized()
            || pbsPassportManager.isUserAuthorized

    private fun loadSegmentsImpl(station: Station?, url: String, stationLayout: StationLayout?, setShortDescription: Boolean): SegmentFeed {

        val authenticate = Ctx.resBool(R.bool.displayAuthenticatedContent)
        val account = Ctx.str(R.string.displayAuthenticatedContentAccount)
        val password = Ctx.str(R.string.displayAuthenticatedContentPassword)
        // App-level credentials count only when the display flag is on and both the account and
        // password strings are non-empty.
        val credentialsAreSet = authenticate && LangUtils.isNotEmpty(password) && LangUtils.isNotEmpty(account)
        val layoutRequiresAuthentication = stationLayout?.authenticateMode == displayAuthenticated
        // The Basic header is sent only for a layout marked displayAuthenticated, when the user is
        // signed in by none of the three routes and app credentials are set; a signed-in user's
        // request carries no header from here.
        val authorization = when {
            layoutRequiresAuthentication && !isUserAuthorized() && credentialsAreSet -> Credentials.basic(account, password)
            else -> null
        }

        try {
            val info = Segment2Info(stationLayout, setShortDescription)
            val queryString = stationLayout?.selection
            // The limit is 0 when there is no layout or the layout has no selection quantity.
            val queryLimit = stationLayout?.selectionQuantity ?: 0
            val segments = ArrayList<SegmentShortInfo>(20)
            // The callback runs once per parsed segment. Caching happens before conversion so that
            // any SegmentShortInfo handed out can later be resolved by getSegment.
            val handler = LiveFeeds.fetchNews(URL(url), queryString, queryLimit, null, authorization) {
                segment: Segment ->
                station?.let { ExtrasService.setupParentInfo(it, segment) }
                mSegmentManager.addToCache(url, segment)
                segments.add(info.apply(segment))
            }
            // The fetched order is kept unless a selection query is present, in which case the
            // list is sorted with compareSegments.
            if (LangUtils.isNotEmpty(queryString)) {
                Collections.sort(segments) { o1, o2 -> compareSegments(o1, o2) }
            }

            // Ads are mixed only into layout-backed feeds, into the same list passed to the feed
            // provider.
            if (stationLayout != null) {
                handleAdsIntermixing(station, segments, stationLayout)
            }
            return SegmentFeedProvider.create(handler, segments)

        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

        return SegmentFeedProvider.emptyFeed()
    }

    /**
     * Converts a full Segment into the short form used in lists. The thumbnail goes through the
     * layout's thumbnail resolution when a layout is present, and the summary is dropped unless
     * short descriptions are requested.
     */
    private class Segment2Info(private val mStationLayout: StationLayout?,
                               private val mUseShortDescription: Boolean) : Function<Segment, SegmentShortInfo> {

        override fun apply(input: Segment): SegmentShortInfo {
            val imageUrl = input.imageUrl
            return SegmentShortInfo(
                    input.internalId,
                    input.title,
                    thumbnailUrl = if (mStationLayout != null) mStationLayout.resolveThumbnailUrl(imageUrl) else imageUrl,
                    hasAudio = input.hasAudio(),
                    hasVideo = input.hasVideo(),
                    categories = input.categories,
                    primaryCategory = input.category,
                    isLocalVideo = input.isSelected,
                    summary = if (mUseShortDescription) input.shortDescription else null,
                    startDate = input.startDate,
                    endDate = input.endDate)
        }
    }

    /**
     * Copies the layouts into a list with room for one extra entry. When favorites are enabled,
     * their stored position is clamped to 0..n; with 3 layouts, a position of 7 becomes 3, which
     * appends at the end, and -2 becomes 0, which puts it first.
     */
    private fun insertFavorites(station: Station, stationLayouts: List<StationLayout>): List<StationLayout> {
        val n = stationLayouts.size
        val newList = ArrayList<StationLayout>(n + 1)
        newList.addAll(stationLayouts)
        val favoriteManger = getFavoriteManger(station)
        if (favoriteManger.isEnabled) {
            val index = MathUtils.clamp(favoriteManger.getLayoutPosition(), 0, n)
            newList.add(index, createStationLayoutFavorites(mApp.getString(R.string.favorites_holder_title)))
        }
        return newList
    }

    /**
     * Works on a copy, so the station's own layout list is not changed. For a guest with the
     * display flag off, displayAuthenticated layouts are removed; with the flag on they stay, and
     * loadSegmentsImpl may then supply app credentials. Layouts with any other mode are always
     * kept.
     */
    private fun filterAuthorized(stationLayouts: List<StationLayout>) = stationLayouts.let {
        val isUserAuthorized = isUserAuthorized()
        val userNotAuthorized = !isUserAuthorized
        val authenticationEnabled = Ctx.resBool(R.bool.displayAuthenticatedContent)

        ArrayList(it).apply {
            val iterator = this.iterator()
            while (iterator.hasNext()) {
                val authenticateMode = iterator.next().authenticateMode
                val authenticated = authenticateMode == displayAuthenticated
                val unAuthenticated = authenticateMode == StationLayout.AuthenticateMode.displayUnAuthenticated
                // Hide protected layouts from guests unless shown anyway, and guest-only layouts from signed-in users
                val shouldRemove = authenticated && (!authenticationEnabled && userNotAuthorized)
                        || unAuthenticated && (isUserAuthorized)

                if (shouldRemove) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Only layouts of type "Underwriting" are checked; one is removed when getUnderwriting finds
     * nothing or finds an inactive underwriting. With an id of 0 that means the station's next
     * banner underwriting.
     */
    private fun removeEmptyUnderwritings(station: Station, stationLayouts: List<StationLayout>) = stationLayouts.let {
        ArrayList(it).apply {
            val iterator = this.iterator()
            while (iterator.hasNext()) {
                val layout = iterator.next()
                if ("Underwriting" == layout.layoutType) {
                    val underwriting = getUnderwriting(station, layout)
                    if (null == underwriting || !underwriting.isActive) {
                        iterator.remove()
                    }
                }
            }
        }
    }

    /**
     * Resource flags are read once here. adHtmlPage is a lambda, so the HTML template asset is
     * read each time it is invoked rather than at construction.
     */
    private fun resolveTritonConfiguration(app: Context): Optional<Triton> {
        val resources = app.resources
        val configuration = Triton.Configuration().apply {
            addLiveStreamUniqueId = resources.getBoolean(R.bool.triton_addLiveStreamUniqueId)
            displayFullScreenCompanion = resources.getBoolean(R.bool.triton_displayFullScreenCompanion)
            bannerFormats = resources.getString(R.string.triton_bannerFormats)
            adHtmlPage = { Assets.read(App.ctx(), "triton/adTemplate.html") }
        }

        return if (configuration.addLiveStreamUniqueId)
            Optional.of(TritonImpl(app, configuration)) else
            Optional.empty()
    }

    companion object {
        private val TAG = "AppModelImpl"
        private val APPROX_STATION_NUMBER = 10

        /**
         * Builds the synthetic layout that insertFavorites places among the station's real
         * layouts, using the med4x3 style and the given header title.
         */
        internal fun createStationLayoutFavorites(title: String): StationLayout = StationLayout().apply {
            layoutType = "Favorite"
            displayStyle = StationLayoutDisplayStyle2("med4x3")
            headerTitle = title
        }

        /**
         * A null or 0 initial ad position turns mixing off entirely, while a missing frequency
         * defaults to 0. The ads are shuffled on each call before being passed with start and
         * frequency to CollectionUtils.mixToList.
         */
        internal fun handleAdsIntermixing(station: Station?, segments: List<SegmentShortInfo>, stationLayout: StationLayout) {
            val freq = stationLayout.getUnderwritingAdFrequency() ?: 0
            val start = stationLayout.getUnderwritingAdInitial() ?: 0
            if (start == 0) {
                return
            }

            val transformed = getVisualAds(station, stationLayout)
                    .transformToSegments()
                    .apply { Collections.shuffle(this) }
            CollectionUtils.mixToList(segments, transformed, start, freq)
        }

        /**
         * Collections2.transform returns a lazy view; copying it into a LinkedList converts every
         * ad once, immediately.
         */
        private fun List<VisualAd>.transformToSegments() = LinkedList(Collections2.transform(this, VisualAd::toSegmentShortInfo))

        /**
         * The station must be non-null whenever ad mixing is on, or the !! throws.
         */
        private fun getVisualAds(station: Station?, stationLayout: StationLayout): List<VisualAd> {
            val visualAds = ArrayList<VisualAd>()

            // A positive underwriting id limits ads to that one underwriting, and an unknown id
            // yields no ads; otherwise ads are gathered from every underwriting of the station.
            val underwritingId = LangUtils.intValue(stationLayout.underwritingId)
            if (underwritingId > 0) {
                val underwriting = station!!.findUnderwritingById(underwritingId)
                underwriting?.let { visualAds.addAll(getVisualAds(stationLayout, it)) }
            } else {
                station!!.underwritings.forEach { underwriting ->
                    visualAds.addAll(getVisualAds(stationLayout, underwriting))
                }
            }
            return visualAds
        }

        /**
         * Takes the underwriting's "RSSThumbnail" ads and keeps those whose aspect ratio is
         * closest to the layout's. Among those, it narrows to the width nearest desiredWidth by
         * absolute difference. For a 4x3 layout the target is 400, so an ad 480 wide (distance 80)
         * is nearer than one 300 wide (distance 100).
         */
        private fun getVisualAds(stationLayout: StationLayout, underwriting: Underwriting): Collection<VisualAd> {
            val desiredRatio = StationLayoutDisplayStyle.parse(stationLayout.displayStyle.value).aspectRatio
            val shape = "RSSThumbnail"
            val ads: Collection<VisualAd> = underwriting.findVisualAdsByStyle(
                    shape
            )
            val adsWithClosestRatio = desiredRatio.closestTo(ads) { it.aspectRatio }
            // Preferred thumbnail width for the layout's aspect ratio
            val desiredWidth = when (desiredRatio) {
                StationLayoutDisplayStyle.AspectRatio.RATIO_16x9 -> 533
                StationLayoutDisplayStyle.AspectRatio.RATIO_4x3 -> 400
                StationLayoutDisplayStyle.AspectRatio.RECT -> 600
                else -> 300
            }
            return CollectionUtils.findClosest(
                    desiredWidth,
                    adsWithClosestRatio,
                    { value, ad -> Math.abs(value - ad.width) },
                    Ordering.natural())
        }
    }
}
