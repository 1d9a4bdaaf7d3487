/*
 * Builds the query parameter map for browsing releases from one of eight anchor kinds. invoke
 * creates a ReleaseBrowseOp for the anchor, runs the caller's block on it, and returns queryMap
 * with the optional limit and offset. Unlike most sibling ops, ReleaseBrowseOp overrides
 * verifyIncludes, so include choices made in the block are held to an extra rule.
 */
package com.fenvivan.ealvabrainz.browse

import com.fenvivan.ealvabrainz.brainz.data.Release
import com.fenvivan.ealvabrainz.brainz.data.AreaMbid
import com.fenvivan.ealvabrainz.common.AreaQueryMapItem
import com.fenvivan.ealvabrainz.brainz.data.ArtistMbid
import com.fenvivan.ealvabrainz.common.ArtistQueryMapItem
import com.fenvivan.ealvabrainz.brainz.data.CollectionMbid
import com.fenvivan.ealvabrainz.common.CollectionQueryMapItem
import com.fenvivan.ealvabrainz.brainz.data.LabelMbid
import com.fenvivan.ealvabrainz.common.LabelQueryMapItem
import com.fenvivan.ealvabrainz.common.Limit
import com.fenvivan.ealvabrainz.common.Offset
import com.fenvivan.ealvabrainz.common.QueryMapItem
import com.fenvivan.ealvabrainz.brainz.data.RecordingMbid
import com.fenvivan.ealvabrainz.common.RecordingQueryMapItem
import com.fenvivan.ealvabrainz.brainz.data.ReleaseGroupMbid
import com.fenvivan.ealvabrainz.common.ReleaseGroupQueryMapItem
import com.fenvivan.ealvabrainz.common.TrackArtistQueryMapItem
import com.fenvivan.ealvabrainz.brainz.data.TrackMbid
import com.fenvivan.ealvabrainz.common.TrackQueryMapItem

public interface ReleaseBrowse : EntityBrowse<Release.Browse> {
    /**
     * Sealed, so only the eight nested classes can anchor a release browse; each passes its id to
     * a shared query item.
     */
    public sealed interface BrowseOn : QueryMapItem {
        public class Area(mbid: AreaMbid) : AreaQueryMapItem(mbid), BrowseOn

        public class Artist(mbid: ArtistMbid) : ArtistQueryMapItem(mbid), BrowseOn

        public class Collection(mbid: CollectionMbid) : CollectionQueryMapItem(mbid), BrowseOn

        public class Label(mbid: LabelMbid) : LabelQueryMapItem(mbid), BrowseOn

        public class Recording(mbid: RecordingMbid) : RecordingQueryMapItem(mbid), BrowseOn

        public class ReleaseGroup(mbid: ReleaseGroupMbid) : ReleaseGroupQueryMapItem(mbid), BrowseOn

        public class Track(mbid: TrackMbid) : TrackQueryMapItem(mbid), BrowseOn

        /**
         * Takes an ArtistMbid, just as Artist does, but goes through TrackArtistQueryMapItem
         * instead, so the two classes are separate anchors even when given the same id.
         */
        public class TrackArtist(mbid: ArtistMbid) : TrackArtistQueryMapItem(mbid), BrowseOn
    }

    public companion object {
        public operator fun invoke(
            browseOn: BrowseOn,
            limit: Limit?,
            offset: Offset?,
            browse: ReleaseBrowse.() -> Unit
        ): Map<String, String> {
            val op = ReleaseBrowseOp(browseOn)
            // The block configures the op before queryMap is called, so its settings reach the
            // returned map.
            op.browse()
            return op.queryMap(limit, offset)
        }
    }
}
