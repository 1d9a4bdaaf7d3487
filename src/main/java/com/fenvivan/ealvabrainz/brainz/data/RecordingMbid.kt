package com.fenvivan.ealvabrainz.brainz.data

import kotlinx.parcelize.Parcelize

/**
 * Musicbrainz Recording [Mbid] identifier
 */
@Parcelize
@JvmInline
value class RecordingMbid(override val value: String) : Mbid
