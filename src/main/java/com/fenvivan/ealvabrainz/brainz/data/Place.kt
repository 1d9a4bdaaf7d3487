/*
 * Place models one place record in which every constructor parameter has a default, so a record
 * with missing values still produces an object. The nested enums pair each lookup include, browse
 * include or search field with the string sent in a query. A single shared nullPlace instance
 * stands for “no place”, and isNullObject checks for it by reference. The mbid extension wraps the
 * id in PlaceMbid.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Place internal constructor(
  val id: String = "",
  val name: String = "",
  val type: String = "",
  val typeId: String = "",
  val address: String = "",
  @FallbackOnNull
  val area: Area = Area.nullArea,
  @FallbackOnNull
  val coordinates: Coordinates = Coordinates(0.0, 0.0),
  @FallbackOnNull
  val lifeSpan: LifeSpan = LifeSpan("", ""),
  val aliases: List<Alias> = emptyList(),
  val relations: List<Relation> = emptyList(),
  val tags: List<Tag> = emptyList(),
  val userTags: List<Tag> = emptyList(),
  val genres: List<Genre> = emptyList(),
  val userGenres: List<Genre> = emptyList(),
  val disambiguation: String = "",
  val annotation: String = ""
) {
  /** Words a place lookup may include. */
  enum class Include(override val value: String) : Inc {
    Aliases("aliases"),
    Annotation("annotation"),
    Tags("tags"),
    UserTags("user-tags"),
    Genres("genres"),
    UserGenres("user-genres")
  }

  /** Words a place browse may include. */
  enum class Browse(override val value: String) : Inc {
    Aliases("aliases"),
    Annotation("annotation"),
    Tags("tags"),
    UserTags("user-tags"),
    Genres("genres"),
    UserGenres("user-genres")
  }

  /** Place search fields, by their names in the query. */
  enum class SearchField(override val value: String) : EntitySearchField {
    Address("address"),
    Alias("alias"),
    Area("area"),
    Begin("begin"),
    End("end"),
    Ended("ended"),
    Comment("comment"),
    Default(""),
    Latitude("lat"),
    Longitude("long"),
    Place("place"),
    PlaceAccent("placeaccent"),
    PlaceId("pid"),
    Type("type")
  }

  companion object {
    /**
     * Built once in the companion object and shared, so other code signals “no place” by handing
     * out this exact reference.
     */
    val nullPlace = Place(
      id = "",
      name = "",
      type = "",
      typeId = "",
      address = "",
      area = Area.nullArea,
      coordinates = Coordinates(0.0, 0.0),
      lifeSpan = LifeSpan("", ""),
      aliases = emptyList(),
      relations = emptyList(),
      tags = emptyList(),
      userTags = emptyList(),
      genres = emptyList(),
      userGenres = emptyList(),
      annotation = "",
      disambiguation = ""
    )
  }
}

/**
 * Builds a new PlaceMbid from id on each access; nothing is cached.
 */
inline val Place.mbid: PlaceMbid get() = PlaceMbid(id)

/**
 * A Place holding the same field values but built separately returns false here, because ===
 * compares references, not contents.
 */
inline fun Place.isNullObject() = this === Place.nullPlace
