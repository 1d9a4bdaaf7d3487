package com.fenvivan.ealvabrainz.brainz.data

import kotlinx.parcelize.Parcelize

/**
 * Musicbrainz Artist [Mbid] identifier
 */
@Parcelize
@JvmInline
value class ArtistMbid(override val value: String) : Mbid
