package com.calravel.pma.feature.pbs.tvss.data.net.dto

import org.joda.time.DateTime

/** One day of a PBS station's TV listings. */
class Schedule(val date: DateTime, val listings: List<Listing>)

/**
 * time stays unparsed text; episode may be null.
 */
class Listing(val time: String, val title: String, val episode: String?)
