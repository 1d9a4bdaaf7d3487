package com.fenvivan.ealvabrainz.brainz.data

import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize

/**
 * The constructor is private, so instances cannot be built from an arbitrary string here.
 */
@Parcelize
@JvmInline
value class LabelMbid private constructor(override val value: String) : Mbid
