package com.fenvivan.ealvabrainz.brainz.data

/**
 * When an entity began and ended; dates are text as the service sends them.
 */
data class LifeSpan(
  val begin: String = "",
  val end: String = "",
  val ended: Boolean = false
) {
  /**
   * Equals LifeSpan(), so only identity tells it apart from a decoded empty span.
   */
  companion object {
    /** Shared sentinel, compared by identity. */
    val nullLifeSpan = LifeSpan("", "")
  }
}
