/*
 * Runs a work lookup block on a new WorkLookupOp and returns its include string or null.
 */
package com.fenvivan.ealvabrainz.lookup

import com.fenvivan.ealvabrainz.brainz.data.Work

interface WorkLookup : EntityLookup<Work.Include> {
    companion object {
        operator fun invoke(lookup: WorkLookup.() -> Unit): String? =
            WorkLookupOp().apply { lookup(this) }.include
    }
}
