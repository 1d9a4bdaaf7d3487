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
    /** Relationship words a URL lookup may include. */
    enum class Include(override val value: String) : Inc {
        AreaRels("area-rels"),
        ArtistRels("artist-rels"),
        EventRels("event-rels"),
        InstrumentRels("instrument-rels"),
        LabelRels("label-rels"),
        PlaceRels("place-rels"),
        RecordingRels("recording-rels"),
        ReleaseRels("release-rels"),
        ReleaseGroupRels("release-group-rels"),
        SeriesRels("series-rels"),
        UrlRels("url-rels"),
        WorkRels("work-rels")
    }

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
