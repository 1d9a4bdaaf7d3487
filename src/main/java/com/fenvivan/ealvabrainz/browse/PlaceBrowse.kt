/*
 * Builds the query parameter map for browsing places tied to an area or a collection. invoke wraps
 * the anchor in a new PlaceBrowseOp, lets the caller's block configure it through the PlaceBrowse
 * interface, then returns queryMap with the optional limit and offset.
 */
package com.fenvivan.ealvabrainz.browse

import com.fenvivan.ealvabrainz.brainz.data.Place
import com.fenvivan.ealvabrainz.brainz.data.AreaMbid
import com.fenvivan.ealvabrainz.common.AreaQueryMapItem
import com.fenvivan.ealvabrainz.brainz.data.CollectionMbid
import com.fenvivan.ealvabrainz.common.CollectionQueryMapItem
import com.fenvivan.ealvabrainz.common.Limit
import com.fenvivan.ealvabrainz.common.Offset
import com.fenvivan.ealvabrainz.common.QueryMapItem

public interface PlaceBrowse : EntityBrowse<Place.Browse> {
    /**
     * Sealed, so a place browse can only be anchored on an area or a collection.
     */
    public sealed interface BrowseOn : QueryMapItem {
        public class Area(mbid: AreaMbid) : AreaQueryMapItem(mbid), BrowseOn

        public class Collection(mbid: CollectionMbid) : CollectionQueryMapItem(mbid), BrowseOn
    }

    public companion object {
        public operator fun invoke(
            browseOn: BrowseOn,
            limit: Limit?,
            offset: Offset?,
            browse: PlaceBrowse.() -> Unit
        ): Map<String, String> {
            val op = PlaceBrowseOp(browseOn)
            // The block runs first and queryMap runs last; swapping them would build the map
            // before the block's settings exist.
            op.browse()
            return op.queryMap(limit, offset)
        }
    }
}
