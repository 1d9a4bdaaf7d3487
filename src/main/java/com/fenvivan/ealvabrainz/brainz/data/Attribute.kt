package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.Json

/**
 * A work attribute.
 */
data class Attribute(
  val type: String = "",
  @Json(name = "type-id") val typeId: String = "",
  val value: String = "",
  @Json(name = "value-id") val valueId: String = ""
)
