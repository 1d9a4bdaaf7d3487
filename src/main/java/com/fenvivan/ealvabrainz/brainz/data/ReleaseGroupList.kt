package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

/**
 * Release group search results.
 */
@JsonClass(generateAdapter = true)
class ReleaseGroupList(
  val created: String = "",
  val count: Int = 0,
  val offset: Int = 0,
  val releaseGroups: List<ReleaseGroup> = emptyList()
)
