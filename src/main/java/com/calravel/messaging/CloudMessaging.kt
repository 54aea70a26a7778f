package com.calravel.messaging

import com.calravel.pma.StationService
import com.calravel.pma.app.data.db.AppDatabase
import com.calravel.pma.feature.messaging.data.TopicRepoImpl
import com.calravel.pma.feature.pbs.passport.PbsPassportManager
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional

/**
 * Keeps the notification topics (one per station of the group) this install is subscribed to;
 * Firebase, when present, is told each change. A first station group subscribes to all its topics.
 */
class CloudMessaging(
    private val firebase: Optional<FirebaseMessaging>,
    db: AppDatabase,
    stationService: StationService,
    pbsPassportManager: PbsPassportManager
) {
    private val repo = TopicRepoImpl(db)
    private val subscribed: BehaviorSubject<Set<String>> =
        repo.subscribed?.let { BehaviorSubject.createDefault(it) } ?: BehaviorSubject.create()

    val topics: Set<String> get() = subscribed.value ?: emptySet()

    init {
        stationService.stationGroupUpdates.subscribe { group ->
            val ids = group.stations.mapTo(HashSet()) { "station_${it.id}" }
            // Keeps only the subscribed topics whose station is still in the group. Before any set
            // is known, every station's topic is subscribed.
            update(subscribed.value?.intersect(ids) ?: ids)
        }
    }

    /** The subscribed topics, from the first known set on. */
    fun updates(): Observable<Set<String>> = subscribed

    fun setSubscribed(topicId: String, on: Boolean) = update(if (on) topics + topicId else topics - topicId)

    /**
     * Synchronized so concurrent updates each diff against a settled old set.
     */
    @Synchronized
    private fun update(new: Set<String>) {
        val old = topics
        // Firebase only hears the difference: old {a, b} and new {b, c} subscribe c and
        // unsubscribe a.
        firebase.ifPresent { fm ->
            (new - old).forEach { fm.subscribeToTopic(it) }
            (old - new).forEach { fm.unsubscribeFromTopic(it) }
        }
        repo.subscribed = new
        // An equal set is stored but not re-emitted.
        if (subscribed.value != new) subscribed.onNext(new)
    }
}
