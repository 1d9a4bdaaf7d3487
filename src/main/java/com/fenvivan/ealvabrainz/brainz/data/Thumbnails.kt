package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.Json

/**
 * The thumbnail links of a Cover Art Archive image, by size.
 */
data class Thumbnails(
  @Json(name = "250") val size250: String = "",
  @Json(name = "500") val size500: String = "",
  @Json(name = "1200") val size1200: String = "",
  val small: String = "",
  val large: String = ""
) {
  /**
   * Equals Thumbnails(). CoverArtImage defaults to it, and FallbackOnNull reads a JSON null as it.
   */
  companion object {
    /** Shared sentinel, compared by identity. */
    val nullThumbnails = Thumbnails()
  }
}
