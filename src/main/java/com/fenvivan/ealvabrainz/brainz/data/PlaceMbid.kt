package com.fenvivan.ealvabrainz.brainz.data

import kotlinx.parcelize.Parcelize

/**
 * Musicbrainz Place [Mbid] identifier
 */
@Parcelize
@JvmInline
value class PlaceMbid(override val value: String) : Mbid
