package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

/**
 * A collection of events.
 */
@JsonClass(generateAdapter = true)
data class EventCollection(
  override val id: String = "",
  override val name: String = "",
  override val editor: String = "",
  override val entityType: String = "",
  override val type: String = "",
  override val typeId: String = "",
  val eventCount: Int = 0
) : Collection(id, name, editor, entityType, type, typeId)
