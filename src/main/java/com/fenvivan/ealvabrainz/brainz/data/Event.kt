package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.Json

/**
 * An event. Every property has a default, so JSON missing any key still decodes.
 */
data class Event(
  val id: String = "",
  val name: String = "",
  val type: String = "",
  @Json(name = "type-id") val typeId: String = "",
  val time: String = "",
  val cancelled: Boolean = false,
  val setlist: String = "",
  val disambiguation: String = "",
  @Json(name = "life-span") val lifeSpan: LifeSpan = LifeSpan.nullLifeSpan
) {
  /** Event search fields, by their names in the query. */
  enum class SearchField(override val value: String) : EntitySearchField {
    /**
     * Each value must match the service's field name exactly.
     */
    Alias("alias"),
    /**
     * Ids and names are separate fields: aid with area, arid with artist, eid with event, and pid
     * with place.
     */
    AreaId("aid"),
    AreaName("area"),
    ArtistId("arid"),
    Artist("artist"),
    Begin("begin"),
    End("end"),
    Ended("ended"),
    Comment("comment"),
    /**
     * The empty value marks the default field.
     */
    Default(""),
    EventId("eid"),
    EventName("event"),
    EventAccent("eventaccent"),
    PlaceId("pid"),
    Place("place"),
    Tag("tag"),
    Type("type")
  }
}
