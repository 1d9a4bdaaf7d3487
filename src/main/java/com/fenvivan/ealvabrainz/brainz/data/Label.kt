/*
 * Label is a Moshi-decoded model of a label whose every field has a default, so decoding an empty
 * object still gives a complete value. One instance, nullLabel, stands for "no label" and is told
 * apart by identity. The Include and Browse enums list the request words a caller may add, each
 * carrying its wire string in value.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

/**
 * Identity, not equality: a Label decoded from an empty object equals nullLabel as a data class
 * but still returns false here.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Label.isNullObject(): Boolean = this === Label.nullLabel

/**
 * A new LabelMbid is built from id on every read, so callers get no cached instance.
 */
inline val Label.mbid: LabelMbid
  get() = LabelMbid(id)

/**
 * A label. Every property has a default, so JSON missing any key still decodes.
 */
@JsonClass(generateAdapter = true)
data class Label(
  val id: String = "",
  val name: String = "",
  val sortName: String = "",
  val disambiguation: String = "",
  val labelCode: Int = 0,
  val aliases: List<Alias> = emptyList(),
  val annotation: String = "",
  val area: Area = Area.nullArea,
  val country: String = "",
  val ipis: List<String> = emptyList(),
  val isnis: List<String> = emptyList(),
  val lifeSpan: LifeSpan = LifeSpan.nullLifeSpan,
  val rating: Rating = Rating.nullRating,
  val userRating: Rating = Rating.nullRating,
  val releases: List<Release> = emptyList(),
  val relations: List<Relation> = emptyList(),
  val tags: List<Tag> = emptyList(),
  val userTags: List<Tag> = emptyList(),
  val genres: List<Genre> = emptyList(),
  val userGenres: List<Genre> = emptyList(),
  val type: String = "",
  val typeId: String = "",
  val score: Int = 0
) {
  /** Words a label lookup may include. */
  enum class Include(override val value: String) : Inc {
    /**
     * Each value string is sent as written, so renaming an entry is safe but changing its string
     * changes the request.
     */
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

  /** Words a label browse may include. */
  enum class Browse(override val value: String) : Inc {
    /**
     * Every word here also appears in Include; browse lacks releases, discids, media and
     * artist-credits.
     */
    Aliases("aliases"),
    Annotation("annotation"),
    Tags("tags"),
    UserTags("user-tags"),
    Genres("genres"),
    UserGenres("user-genres"),
    Ratings("ratings"),
    UserRatings("user-ratings")
  }

  // nullLabel is built once, so every default Label field and LabelInfo.label share this one
  // object.
  companion object {
    /** Shared sentinel, compared by identity. */
    val nullLabel = Label()
  }
}
