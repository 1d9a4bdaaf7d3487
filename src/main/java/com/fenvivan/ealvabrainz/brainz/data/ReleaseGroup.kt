/*
 * Holds a release group, read by its generated Moshi adapter with empty defaults for missing keys.
 * rating and userRating fall back to the shared Rating.nullRating. brainzMoshi reads relations as
 * label, work or plain relations. Include and Browse give the inc words for lookups and browses,
 * and Type gives the words of the type filter.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

/**
 * A release group. Every property has a default, so JSON missing any key still decodes.
 */
@JsonClass(generateAdapter = true)
data class ReleaseGroup(
  val id: String = "",
  val title: String = "",
  val count: Int = 0,
  val artistCredit: List<ArtistCredit> = emptyList(),
  val releases: List<Release> = emptyList(),
  val disambiguation: String = "",
  val annotation: String = "",
  val tags: List<Tag> = emptyList(),
  val userTags: List<Tag> = emptyList(),
  val genres: List<Genre> = emptyList(),
  val userGenres: List<Genre> = emptyList(),
  val primaryType: String = "",
  val primaryTypeId: String = "",
  val secondaryTypes: List<String> = emptyList(),
  val secondaryTypeIds: List<String> = emptyList(),
  val typeId: String = "",
  val rating: Rating = Rating.nullRating,
  val userRating: Rating = Rating.nullRating,
  val firstReleaseDate: String = "",
  val aliases: List<Alias> = emptyList(),
  val relations: List<Relation> = emptyList(),
  val score: Int = 0
) {
  /** Words a release group lookup may include. */
  enum class Include(override val value: String) : Inc {
    Artists("artists"),
    Releases("releases"),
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

  /** Words a release group browse may include. */
  enum class Browse(override val value: String) : Inc {
    /**
     * Unlike Include, a browse cannot ask for artists, releases, disc ids, media or aliases.
     */
    ArtistCredits("artist-credits"),
    Annotation("annotation"),
    Tags("tags"),
    UserTags("user-tags"),
    Genres("genres"),
    UserGenres("user-genres"),
    Ratings("ratings"),
    UserRatings("user-ratings")
  }

  /** Release group types, by their names in the `type` parameter. */
  enum class Type(val value: String) {
    /**
     * types() joins the chosen values with | in the set's order, so setOf(Album, Live) gives
     * type=album|live.
     */
    Album("album"),
    Single("single"),
    EP("ep"),
    Broadcast("broadcast"),
    Other("other"),
    Compilation("compilation"),
    Soundtrack("soundtrack"),
    SpokenWord("spokenword"),
    Interview("interview"),
    Audiobook("audiobook"),
    /**
     * Some values hold a space or a slash, as here and in MixtapeStreet, and they go into the map
     * as they stand.
     */
    AudioDrama("audio drama"),
    Live("live"),
    Remix("remix"),
    DjMix("dj-mix"),
    MixtapeStreet("mixtape/street"),
    Demo("demo"),
    FieldRecording("field recording")
  }
}
