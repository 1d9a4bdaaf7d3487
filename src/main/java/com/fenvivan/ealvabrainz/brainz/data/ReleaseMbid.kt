package com.fenvivan.ealvabrainz.brainz.data

import kotlinx.parcelize.Parcelize

/**
 * Musicbrainz Release [Mbid] identifier
 */
@Parcelize
@JvmInline
value class ReleaseMbid(override val value: String) : Mbid
