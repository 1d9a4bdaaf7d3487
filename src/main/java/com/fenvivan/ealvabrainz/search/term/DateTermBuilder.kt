package com.fenvivan.ealvabrainz.search.term

import com.fenvivan.ealvabrainz.common.BrainzMarker

/** The receiver of a block that builds a date term. */
@BrainzMarker
class DateTermBuilder
