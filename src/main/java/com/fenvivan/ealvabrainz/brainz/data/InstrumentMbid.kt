package com.fenvivan.ealvabrainz.brainz.data

import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize

/**
 * Musicbrainz Instrument [Mbid] identifier
 */
@JvmInline
@Parcelize
value class InstrumentMbid(override val value: String) : Mbid
