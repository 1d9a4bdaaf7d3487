package com.fenvivan.ealvabrainz.brainz.data

import kotlinx.parcelize.Parcelize

/**
 * Musicbrainz Track [Mbid] identifier
 */
@Parcelize
@JvmInline
value class TrackMbid(override val value: String) : Mbid
