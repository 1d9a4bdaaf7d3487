/*
 * Builds the query parameter map for browsing recordings tied to an artist, collection, release or
 * work. The caller chooses one BrowseOn anchor and may pass a limit and an offset, either of which
 * may be null. invoke builds a RecordingBrowseOp, applies the configuration block to it, and
 * returns its queryMap.
 */
package com.fenvivan.ealvabrainz.browse

import com.fenvivan.ealvabrainz.brainz.data.Recording
import com.fenvivan.ealvabrainz.brainz.data.ArtistMbid
import com.fenvivan.ealvabrainz.common.ArtistQueryMapItem
import com.fenvivan.ealvabrainz.brainz.data.CollectionMbid
import com.fenvivan.ealvabrainz.common.CollectionQueryMapItem
import com.fenvivan.ealvabrainz.common.Limit
import com.fenvivan.ealvabrainz.common.Offset
import com.fenvivan.ealvabrainz.common.QueryMapItem
import com.fenvivan.ealvabrainz.brainz.data.ReleaseMbid
import com.fenvivan.ealvabrainz.common.ReleaseQueryMapItem
import com.fenvivan.ealvabrainz.brainz.data.WorkMbid
import com.fenvivan.ealvabrainz.common.WorkQueryMapItem

public interface RecordingBrowse : EntityBrowse<Recording.Browse> {
    /**
     * Sealed, so only these four anchors are accepted; each wraps its typed id in the matching
     * shared query item.
     */
    public sealed interface BrowseOn : QueryMapItem {
        public class Artist(mbid: ArtistMbid) : ArtistQueryMapItem(mbid), BrowseOn

        public class Collection(mbid: CollectionMbid) : CollectionQueryMapItem(mbid), BrowseOn

        public class Release(mbid: ReleaseMbid) : ReleaseQueryMapItem(mbid), BrowseOn

        public class Work(mbid: WorkMbid) : WorkQueryMapItem(mbid), BrowseOn
    }

    public companion object {
        public operator fun invoke(
            browseOn: BrowseOn,
            limit: Limit?,
            offset: Offset?,
            browse: RecordingBrowse.() -> Unit
        ): Map<String, String> {
            val op = RecordingBrowseOp(browseOn)
            // Runs the caller's block on the new op before the map is produced, so the block's
            // settings are included.
            op.browse()
            return op.queryMap(limit, offset)
        }
    }
}
