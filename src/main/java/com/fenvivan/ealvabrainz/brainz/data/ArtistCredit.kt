package com.fenvivan.ealvabrainz.brainz.data

/**
 * One artist of an artist credit, with the phrase that joins it to the next.
 */
data class ArtistCredit(
  val name: String = "",
  val joinphrase: String = "",
  val artist: Artist = Artist()
)
