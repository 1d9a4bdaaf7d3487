/*
 * Builds the query parameter map for browsing release groups tied to an artist, collection or
 * release. invoke makes a ReleaseGroupBrowseOp for the anchor, runs the configuration block on it,
 * then returns queryMap with the optional limit and offset.
 */
package com.fenvivan.ealvabrainz.browse

import com.fenvivan.ealvabrainz.brainz.data.ReleaseGroup
import com.fenvivan.ealvabrainz.brainz.data.ArtistMbid
import com.fenvivan.ealvabrainz.common.ArtistQueryMapItem
import com.fenvivan.ealvabrainz.brainz.data.CollectionMbid
import com.fenvivan.ealvabrainz.common.CollectionQueryMapItem
import com.fenvivan.ealvabrainz.common.Limit
import com.fenvivan.ealvabrainz.common.Offset
import com.fenvivan.ealvabrainz.common.QueryMapItem
import com.fenvivan.ealvabrainz.brainz.data.ReleaseMbid
import com.fenvivan.ealvabrainz.common.ReleaseQueryMapItem

public interface ReleaseGroupBrowse : EntityBrowse<ReleaseGroup.Browse> {
    /**
     * Sealed, so only these three anchors are accepted; each maps its typed id through the shared
     * query item.
     */
    public sealed interface BrowseOn : QueryMapItem {
        public class Artist(mbid: ArtistMbid) : ArtistQueryMapItem(mbid), BrowseOn

        public class Collection(mbid: CollectionMbid) : CollectionQueryMapItem(mbid), BrowseOn

        public class Release(mbid: ReleaseMbid) : ReleaseQueryMapItem(mbid), BrowseOn
    }

    public companion object {
        public operator fun invoke(
            browseOn: BrowseOn,
            limit: Limit?,
            offset: Offset?,
            browse: ReleaseGroupBrowse.() -> Unit
        ): Map<String, String> {
            val op = ReleaseGroupBrowseOp(browseOn)
            // Runs before queryMap so that whatever the block sets is included in the result.
            op.browse()
            return op.queryMap(limit, offset)
        }
    }
}
