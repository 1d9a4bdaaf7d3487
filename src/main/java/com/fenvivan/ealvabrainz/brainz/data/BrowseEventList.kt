/*
 * Holds a browse result of events with its count and offset; keys missing from the JSON fall back
 * to 0 and an empty list.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Browse event(s)
 */
@JsonClass(generateAdapter = true)
class BrowseEventList(
    @Json(name = "event-count") val eventCount: Int = 0,
    @Json(name = "event-offset") val eventOffset: Int = 0,
    val events: List<Event> = listOf()
) {
  override fun toString() = toJson()
}
