/*
 * Turns an entity's MBID into the one parameter that anchors a browse. Each subclass fixes the
 * parameter name and takes only its own kind of Mbid, so an artist id cannot be passed where a
 * release is expected. BaseBrowse.queryMap puts this name and value into the map before inc, limit
 * and offset.
 */
package com.fenvivan.ealvabrainz.common

import com.fenvivan.ealvabrainz.brainz.data.AreaMbid
import com.fenvivan.ealvabrainz.brainz.data.ArtistMbid
import com.fenvivan.ealvabrainz.brainz.data.CollectionMbid
import com.fenvivan.ealvabrainz.brainz.data.LabelMbid
import com.fenvivan.ealvabrainz.brainz.data.Mbid
import com.fenvivan.ealvabrainz.brainz.data.RecordingMbid
import com.fenvivan.ealvabrainz.brainz.data.ReleaseGroupMbid
import com.fenvivan.ealvabrainz.brainz.data.ReleaseMbid
import com.fenvivan.ealvabrainz.brainz.data.TrackMbid
import com.fenvivan.ealvabrainz.brainz.data.WorkMbid

/**
 * One parameter of a query map: its [name] and [value].
 */
interface QueryMapItem {
  val name: String
  val value: String
}

/**
 * A browse anchor: the parameter [name] with the value of an entity's MBID.
 */
abstract class MbidQueryMapItem(final override val name: String, mbid: Mbid) : QueryMapItem {
  /**
   * Read once from the MBID at construction, so ArtistQueryMapItem(ArtistMbid("x")) yields
   * artist=x.
   */
  final override val value: String = mbid.value
}

open class AreaQueryMapItem(mbid: AreaMbid) : MbidQueryMapItem("area", mbid)

open class ArtistQueryMapItem(mbid: ArtistMbid) : MbidQueryMapItem("artist", mbid)

open class CollectionQueryMapItem(mbid: CollectionMbid) : MbidQueryMapItem("collection", mbid)

open class LabelQueryMapItem(mbid: LabelMbid) : MbidQueryMapItem("label", mbid)

open class RecordingQueryMapItem(mbid: RecordingMbid) : MbidQueryMapItem("recording", mbid)

open class ReleaseQueryMapItem(mbid: ReleaseMbid) : MbidQueryMapItem("release", mbid)

open class ReleaseGroupQueryMapItem(mbid: ReleaseGroupMbid) :
  MbidQueryMapItem("release-group", mbid)

open class TrackQueryMapItem(mbid: TrackMbid) : MbidQueryMapItem("track", mbid)

/**
 * Takes an ArtistMbid like ArtistQueryMapItem but names the parameter track_artist, with an
 * underscore where release-group has a hyphen.
 */
open class TrackArtistQueryMapItem(mbid: ArtistMbid) : MbidQueryMapItem("track_artist", mbid)

open class WorkQueryMapItem(mbid: WorkMbid) : MbidQueryMapItem("work", mbid)
