package com.fenvivan.ealvabrainz.brainz.data

import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmInline

/**
 * Status Mbid
 *
 * @property value the mbid String
 */
@Parcelize
@JvmInline
value class StatusMbid(override val value: String) : Mbid
