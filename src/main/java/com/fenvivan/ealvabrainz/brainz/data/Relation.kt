package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.Json

/**
 * A relation to another entity, with the keys every relation has. Read with [brainzMoshi], a
 * relation whose target-type is label is a [LabelRelation] and one whose target-type is work a
 * [WorkRelation].
 */
open class Relation(
  open val type: String = "",
  @Json(name = "type-id") open val typeId: String = "",
  @Json(name = "target-type") open val targetType: String = "",
  @Json(name = "ordering-key") open val orderingKey: Int = 0,
  open val direction: String = "",
  open val attributes: List<String> = emptyList(),
  @Json(name = "attribute-values") open val attributeValues: Map<String, String> = emptyMap(),
  @Json(name = "attribute-ids") open val attributeIds: Map<String, String> = emptyMap(),
  open val begin: String = "",
  open val end: String = "",
  open val ended: Boolean = false,
  @Json(name = "source-credit") open val sourceCredit: String = "",
  @Json(name = "target-credit") open val targetCredit: String = ""
)
