/*
 * Holds a Moshi-mapped list of instruments with its created, count and offset values, each
 * defaulted when absent.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class InstrumentList(
  val created: String = "",
  val count: Int = 0,
  val offset: Int = 0,
  val instruments: List<Instrument> = emptyList()
)
