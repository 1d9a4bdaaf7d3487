package com.fenvivan.ealvabrainz.brainz.data

/**
 * An annotation search result.
 */
data class Annotation(
  val type: String = "",
  val entity: String = "",
  val name: String = "",
  val text: String = "",
  val score: Int = 0
)
