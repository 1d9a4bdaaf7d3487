package com.fenvivan.ealvabrainz.lookup

import com.fenvivan.ealvabrainz.brainz.data.Label

/**
 * Builds the query map of a label lookup
 */
interface LabelLookup : EntitySubqueryLookup<Label.Include> {
    /**
     * Each call runs the block on a fresh LabelLookupOp and returns its query map, so no state
     * carries over.
     */
    companion object {
        operator fun invoke(lookup: LabelLookup.() -> Unit): Map<String, String> =
            LabelLookupOp().apply { lookup(this) }.queryMap()
    }
}
