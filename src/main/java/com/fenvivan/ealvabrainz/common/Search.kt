package com.fenvivan.ealvabrainz.common

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Marks the search DSL, so a block cannot reach the receivers around it. */
@DslMarker
annotation class BrainzMarker

/**
 * One formatter serves every call, since DateTimeFormatter is immutable and thread-safe. 3
 * February 2001 becomes 2001-02-03.
 */
private val brainzDate = DateTimeFormatter.ofPattern("yyyy-MM-dd")

/** The date as the search server reads it, yyyy-MM-dd. */
fun LocalDate.brainzFormat(): String = format(brainzDate)

/** A year, as a date term. */
@JvmInline
value class Year(val value: Int)

/** The name of an area, as a search term. */
@JvmInline
value class AreaName(val value: String)

/** The name of a place, as a search term. */
@JvmInline
value class PlaceName(val value: String)

/** The name of an instrument, as a search term. */
@JvmInline
value class InstrumentName(val value: String)
