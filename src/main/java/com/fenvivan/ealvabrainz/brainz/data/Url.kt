package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

/**
 * A URL entity.
 *
 * @property id the musicbrainz id of the URL
 * @property resource The complete url
 */
@JsonClass(generateAdapter = true)
data class Url(
    val id: String,
    val resource: String,
    val relations: List<Relation>
) {
    companion object {
        /**
         * Shared sentinel for a missing URL, found by identity rather than equality.
         */
        val nullUrl = Url(
            id = Constants.NULL_STRING,
            resource = Constants.NULL_STRING,
            relations = listOf()
        )
    }
}

/**
 * Reference comparison, so an equal Url built elsewhere is not the null object.
 */
inline fun Url.isNullObject(): Boolean = this === Url.nullUrl

inline val Url.mbid: String
    get() = UrlMbid(id).value
