/*
 * Runs a place lookup block on a new PlaceLookupOp and returns its include string or null.
 */
package com.fenvivan.ealvabrainz.lookup

import com.fenvivan.ealvabrainz.brainz.data.Place

interface PlaceLookup : EntityLookup<Place.Include> {
    companion object {
        operator fun invoke(lookup: PlaceLookup.() -> Unit): String? =
            PlaceLookupOp().apply { lookup(this) }.include
    }
}
