package com.fenvivan.ealvabrainz.search.term

import com.fenvivan.ealvabrainz.common.BrainzMarker

/** The receiver of a block that builds a text term. */
@BrainzMarker
class TermBuilder
