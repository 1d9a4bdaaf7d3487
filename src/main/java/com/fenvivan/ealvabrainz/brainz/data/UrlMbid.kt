package com.fenvivan.ealvabrainz.brainz.data

import kotlinx.parcelize.Parcelize

/**
 * @property value the id
 */
@Parcelize
@JvmInline
value class UrlMbid(override val value: String) : Mbid
