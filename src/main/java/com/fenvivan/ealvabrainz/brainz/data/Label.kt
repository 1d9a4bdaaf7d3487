package com.fenvivan.ealvabrainz.brainz.data

/**
 * Identity comparison with the shared nullLabel instance, not structural equality.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Label.isNullObject(): Boolean = this === Label.nullLabel

inline val Label.mbid: LabelMbid
  get() = LabelMbid(id)
