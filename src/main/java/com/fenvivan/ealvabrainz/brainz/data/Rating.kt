package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.Json

/**
 * A rating and the number of votes it is made of.
 */
data class Rating(
  @Json(name = "votes-count") val votesCount: Int = 0,
  val value: Float = 0F
) {
  /**
   * Equals Rating(), so compare by identity to tell the default apart from a decoded zero rating.
   */
  companion object {
    /** Shared sentinel, compared by identity. */
    val nullRating = Rating(0, 0F)
  }
}
