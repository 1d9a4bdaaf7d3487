package com.fenvivan.ealvabrainz.brainz.data

import kotlinx.parcelize.Parcelize

/**
 * Musicbrainz Series [Mbid] identifier
 */
@Parcelize
@JvmInline
value class SeriesMbid(override val value: String) : Mbid
