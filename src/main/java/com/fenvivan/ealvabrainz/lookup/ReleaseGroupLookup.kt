/*
 * Runs a release-group lookup block on a new ReleaseGroupLookupOp and returns the resulting query
 * parameter map.
 */
package com.fenvivan.ealvabrainz.lookup

import com.fenvivan.ealvabrainz.brainz.data.ReleaseGroup

interface ReleaseGroupLookup : EntitySubqueryLookup<ReleaseGroup.Include> {
    companion object {
        operator fun invoke(lookup: ReleaseGroupLookup.() -> Unit): Map<String, String> =
            ReleaseGroupLookupOp().apply { lookup(this) }.queryMap()
    }
}
