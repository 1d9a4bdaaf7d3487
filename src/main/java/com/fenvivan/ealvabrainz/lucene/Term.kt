package com.fenvivan.ealvabrainz.lucene

import com.fenvivan.ealvabrainz.brainz.data.Mbid
import com.fenvivan.ealvabrainz.common.AreaName
import com.fenvivan.ealvabrainz.common.InstrumentName
import com.fenvivan.ealvabrainz.common.PlaceName
import com.fenvivan.ealvabrainz.common.Year
import com.fenvivan.ealvabrainz.common.brainzFormat
import java.time.LocalDate

/**
 * The term of a field, as it stands in the query.
 */
sealed interface Term {
  companion object {
    /** Trimmed text: a [Phrase] when it holds whitespace, else a [SingleTerm]. */
    operator fun invoke(text: String): Term =
      text.trim().let { if (it.any(Char::isWhitespace)) Phrase(it) else SingleTerm(it) }

    /**
     * The id goes in exactly as it is, neither trimmed nor quoted.
     */
    operator fun invoke(mbid: Mbid): Term = SingleTerm(mbid.value)

    /**
     * This is always a phrase, so the date is written with its quotes: "2001-02-03".
     */
    operator fun invoke(date: LocalDate): Term = Phrase(date.brainzFormat())

    /**
     * The year is unquoted and unpadded, so Year(99) gives 99.
     */
    operator fun invoke(year: Year): Term = SingleTerm(year.value.toString())

    /** Quoted, so that a negative number is not read as NOT. */
    operator fun invoke(number: Double): Term = Phrase(number.toString())

    /**
     * This gives true or false, unquoted.
     */
    operator fun invoke(value: Boolean): Term = SingleTerm(value.toString())

    /**
     * The name follows the text rule: it is trimmed, and "New York" becomes a phrase.
     */
    operator fun invoke(name: AreaName): Term = Term(name.value)

    operator fun invoke(name: PlaceName): Term = Term(name.value)

    operator fun invoke(name: InstrumentName): Term = Term(name.value)
  }
}

/** A term as it is. */
class SingleTerm(private val text: String) : Term {
  /**
   * The text is written exactly as given.
   */
  override fun toString(): String = text
}

/** A term in double quotes, read as one phrase. */
class Phrase(private val text: String) : Term {
  /**
   * Warp Records is written as "Warp Records", quotes included.
   */
  override fun toString(): String = "\"$text\""
}
