package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

/**
 * The recordings of one ISRC.
 */
@JsonClass(generateAdapter = true)
class IsrcRecordingList(
  val isrc: String? = null,
  val recordings: List<Recording> = emptyList()
)
