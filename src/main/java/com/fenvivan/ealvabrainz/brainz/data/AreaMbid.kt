package com.fenvivan.ealvabrainz.brainz.data

import kotlinx.parcelize.Parcelize

/**
 * Musicbrainz Area [Mbid] identifier
 */
@Parcelize
@JvmInline
value class AreaMbid(override val value: String) : Mbid
