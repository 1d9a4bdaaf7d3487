package com.fenvivan.ealvabrainz.brainz.data

import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize

/**
 * Musicbrainz Label [Mbid] identifier
 */
@Parcelize
@JvmInline
value class LabelMbid(override val value: String) : Mbid
