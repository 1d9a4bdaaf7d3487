package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

/**
 * A relation whose target is a work.
 */
@JsonClass(generateAdapter = true)
data class WorkRelation(
  override val type: String = "",
  override val typeId: String = "",
  override val targetType: String = "",
  override val orderingKey: Int = 0,
  override val direction: String = "",
  override val attributes: List<String> = emptyList(),
  override val attributeValues: Map<String, String> = emptyMap(),
  override val attributeIds: Map<String, String> = emptyMap(),
  override val begin: String = "",
  override val end: String = "",
  override val ended: Boolean = false,
  override val sourceCredit: String = "",
  override val targetCredit: String = "",
  val work: Work = Work.nullWork
) : Relation(type, typeId, targetType, orderingKey, direction, attributes, attributeValues,
  attributeIds, begin, end, ended, sourceCredit, targetCredit)
