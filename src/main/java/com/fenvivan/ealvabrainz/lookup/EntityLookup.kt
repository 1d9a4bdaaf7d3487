package com.fenvivan.ealvabrainz.lookup

import com.fenvivan.ealvabrainz.brainz.data.Inc
import com.fenvivan.ealvabrainz.brainz.data.Release
import com.fenvivan.ealvabrainz.brainz.data.ReleaseGroup

/**
 * A lookup that may include words of [M].
 */
interface EntityLookup<M : Inc> {
    /**
     * In BaseEntityLookup, calls add up, and a word given twice counts once.
     */
    fun include(vararg include: M)
}

/**
 * A lookup whose included releases or release groups may be filtered by type and status.
 */
interface EntitySubqueryLookup<M : Inc> : EntityLookup<M> {
    /**
     * In BaseSubqueryLookup, a later call replaces the set from an earlier one.
     */
    fun types(vararg types: ReleaseGroup.Type)

    fun status(vararg status: Release.Status)
}
