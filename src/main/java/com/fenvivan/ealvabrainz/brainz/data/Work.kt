/*
 * Describes a work as Moshi decodes it, with a default for every property so that JSON missing any
 * key still decodes. The extension properties at the top read a Work: one tests it against the
 * shared sentinel in the companion, and the other wraps its id. The two nested enums list the
 * words that a lookup or a browse may include.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

/**
 * Compares by identity, so a Work() built elsewhere equals nullWork under data-class equals but is
 * still not the null object here.
 */
inline val Work.isNullObject: Boolean
    get() = this === Work.nullWork

inline val Work.mbid: WorkMbid
    get() = WorkMbid(id)

/**
 * A work. Every property has a default, so JSON missing any key still decodes.
 */
@JsonClass(generateAdapter = true)
data class Work(
    val id: String = "",
    val title: String = "",
    val disambiguation: String = "",
    val annotation: String = "",
    val iswcs: List<String> = emptyList(),
    val language: String = "",
    val languages: List<String> = emptyList(),
    val type: String = "",
    val typeId: String = "",
    val attributes: List<Attribute> = emptyList(),
    val aliases: List<Alias> = emptyList(),
    val relations: List<Relation> = emptyList(),
    val rating: Rating = Rating.nullRating,
    val userRating: Rating = Rating.nullRating,
    val tags: List<Tag> = emptyList(),
    val userTags: List<Tag> = emptyList(),
    val genres: List<Genre> = emptyList(),
    val userGenres: List<Genre> = emptyList(),
    val score: Int = 0
) {
    /** Words a work lookup may include. */
    enum class Include(override val value: String) : Inc {
        Aliases("aliases"),
        Annotation("annotation"),
        Tags("tags"),
        UserTags("user-tags"),
        Ratings("ratings"),
        UserRatings("user-ratings"),
        Genres("genres"),
        UserGenres("user-genres")
    }

    /** Words a work browse may include. */
    enum class Browse(override val value: String) : Inc {
        Aliases("aliases"),
        Annotation("annotation"),
        Tags("tags"),
        UserTags("user-tags"),
        Genres("genres"),
        UserGenres("user-genres"),
        Ratings("ratings"),
        UserRatings("user-ratings")
    }

    // Holds the single instance that isNullObject recognizes.
    companion object {
        /** Shared sentinel, compared by identity. */
        val nullWork = Work()
    }
}
