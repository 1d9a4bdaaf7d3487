/*
 * Builds the query parameter map for browsing works tied to an artist or a collection. invoke
 * creates a WorkBrowseOp for the anchor, applies the caller's block to it, then returns queryMap
 * with the optional limit and offset.
 */
package com.fenvivan.ealvabrainz.browse

import com.fenvivan.ealvabrainz.brainz.data.Work
import com.fenvivan.ealvabrainz.brainz.data.ArtistMbid
import com.fenvivan.ealvabrainz.common.ArtistQueryMapItem
import com.fenvivan.ealvabrainz.brainz.data.CollectionMbid
import com.fenvivan.ealvabrainz.common.CollectionQueryMapItem
import com.fenvivan.ealvabrainz.common.Limit
import com.fenvivan.ealvabrainz.common.Offset
import com.fenvivan.ealvabrainz.common.QueryMapItem

public interface WorkBrowse : EntityBrowse<Work.Browse> {
    /**
     * Sealed, so only Artist and Collection can anchor a work browse.
     */
    public sealed interface BrowseOn : QueryMapItem {
        public class Artist(mbid: ArtistMbid) : ArtistQueryMapItem(mbid), BrowseOn

        public class Collection(mbid: CollectionMbid) : CollectionQueryMapItem(mbid), BrowseOn
    }

    public companion object {
        public operator fun invoke(
            browseOn: BrowseOn,
            limit: Limit?,
            offset: Offset?,
            browse: WorkBrowse.() -> Unit
        ): Map<String, String> {
            val op = WorkBrowseOp(browseOn)
            // The block runs before the map is built, so its settings appear in the result.
            op.browse()
            return op.queryMap(limit, offset)
        }
    }
}
