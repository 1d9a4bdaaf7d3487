package com.fenvivan.ealvabrainz.brainz.data

/**
 * One word of the `inc` query parameter, as the service spells it.
 */
interface Inc {
  /**
   * incText joins these with + to form the inc parameter.
   */
  val value: String
}
