@file:JvmName("CoverArtArchiveKt")

package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

/**
 * What the Cover Art Archive holds for a release.
 */
@JsonClass(generateAdapter = true)
data class CoverArtArchive(
  val back: Boolean = false,
  val front: Boolean = false,
  val darkened: Boolean = false,
  val count: Int = 0,
  val artwork: Boolean = false
) {
  /**
   * Release defaults to this when cover-art-archive is absent. An equal instance decoded from JSON
   * does not count as the sentinel.
   */
  companion object {
    /** Shared sentinel, compared by identity. */
    val nullCoverArtArchive = CoverArtArchive()
  }
}

/**
 * Identity check, so only the nullCoverArtArchive sentinel matches, never an equal instance.
 */
public inline fun CoverArtArchive.isNullObject(): Boolean = this === CoverArtArchive.nullCoverArtArchive
