package com.fenvivan.ealvabrainz.brainz.data

/**
 * A tag and the number of votes for it.
 */
data class Tag(
  val name: String = "",
  val count: Int = 0
)
