/*
 * Holds one page of Work entries with a created text, count and offset, each defaulting when
 * absent.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WorkList(
  val created: String = "",
  val count: Int = 0,
  val offset: Int = 0,
  val works: List<Work> = listOf()
) {
  override fun toString(): String = toJson()
}
