/*
 * Models a series record read from JSON with Moshi, and every field has a default of an empty
 * string or empty list, so the constructor needs no arguments. The two nested enums supply include
 * words through the value property of Inc. nullSeries is one shared instance whose id is
 * nullObjectMbid and whose other fields are empty. isNullObject checks identity against that
 * instance, and mbid wraps id in a SeriesMbid.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Series(
    @field:Json(name = "id") val id: String = "",
    @field:Json(name = "name") val name: String = "",
    @field:Json(name = "disambiguation") val disambiguation: String = "",
    @field:Json(name = "type") val type: String = "",
    @field:Json(name = "type-id") val typeId: String = "",
    @field:Json(name = "annotation") val annotation: String = "",
    @field:Json(name = "tags") val tags: List<Tag> = emptyList(),
    @field:Json(name = "user-tags") val userTags: List<Tag> = emptyList(),
    @field:Json(name = "genres") val genres: List<Genre> = emptyList(),
    @field:Json(name = "user-genres") val userGenres: List<Genre> = emptyList(),
    @field:Json(name = "relations") val relations: List<Relation> = emptyList()
) {
  /** Words a series lookup may include. */
  enum class Include(override val value: String) : Inc {
    /**
     * Each constant's value is the exact word it carries, including hyphenated forms such as
     * user-tags.
     */
    Aliases("aliases"),
    Annotation("annotation"),
    Tags("tags"),
    UserTags("user-tags"),
    Genres("genres"),
    UserGenres("user-genres")
  }

  /** Words a series browse may include. */
  enum class Browse(override val value: String) : Inc {
    /**
     * These six words match Include's six, but as a separate type a Browse constant is never an
     * Include constant.
     */
    Aliases("aliases"),
    Annotation("annotation"),
    Tags("tags"),
    UserTags("user-tags"),
    Genres("genres"),
    UserGenres("user-genres")
  }

  companion object {
    /**
     * isNullObject compares with ===, so only this exact instance counts; nullSeries.copy() holds
     * equal values but yields false.
     */
    @JvmStatic
    val nullSeries =
        Series(
            nullObjectMbid,
            "", "", "", "", "",
            emptyList(), emptyList(),
            emptyList(), emptyList(),
            emptyList()
        )
  }
}

/** Return true if this Series is null object, or false otherwise */
inline val Series.isNullObject: Boolean
  get() = this === Series.nullSeries

/** Extension property to get a typed Mbid for this Series object */
inline val Series.mbid get() = SeriesMbid(id)
