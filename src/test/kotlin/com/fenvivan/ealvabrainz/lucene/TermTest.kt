/*
 * Checks how Term picks its form, how Field and Query print, and how dates, numbers and ids become
 * terms.
 */
package com.fenvivan.ealvabrainz.lucene

import com.fenvivan.ealvabrainz.brainz.data.WorkMbid
import java.time.LocalDate
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class TermTest {
  @Test
  fun textWithWhitespaceIsAPhraseElseASingleTerm() {
    // The text is trimmed first, so outer spaces never make a phrase, while a tab inside still
    // does.
    assertEquals("\"Warp Records\"", Term("  Warp Records ").toString())
    assertEquals("Warp", Term(" Warp ").toString())
    assertEquals("\"tab\tseparated\"", Term("tab\tseparated").toString())
  }

  @Test
  fun theDefaultFieldStandsAlone() {
    val query = Query()
    query.add(Field("", Term("guitar")))
    query.add(Field("tag", Term("rock")))
    assertEquals("guitar tag:rock", query.toString())
  }

  @Test
  fun datesNumbersAndMbids() {
    // A date prints as yyyy-MM-dd in quotes, a number is quoted too, and an id stands bare.
    assertEquals("\"2001-02-03\"", Term(LocalDate.of(2001, 2, 3)).toString())
    assertEquals("\"-12.5\"", Term(-12.5).toString())
    assertEquals("b1a9c0e9-d987-4042-ae91-78d6a3267d69",
      Term(WorkMbid("b1a9c0e9-d987-4042-ae91-78d6a3267d69")).toString())
  }
}
