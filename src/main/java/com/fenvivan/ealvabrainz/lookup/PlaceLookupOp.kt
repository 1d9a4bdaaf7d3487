/*
 * Joins BaseEntityLookup to PlaceLookup and adds no members of its own.
 */
package com.fenvivan.ealvabrainz.lookup

import com.fenvivan.ealvabrainz.brainz.data.Place

internal class PlaceLookupOp : BaseEntityLookup<Place.Include>(), PlaceLookup
