package com.fenvivan.ealvabrainz.brainz.data

/**
 * Compares by identity, so only the shared nullWork instance counts as the null object.
 */
inline val Work.isNullObject: Boolean
    get() = this === Work.nullWork

/**
 * Wraps id in WorkMbid.
 */
inline val Work.mbid: WorkMbid
    get() = WorkMbid(id)
