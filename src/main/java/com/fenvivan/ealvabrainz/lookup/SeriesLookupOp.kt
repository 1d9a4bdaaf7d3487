/*
 * Joins BaseEntityLookup to SeriesLookup and adds no members of its own.
 */
package com.fenvivan.ealvabrainz.lookup

import com.fenvivan.ealvabrainz.brainz.data.Series

internal class SeriesLookupOp : BaseEntityLookup<Series.Include>(), SeriesLookup
