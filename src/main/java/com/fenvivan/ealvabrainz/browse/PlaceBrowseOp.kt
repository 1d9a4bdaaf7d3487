/*
 * Place browse operation that takes all of its behaviour from BaseBrowse unchanged.
 */
package com.fenvivan.ealvabrainz.browse

import com.fenvivan.ealvabrainz.brainz.data.Place

internal class PlaceBrowseOp(browseOn: PlaceBrowse.BrowseOn) : BaseBrowse<Place.Browse>(browseOn), PlaceBrowse
