/*
 * Holds a recording, read by its generated Moshi adapter with empty defaults for missing keys.
 * Ratings fall back to the shared Rating.nullRating, so an absent rating can be told by identity.
 * brainzMoshi reads relations as label, work or plain relations by their target-type. The two
 * enums give the include words for a lookup and for a browse, and incText joins their values with
 * + into inc.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

/**
 * A recording. Every property has a default, so JSON missing any key still decodes.
 */
@JsonClass(generateAdapter = true)
data class Recording(
  val id: String = "",
  val title: String = "",
  val artistCredit: List<ArtistCredit> = emptyList(),
  val length: Int = 0,
  val firstReleaseDate: String = "",
  val aliases: List<Alias> = emptyList(),
  val disambiguation: String = "",
  val annotation: String = "",
  val isrcs: List<String> = emptyList(),
  val relations: List<Relation> = emptyList(),
  val releases: List<Release> = emptyList(),
  val rating: Rating = Rating.nullRating,
  val userRating: Rating = Rating.nullRating,
  val tags: List<Tag> = emptyList(),
  val userTags: List<Tag> = emptyList(),
  val genres: List<Genre> = emptyList(),
  val userGenres: List<Genre> = emptyList(),
  val video: Boolean = false,
  val score: Int = 0
) {
  /** Words a recording lookup may include. */
  enum class Include(override val value: String) : Inc {
    Artists("artists"),
    Releases("releases"),
    Isrcs("isrcs"),
    DiscIds("discids"),
    Media("media"),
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

  /** Words a recording browse may include. */
  enum class Browse(override val value: String) : Inc {
    /**
     * A browse accepts only these words, since BaseBrowse.include takes its own B type. Artists,
     * Releases, DiscIds, Media and Aliases appear only in Include.
     */
    ArtistCredits("artist-credits"),
    Isrcs("isrcs"),
    Annotation("annotation"),
    Tags("tags"),
    UserTags("user-tags"),
    Genres("genres"),
    UserGenres("user-genres"),
    Ratings("ratings"),
    UserRatings("user-ratings")
  }
}
