package com.calravel.pma.feature.nowplaying.data

/** One now-playing entry of a station. */
data class SongInfo(
    val trackName: String? = null,
    val artistName: String? = null,
    val composerName: String? = null,
    val ensembles: String? = null,
    val conductor: String? = null,
    val programName: String? = null,
    val programPeriod: String? = null
) {
    /** Set by the artwork lookup; not part of equality. */
    var artworkUrl: String? = null

    /** Same track and credits; the program fields may differ. */
    fun equalsSongPart(other: SongInfo) = trackName == other.trackName &&
            artistName == other.artistName && composerName == other.composerName &&
            ensembles == other.ensembles && conductor == other.conductor

    /** "Track - first credit", or the program when there is no track. */
    fun summary() = listOfNotNull(trackName ?: programName, artistName ?: composerName ?: ensembles ?: conductor)
        .joinToString(" - ")
}
