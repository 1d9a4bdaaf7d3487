package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

/**
 * Identity check, so only the shared nullLabelInfo instance counts, not an equal copy.
 */
fun LabelInfo.isNullObject(): Boolean = this === LabelInfo.nullLabelInfo

/**
 * A label of a release, with the release's catalog number there.
 */
@JsonClass(generateAdapter = true)
data class LabelInfo(
  val catalogNumber: String = "",
  val label: Label = Label.nullLabel
) {
  companion object {
    /** Shared sentinel, compared by identity. */
    val nullLabelInfo = LabelInfo()
  }
}
