package com.fenvivan.ealvabrainz.brainz.data

/**
 * A MusicBrainz identifier; each entity wraps its own in a value class so ids of different
 * entities are not mixed up.
 */
interface Mbid {
  /**
   * The raw id text, which MbidQueryMapItem sends as a query value.
   */
  val value: String
}
