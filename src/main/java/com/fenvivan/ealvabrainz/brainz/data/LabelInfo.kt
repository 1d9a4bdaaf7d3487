package com.fenvivan.ealvabrainz.brainz.data

/**
 * Identity check, so only the shared nullLabelInfo instance counts, not an equal copy.
 */
fun LabelInfo.isNullObject(): Boolean = this === LabelInfo.nullLabelInfo
