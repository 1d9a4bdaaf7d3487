/*
 * Builds the query parameter map for browsing labels tied to one area, collection or release.
 * invoke creates a LabelBrowseOp for the chosen anchor, runs the caller's block on it, then asks
 * it for the map with the optional limit and offset.
 */
package com.fenvivan.ealvabrainz.browse

import com.fenvivan.ealvabrainz.brainz.data.Label
import com.fenvivan.ealvabrainz.brainz.data.AreaMbid
import com.fenvivan.ealvabrainz.common.AreaQueryMapItem
import com.fenvivan.ealvabrainz.brainz.data.CollectionMbid
import com.fenvivan.ealvabrainz.common.CollectionQueryMapItem
import com.fenvivan.ealvabrainz.common.Limit
import com.fenvivan.ealvabrainz.common.Offset
import com.fenvivan.ealvabrainz.common.QueryMapItem
import com.fenvivan.ealvabrainz.brainz.data.ReleaseMbid
import com.fenvivan.ealvabrainz.common.ReleaseQueryMapItem

public interface LabelBrowse : EntityBrowse<Label.Browse> {
    /**
     * Sealed, so a label browse can start only from these three anchors; each one reuses the
     * shared query item for its id type.
     */
    public sealed interface BrowseOn : QueryMapItem {
        public class Area(mbid: AreaMbid) : AreaQueryMapItem(mbid), BrowseOn

        public class Collection(mbid: CollectionMbid) : CollectionQueryMapItem(mbid), BrowseOn

        public class Release(mbid: ReleaseMbid) : ReleaseQueryMapItem(mbid), BrowseOn
    }

    public companion object {
        public operator fun invoke(
            browseOn: BrowseOn,
            limit: Limit?,
            offset: Offset?,
            browse: LabelBrowse.() -> Unit
        ): Map<String, String> {
            val op = LabelBrowseOp(browseOn)
            // The block must run before queryMap so that the settings it makes are in place when
            // the map is built.
            op.browse()
            return op.queryMap(limit, offset)
        }
    }
}
