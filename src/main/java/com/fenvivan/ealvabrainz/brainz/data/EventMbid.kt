package com.fenvivan.ealvabrainz.brainz.data

import kotlinx.parcelize.Parcelize

/**
 * Musicbrainz Event [Mbid] identifier
 */
@Parcelize
@JvmInline
value class EventMbid(override val value: String) : Mbid
