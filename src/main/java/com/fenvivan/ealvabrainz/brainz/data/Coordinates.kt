@file:JvmName("CoordinatesKt")

package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

/**
 * Where a place is, in degrees.
 */
@JsonClass(generateAdapter = true)
data class Coordinates(
  val latitude: Double = 0.0,
  val longitude: Double = 0.0
) {
  /**
   * isNullObject checks for this instance. A decoded 0.0, 0.0 pair is equal to it but is a
   * distinct object.
   */
  companion object {
    /** Shared sentinel, compared by identity. */
    val nullCoordinates = Coordinates()
  }
}

/**
 * Compares by identity, so only the shared nullCoordinates instance counts, not an equal copy.
 */
public inline fun Coordinates.isNullObject(): Boolean = this === Coordinates.nullCoordinates
