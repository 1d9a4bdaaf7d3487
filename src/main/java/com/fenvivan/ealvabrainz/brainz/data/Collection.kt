package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.Json

/**
 * A collection, with the keys every collection has. Read with [brainzMoshi], a collection of
 * areas, events, labels, places or works is an [AreaCollection], [EventCollection],
 * [LabelCollection], [PlaceCollection] or [WorkCollection], with its entity count.
 */
open class Collection(
  open val id: String = "",
  open val name: String = "",
  open val editor: String = "",
  @Json(name = "entity-type") open val entityType: String = "",
  open val type: String = "",
  @Json(name = "type-id") open val typeId: String = ""
)
