/*
 * Builds place search query strings through a Kotlin builder DSL. Each field method turns a plain
 * value or a builder lambda into a Term and hands it, with its Place.SearchField key, to the
 * inherited add; the Field that add returns is passed back to the caller. The companion invoke
 * creates a fresh PlaceSearch, runs the caller's block on it and returns its string form, so
 * fields are added in the order the block calls them.
 */
package com.fenvivan.ealvabrainz.search

import com.fenvivan.ealvabrainz.brainz.data.Place
import com.fenvivan.ealvabrainz.brainz.data.PlaceMbid
import com.fenvivan.ealvabrainz.common.AreaName
import com.fenvivan.ealvabrainz.common.BrainzMarker
import com.fenvivan.ealvabrainz.common.PlaceName
import com.fenvivan.ealvabrainz.common.Year
import com.fenvivan.ealvabrainz.lucene.Field
import com.fenvivan.ealvabrainz.lucene.Query
import com.fenvivan.ealvabrainz.lucene.Term
import com.fenvivan.ealvabrainz.search.term.DateTermBuilder
import com.fenvivan.ealvabrainz.search.term.MbidTermBuilder
import com.fenvivan.ealvabrainz.search.term.NumberTermBuilder
import com.fenvivan.ealvabrainz.search.term.TermBuilder
import java.time.LocalDate

@BrainzMarker
class PlaceSearch(query: Query = Query()) : BaseSearch<Place.SearchField>(query) {
  fun address(term: String): Field = address { Term(term) }
  /**
   * Each single-value overload calls its builder form, so the field key appears only in the
   * builder form, and changing a key means editing only that method.
   */
  fun address(build: TermBuilder.() -> Term): Field = add(Place.SearchField.Address, TermBuilder().build())

  fun alias(term: String): Field = alias { Term(term) }
  fun alias(build: TermBuilder.() -> Term): Field = add(Place.SearchField.Alias, TermBuilder().build())

  fun area(term: AreaName): Field = area { Term(term) }
  fun area(build: TermBuilder.() -> Term): Field = add(Place.SearchField.Area, TermBuilder().build())

  fun beginDate(term: Year): Field = beginDate { Term(term) }
  fun beginDate(term: LocalDate): Field = beginDate { Term(term) }
  /**
   * Year and LocalDate inputs both go through DateTermBuilder and end in the same Begin field; End
   * works the same way.
   */
  fun beginDate(build: DateTermBuilder.() -> Term): Field =
    add(Place.SearchField.Begin, DateTermBuilder().build())

  fun comment(term: String): Field = comment { Term(term) }
  fun comment(build: TermBuilder.() -> Term): Field = add(Place.SearchField.Comment, TermBuilder().build())

  fun default(name: String): Field = default { Term(name) }
  fun default(build: TermBuilder.() -> Term): Field = add(Place.SearchField.Default, TermBuilder().build())

  fun endDate(term: Year): Field = endDate { Term(term) }
  fun endDate(term: LocalDate): Field = endDate { Term(term) }
  fun endDate(build: DateTermBuilder.() -> Term): Field = add(Place.SearchField.End, DateTermBuilder().build())
  /**
   * Unlike the other fields, ended has no builder form and adds its Boolean term directly.
   */
  fun ended(term: Boolean): Field = add(Place.SearchField.Ended, Term(term))

  fun latitude(term: Double): Field = latitude { Term(term) }
  /**
   * Latitude and longitude take Double values and build their terms with NumberTermBuilder.
   */
  fun latitude(build: NumberTermBuilder.() -> Term): Field =
    add(Place.SearchField.Latitude, NumberTermBuilder().build())

  fun longitude(term: Double): Field = longitude { Term(term) }
  fun longitude(build: NumberTermBuilder.() -> Term): Field =
    add(Place.SearchField.Longitude, NumberTermBuilder().build())

  fun place(term: PlaceName): Field = place { Term(term) }
  fun place(build: TermBuilder.() -> Term): Field = add(Place.SearchField.Place, TermBuilder().build())

  fun placeAccent(term: PlaceName): Field = placeAccent { Term(term) }
  fun placeAccent(build: TermBuilder.() -> Term): Field =
    add(Place.SearchField.PlaceAccent, TermBuilder().build())

  fun placeId(mbid: PlaceMbid): Field = placeId { Term(mbid) }
  /**
   * The builder is typed to PlaceMbid, so this field works only with place identifiers.
   */
  fun placeId(build: MbidTermBuilder<PlaceMbid>.() -> Term): Field =
    add(Place.SearchField.PlaceId, MbidTermBuilder<PlaceMbid>().build())

  fun type(type: String): Field = type { Term(type) }
  fun type(build: TermBuilder.() -> Term): Field = add(Place.SearchField.Type, TermBuilder().build())

  companion object {
    // Each call starts from a new PlaceSearch with a default Query, so no fields carry over
    // between calls.
    inline operator fun invoke(search: PlaceSearch.() -> Unit): String =
      PlaceSearch().apply(search).toString()
  }
}
