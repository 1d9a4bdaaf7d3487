package com.fenvivan.ealvabrainz.brainz.data

/**
 * A field of an entity search; [value] is its name in the query, empty for the default field.
 */
interface EntitySearchField {
  /**
   * Each entity's SearchField enum supplies this through its constructor.
   */
  val value: String
}
