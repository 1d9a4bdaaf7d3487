/*
 * Checks that each browse builder yields the map of query parameters it sends: the anchor's key
 * with its id, inc as the include words joined by +, and limit and offset when given. A null limit
 * or offset leaves its key out, and an empty block leaves out inc. Each case compares the whole
 * map, so an extra or missing key fails. One shared id serves every anchor, since only the key
 * names differ.
 */
package com.fenvivan.ealvabrainz.browse

import com.fenvivan.ealvabrainz.brainz.data.AreaMbid
import com.fenvivan.ealvabrainz.brainz.data.ArtistMbid
import com.fenvivan.ealvabrainz.brainz.data.CollectionMbid
import com.fenvivan.ealvabrainz.brainz.data.Label
import com.fenvivan.ealvabrainz.brainz.data.LabelMbid
import com.fenvivan.ealvabrainz.brainz.data.Place
import com.fenvivan.ealvabrainz.brainz.data.Recording
import com.fenvivan.ealvabrainz.brainz.data.RecordingMbid
import com.fenvivan.ealvabrainz.brainz.data.Release
import com.fenvivan.ealvabrainz.brainz.data.ReleaseGroup
import com.fenvivan.ealvabrainz.brainz.data.ReleaseGroupMbid
import com.fenvivan.ealvabrainz.brainz.data.ReleaseMbid
import com.fenvivan.ealvabrainz.brainz.data.Series
import com.fenvivan.ealvabrainz.brainz.data.TrackMbid
import com.fenvivan.ealvabrainz.brainz.data.Work
import com.fenvivan.ealvabrainz.brainz.data.WorkMbid
import com.fenvivan.ealvabrainz.common.Limit
import com.fenvivan.ealvabrainz.common.Offset
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertDoesNotThrow
import org.junit.jupiter.api.assertThrows

class BrowseTest {
  private val id = "5b11f4ce-a62d-471e-81fc-a69a8278c7da"

  @Test
  fun label() {
    // Limit(25) and Offset(50) become the strings 25 and 50, and the include words keep the order
    // they were passed.
    val map = LabelBrowse(LabelBrowse.BrowseOn.Area(AreaMbid(id)), Limit(25), Offset(50)) {
      include(Label.Browse.Aliases, Label.Browse.Ratings)
    }
    assertEquals(mapOf("area" to id, "inc" to "aliases+ratings", "limit" to "25", "offset" to "50"), map)
  }

  @Test
  fun place() {
    // A null offset drops the offset key rather than sending an empty value.
    val map = PlaceBrowse(PlaceBrowse.BrowseOn.Collection(CollectionMbid(id)), Limit(10), null) {
      include(Place.Browse.Tags)
    }
    assertEquals(mapOf("collection" to id, "inc" to "tags", "limit" to "10"), map)
  }

  @Test
  fun recording() {
    val map = RecordingBrowse(RecordingBrowse.BrowseOn.Work(WorkMbid(id)), Limit(5), Offset(5)) {
      include(Recording.Browse.ArtistCredits, Recording.Browse.Isrcs)
    }
    assertEquals(mapOf("work" to id, "inc" to "artist-credits+isrcs", "limit" to "5",
      "offset" to "5"), map)
  }

  @Test
  fun release() {
    val map = ReleaseBrowse(ReleaseBrowse.BrowseOn.Label(LabelMbid(id)), Limit(100), Offset(0)) {
      include(Release.Browse.Media, Release.Browse.DiscIds)
    }
    // Offset(0) still puts offset 0; only null leaves the key out.
    assertEquals(mapOf("label" to id, "inc" to "media+discids", "limit" to "100", "offset" to "0"), map)
  }

  @Test
  fun releaseGroup() {
    val map = ReleaseGroupBrowse(ReleaseGroupBrowse.BrowseOn.Artist(ArtistMbid(id)), null, null) {
      include(ReleaseGroup.Browse.UserRatings)
    }
    assertEquals(mapOf("artist" to id, "inc" to "user-ratings"), map)
  }

  @Test
  fun series() {
    val map = SeriesBrowse(SeriesBrowse.BrowseOn.Collection(CollectionMbid(id)), Limit(1), Offset(2)) {
      include(Series.Browse.Genres)
    }
    assertEquals(mapOf("collection" to id, "inc" to "genres", "limit" to "1", "offset" to "2"), map)
  }

  @Test
  fun work() {
    // An empty block adds no include, so inc is absent from the map.
    val map = WorkBrowse(WorkBrowse.BrowseOn.Artist(ArtistMbid(id)), Limit(20), Offset(40)) {}
    assertEquals(mapOf("artist" to id, "limit" to "20", "offset" to "40"), map)
  }

  @Test
  fun everyAnchorPutsItsOwnParameter() {
    // Each ReleaseBrowse anchor must write the id under its own key and nothing else; the keys mix
    // a hyphen and an underscore, release-group against track_artist, so each is spelled out as it
    // goes out.
    val anchors = mapOf(
      ReleaseBrowse.BrowseOn.Area(AreaMbid(id)) to "area",
      ReleaseBrowse.BrowseOn.Artist(ArtistMbid(id)) to "artist",
      ReleaseBrowse.BrowseOn.Collection(CollectionMbid(id)) to "collection",
      ReleaseBrowse.BrowseOn.Label(LabelMbid(id)) to "label",
      ReleaseBrowse.BrowseOn.Recording(RecordingMbid(id)) to "recording",
      ReleaseBrowse.BrowseOn.ReleaseGroup(ReleaseGroupMbid(id)) to "release-group",
      ReleaseBrowse.BrowseOn.Track(TrackMbid(id)) to "track",
      ReleaseBrowse.BrowseOn.TrackArtist(ArtistMbid(id)) to "track_artist"
    )
    anchors.forEach { (anchor, name) ->
      assertEquals(mapOf(name to id), ReleaseBrowse(anchor, null, null) {})
    }
    // LabelBrowse also anchors on a release, under the release key.
    assertEquals(mapOf("release" to id),
      LabelBrowse(LabelBrowse.BrowseOn.Release(ReleaseMbid(id)), null, null) {})
  }

  @Test
  fun releaseRatingsNeedLabelsRecordingsOrReleaseGroups() {
    val on = ReleaseBrowse.BrowseOn.Artist(ArtistMbid(id))
    // Ratings with only Media breaks the release include rule, so building the map throws
    // IllegalArgumentException; any one of Labels, Recordings or ReleaseGroups beside Ratings is
    // enough.
    assertThrows<IllegalArgumentException> {
      ReleaseBrowse(on, null, null) { include(Release.Browse.Ratings, Release.Browse.Media) }
    }
    for (companion in listOf(Release.Browse.Labels, Release.Browse.Recordings, Release.Browse.ReleaseGroups)) {
      assertDoesNotThrow { ReleaseBrowse(on, null, null) { include(Release.Browse.Ratings, companion) } }
    }
  }
}
