package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

/**
 * A collection of places.
 */
@JsonClass(generateAdapter = true)
data class PlaceCollection(
  override val id: String = "",
  override val name: String = "",
  override val editor: String = "",
  override val entityType: String = "",
  override val type: String = "",
  override val typeId: String = "",
  val placeCount: Int = 0
) : Collection(id, name, editor, entityType, type, typeId)
