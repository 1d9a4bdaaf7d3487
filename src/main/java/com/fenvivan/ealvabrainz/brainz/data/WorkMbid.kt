/*
 * Wraps an identifier string as an inline, parcelable Mbid value.
 */
package com.fenvivan.ealvabrainz.brainz.data

import kotlinx.parcelize.Parcelize

@Parcelize
@JvmInline
value class WorkMbid(override val value: String) : Mbid
