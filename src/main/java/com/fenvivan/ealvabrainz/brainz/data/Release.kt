/*
 * Holds a release, read by reflection through brainzMoshi because it has no generated adapter.
 * @Json maps the hyphenated keys, and missing keys keep the empty defaults. coverArtArchive falls
 * back to the shared sentinel that isNullObject checks by identity. The nested enums give the
 * words for inc on lookups and browses, and for the status parameter.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.Json

/**
 * A release. Every property has a default, so JSON missing any key still decodes.
 */
data class Release(
  val id: String = "",
  val title: String = "",
  val status: String = "",
  @Json(name = "status-id") val statusId: String = "",
  val date: String = "",
  val country: String = "",
  val barcode: String = "",
  val disambiguation: String = "",
  @Json(name = "artist-credit") val artistCredit: List<ArtistCredit> = emptyList(),
  @Json(name = "label-info") val labelInfo: List<LabelInfo> = emptyList(),
  @Json(name = "cover-art-archive")
  val coverArtArchive: CoverArtArchive = CoverArtArchive.nullCoverArtArchive
) {
  /** Words a release lookup may include. */
  enum class Include(override val value: String) : Inc {
    Artists("artists"),
    Collections("collections"),
    Labels("labels"),
    Recordings("recordings"),
    ReleaseGroups("release-groups"),
    DiscIds("discids"),
    Media("media"),
    Isrcs("isrcs"),
    ArtistCredits("artist-credits"),
    Aliases("aliases"),
    Annotation("annotation"),
    Tags("tags"),
    UserTags("user-tags"),
    Ratings("ratings"),
    UserRatings("user-ratings"),
    Genres("genres"),
    UserGenres("user-genres")
  }

  /** Words a release browse may include. */
  enum class Browse(override val value: String) : Inc {
    /**
     * Browse words include Labels, Recordings and ReleaseGroups but not Artists, Collections or
     * Aliases, which only Include lists.
     */
    ArtistCredits("artist-credits"),
    Labels("labels"),
    Recordings("recordings"),
    ReleaseGroups("release-groups"),
    Media("media"),
    DiscIds("discids"),
    Isrcs("isrcs"),
    Annotation("annotation"),
    Tags("tags"),
    UserTags("user-tags"),
    Genres("genres"),
    UserGenres("user-genres"),
    Ratings("ratings"),
    UserRatings("user-ratings")
  }

  /** Release statuses, by their names in the `status` parameter. */
  enum class Status(val value: String) {
    /**
     * status() joins the chosen values with |, so setOf(Official, PseudoRelease) gives
     * status=official|pseudo-release.
     */
    Official("official"),
    Promotion("promotion"),
    Bootleg("bootleg"),
    PseudoRelease("pseudo-release"),
    Withdrawn("withdrawn"),
    Cancelled("cancelled")
  }
}
