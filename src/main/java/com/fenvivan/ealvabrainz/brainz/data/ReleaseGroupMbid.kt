package com.fenvivan.ealvabrainz.brainz.data

import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize

/**
 * Release Group Id corresponds to the Music Brainz release-group gid
 */
@Parcelize
@JvmInline
value class ReleaseGroupMbid(override val value: String) : Mbid
