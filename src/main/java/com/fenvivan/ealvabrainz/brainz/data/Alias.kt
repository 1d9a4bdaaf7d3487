package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.Json

/**
 * An alias of an entity. Every property has a default, so JSON missing any key still decodes.
 */
data class Alias(
  val name: String = "",
  @Json(name = "sort-name") val sortName: String = "",
  val locale: String = "",
  val type: String = "",
  @Json(name = "type-id") val typeId: String = "",
  val primary: Boolean = false,
  val begin: String = "",
  val end: String = "",
  val ended: Boolean = false
)
