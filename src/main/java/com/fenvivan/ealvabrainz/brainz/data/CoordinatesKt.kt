@file:JvmName("CoordinatesKt")

package com.fenvivan.ealvabrainz.brainz.data

/**
 * Compares by identity, so only the shared nullCoordinates instance counts, not an equal copy.
 */
public inline fun Coordinates.isNullObject(): Boolean = this === Coordinates.nullCoordinates
