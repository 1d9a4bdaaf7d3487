/*
 * Runs a series lookup block on a new SeriesLookupOp and returns its include string or null.
 */
package com.fenvivan.ealvabrainz.lookup

import com.fenvivan.ealvabrainz.brainz.data.Series

interface SeriesLookup : EntityLookup<Series.Include> {
    companion object {
        operator fun invoke(lookup: SeriesLookup.() -> Unit): String? =
            SeriesLookupOp().apply { lookup(this) }.include
    }
}
