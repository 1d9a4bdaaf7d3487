/*
 * Tests that each search builder (area, event, instrument and place) turns its block of field
 * calls into one query string. The expected strings show that fields appear in call order,
 * separated by single spaces.
 */
package com.fenvivan.ealvabrainz.search

import com.fenvivan.ealvabrainz.brainz.data.AreaMbid
import com.fenvivan.ealvabrainz.brainz.data.ArtistMbid
import com.fenvivan.ealvabrainz.brainz.data.InstrumentMbid
import com.fenvivan.ealvabrainz.brainz.data.PlaceMbid
import com.fenvivan.ealvabrainz.common.AreaName
import com.fenvivan.ealvabrainz.common.InstrumentName
import com.fenvivan.ealvabrainz.common.PlaceName
import com.fenvivan.ealvabrainz.common.Year
import com.fenvivan.ealvabrainz.lucene.Phrase
import com.fenvivan.ealvabrainz.lucene.SingleTerm
import com.fenvivan.ealvabrainz.lucene.Term
import java.time.LocalDate
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class SearchTest {
  /**
   * One id is reused for every Mbid field, so each expected string interpolates it.
   */
  private val id = "5b11f4ce-a62d-471e-81fc-a69a8278c7da"

  @Test
  fun area() {
    val query = AreaSearch {
      area("New York")
      areaId(AreaMbid(id))
      // The lambda's Term appears unquoted, as iso:US-NY.
      iso { Term("US-NY") }
      beginDate(LocalDate.of(1624, 1, 1))
      // A string date is emitted bare as end:1700, while the LocalDate above is quoted.
      endDate("1700")
      ended(false)
      // default adds a term with no field prefix, giving the trailing city.
      default("city")
    }
    assertEquals("area:\"New York\" aid:$id iso:US-NY begin:\"1624-01-01\" end:1700 ended:false city",
      query)
  }

  @Test
  fun event() {
    val query = EventSearch {
      event("Glastonbury")
      artistId(ArtistMbid(id))
      beginDate(LocalDate.of(2026, 6, 24))
      // A Phrase gives the quoted place:"Worthy Farm".
      place { Phrase("Worthy Farm") }
      ended(true)
    }
    assertEquals("event:Glastonbury arid:$id begin:\"2026-06-24\" place:\"Worthy Farm\" ended:true",
      query)
  }

  @Test
  fun instrument() {
    val query = InstrumentSearch {
      instrument(InstrumentName("bass guitar"))
      instrumentId(InstrumentMbid(id))
      type { SingleTerm("String") }
      default("fretless")
    }
    assertEquals("instrument:\"bass guitar\" iid:$id type:String fretless", query)
  }

  @Test
  fun place() {
    val query = PlaceSearch {
      place(PlaceName("Royal Albert Hall"))
      area(AreaName("London"))
      placeId(PlaceMbid(id))
      // A Year renders unquoted, as begin:1871.
      beginDate(Year(1871))
      // Coordinates render quoted, as lat:"51.50105" and long:"-0.17748".
      latitude(51.50105)
      longitude(-0.17748)
      ended(false)
    }
    assertEquals("place:\"Royal Albert Hall\" area:London pid:$id begin:1871 lat:\"51.50105\" " +
      "long:\"-0.17748\" ended:false", query)
  }
}
