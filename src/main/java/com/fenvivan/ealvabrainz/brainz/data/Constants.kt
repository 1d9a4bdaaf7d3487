package com.fenvivan.ealvabrainz.brainz.data

/**
 * The id of a null object.
 */
const val nullObjectMbid = "00000000-0000-0000-0000-000000000000"

/**
 * Lets callers refer to the text as Constants.NULL_STRING.
 */
object Constants {
  /** The text of a null object's string properties. */
  const val NULL_STRING = ""
}
