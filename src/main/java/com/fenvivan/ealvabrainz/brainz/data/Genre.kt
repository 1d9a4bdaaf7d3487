package com.fenvivan.ealvabrainz.brainz.data

/**
 * A genre and the number of votes for it.
 */
data class Genre(
  val id: String = "",
  val name: String = "",
  val count: Int = 0,
  val disambiguation: String = ""
)
