package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.Json

/**
 * An area. Every property has a default, so JSON missing any key still decodes.
 */
data class Area(
  val id: String = "",
  val name: String = "",
  @Json(name = "sort-name") val sortName: String = "",
  val type: String = "",
  @Json(name = "type-id") val typeId: String = "",
  val disambiguation: String = "",
  @Json(name = "iso-3166-1-codes") val iso31661Codes: List<String> = emptyList()
) {
  /** Area search fields, by their names in the query. */
  enum class SearchField(override val value: String) : EntitySearchField {
    /**
     * Each value is the field's name in the query. Default's empty value marks the default field,
     * not a named one.
     */
    AreaId("aid"),
    AreaName("area"),
    AreaAccent("areaaccent"),
    Alias("alias"),
    Begin("begin"),
    End("end"),
    Ended("ended"),
    Comment("comment"),
    Default(""),
    Iso("iso"),
    Tag("tag"),
    Type("type")
  }

  /**
   * Artist uses nullArea as its Area default. Check it by identity, since an equal Area() is a
   * different object.
   */
  companion object {
    /** Shared sentinel, compared by identity. */
    val nullArea = Area()
  }
}
