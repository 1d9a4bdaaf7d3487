@file:JvmName("CoverArtArchiveKt")

package com.fenvivan.ealvabrainz.brainz.data

/**
 * Identity check, so only the nullCoverArtArchive sentinel matches, never an equal instance.
 */
public inline fun CoverArtArchive.isNullObject(): Boolean = this === CoverArtArchive.nullCoverArtArchive
