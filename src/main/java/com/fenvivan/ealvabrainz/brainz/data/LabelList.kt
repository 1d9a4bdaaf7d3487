/*
 * Holds one page of labels with its created, count and offset values, rendered as JSON by
 * toString.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LabelList(
  val created: String = "",
  val count: Int = 0,
  val offset: Int = 0,
  val labels: List<Label> = emptyList()
) {
  override fun toString() = this.toJson()
}
