package com.fenvivan.ealvabrainz.search.term

import com.fenvivan.ealvabrainz.brainz.data.Mbid
import com.fenvivan.ealvabrainz.common.BrainzMarker

/** The receiver of a block that builds the term of a [T] id. */
@BrainzMarker
class MbidTermBuilder<T : Mbid>
