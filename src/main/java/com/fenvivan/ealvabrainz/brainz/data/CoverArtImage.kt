package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

/**
 * One image of the Cover Art Archive.
 */
@JsonClass(generateAdapter = true)
data class CoverArtImage(
  val id: Long = 0,
  val image: String = "",
  val types: List<String> = emptyList(),
  val front: Boolean = false,
  val back: Boolean = false,
  val edit: Int = 0,
  val comment: String = "",
  val isApproved: Boolean = false,
  val thumbnails: Thumbnails = Thumbnails.nullThumbnails
)
