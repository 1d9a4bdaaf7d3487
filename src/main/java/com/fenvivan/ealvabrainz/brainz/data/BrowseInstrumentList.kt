/*
 * Holds browsed instruments with their count and offset, read from hyphenated JSON keys; absent
 * keys default to 0 and an empty list.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BrowseInstrumentList(
    @Json(name = "instrument-count") val instrumentCount: Int = 0,
    @Json(name = "instrument-offset") val instrumentOffset: Int = 0,
    val instruments: List<Instrument> = listOf()
) {
  override fun toString() = toJson()
}
