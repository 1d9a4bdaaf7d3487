/*
 * Builds the query parameter map for browsing series, whose only anchor is a collection. invoke
 * runs the caller's block on a new SeriesBrowseOp and then returns its queryMap with the optional
 * limit and offset.
 */
package com.fenvivan.ealvabrainz.browse

import com.fenvivan.ealvabrainz.brainz.data.Series
import com.fenvivan.ealvabrainz.brainz.data.CollectionMbid
import com.fenvivan.ealvabrainz.common.CollectionQueryMapItem
import com.fenvivan.ealvabrainz.common.Limit
import com.fenvivan.ealvabrainz.common.Offset
import com.fenvivan.ealvabrainz.common.QueryMapItem

public interface SeriesBrowse : EntityBrowse<Series.Browse> {
    /**
     * Has exactly one subclass, so Collection is the only accepted anchor.
     */
    public sealed interface BrowseOn : QueryMapItem {
        public class Collection(mbid: CollectionMbid) : CollectionQueryMapItem(mbid), BrowseOn
    }

    public companion object {
        public operator fun invoke(
            browseOn: BrowseOn,
            limit: Limit?,
            offset: Offset?,
            browse: (SeriesBrowse.() -> Unit)
        ): Map<String, String> {
            val op = SeriesBrowseOp(browseOn)
            // Must run before queryMap for the block's settings to count.
            op.browse()
            return op.queryMap(limit, offset)
        }
    }
}
