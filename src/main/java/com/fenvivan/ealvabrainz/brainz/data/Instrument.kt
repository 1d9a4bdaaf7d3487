/*
 * Describes one instrument record that Moshi maps from JSON, with a default for every field so
 * that absent keys still yield an object. The companion keeps one shared empty instance as a null
 * object, and the extensions test for it and wrap the id as an InstrumentMbid.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Instrument(
  val id: String = "",
  val name: String = "",
  val type: String = "",
  @Json(name = "type-id") val typeId: String = "",
  val description: String = "",
  val disambiguation: String = "",
  val annotation: String = "",
  val aliases: List<Alias> = emptyList(),
  @FallbackOnNull
  val rating: Rating = Rating(0, 0F),
  @Json(name = "user-rating") @FallbackOnNull val userRating: Rating = Rating(0, 0F),
  val tags: List<Tag> = emptyList(),
  val relations: List<Relation> = emptyList(),
  val score: Int = 0
) {
  /** Instrument search fields, by their names in the query. */
  enum class SearchField(override val value: String) : EntitySearchField {
    Alias("alias"),
    Comment("comment"),
    Default(""),
    Description("description"),
    InstrumentId("iid"),
    InstrumentName("instrument"),
    InstrumentAccent("instrumentaccent"),
    Tag("tag"),
    Type("type")
  }

  companion object {
    fun create(): Instrument = nullInstrument
    /**
     * Built lazily once, so every create() call returns this same instance.
     */
    val nullInstrument: Instrument by lazy {
      Instrument("", "", "", "", "", "", "",
          emptyList(), Rating(0, 0F), Rating(0, 0F), emptyList(), emptyList(), 0)
    }
  }
}
/**
 * This checks reference identity, so an Instrument built separately with the same empty values is
 * not the null object.
 */
inline val Instrument.isNullObject: Boolean
  get() = this === Instrument.nullInstrument

inline val Instrument.mbid: InstrumentMbid
  get() = InstrumentMbid(id)
