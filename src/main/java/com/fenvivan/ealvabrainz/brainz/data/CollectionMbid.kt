package com.fenvivan.ealvabrainz.brainz.data

import kotlinx.parcelize.Parcelize

/**
 * Musicbrainz Collection [Mbid] identifier
 */
@Parcelize
@JvmInline
value class CollectionMbid(override val value: String) : Mbid
