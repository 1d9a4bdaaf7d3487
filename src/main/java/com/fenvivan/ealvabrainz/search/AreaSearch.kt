/*
 * Builds an area search query through a Kotlin builder-style API in which each function pairs one
 * `SearchField` with a `Term` and hands both to the inherited `add`, returning the resulting
 * `Field`. Most fields come in two forms: a plain value, which is wrapped in a `Term`, and a
 * lambda that runs against a fresh builder as receiver and yields the `Term`. The companion
 * `invoke` creates an `AreaSearch`, applies the caller's block to it and returns its `toString`.
 */
package com.fenvivan.ealvabrainz.search

import com.fenvivan.ealvabrainz.brainz.data.Area
import com.fenvivan.ealvabrainz.brainz.data.Area.SearchField
import com.fenvivan.ealvabrainz.brainz.data.AreaMbid
import com.fenvivan.ealvabrainz.common.BrainzMarker
import com.fenvivan.ealvabrainz.common.brainzFormat
import com.fenvivan.ealvabrainz.lucene.Field
import com.fenvivan.ealvabrainz.lucene.Phrase
import com.fenvivan.ealvabrainz.lucene.SingleTerm
import com.fenvivan.ealvabrainz.lucene.Term
import com.fenvivan.ealvabrainz.search.term.DateTermBuilder
import com.fenvivan.ealvabrainz.search.term.MbidTermBuilder
import com.fenvivan.ealvabrainz.search.term.TermBuilder
import java.time.LocalDate

@BrainzMarker
class AreaSearch : BaseSearch<Area.SearchField>() {
  /**
   * The plain overload only wraps the MBID and calls the lambda overload, so both paths reach
   * `add` with `AreaId`.
   */
  fun areaId(mbid: AreaMbid): Field = areaId { Term(mbid) }
  fun areaId(build: MbidTermBuilder<AreaMbid>.() -> Term): Field =
    add(SearchField.AreaId, build(MbidTermBuilder()))

  fun type(type: String): Field = type { Term(type) }
  fun type(build: TermBuilder.() -> Term): Field =
    add(SearchField.Type, build(TermBuilder()))

  fun comment(term: String): Field = comment { Term(term) }
  fun comment(build: TermBuilder.() -> Term): Field =
    add(SearchField.Comment, build(TermBuilder()))

  fun alias(term: String): Field = alias { Term(term) }
  fun alias(build: TermBuilder.() -> Term): Field =
    add(SearchField.Alias, build(TermBuilder()))

  fun area(term: String): Field = area { Term(term) }
  fun area(build: TermBuilder.() -> Term): Field =
    add(SearchField.AreaName, build(TermBuilder()))

  fun areaAccent(term: String): Field = areaAccent { Term(term) }
  fun areaAccent(build: TermBuilder.() -> Term): Field =
    add(SearchField.AreaAccent, build(TermBuilder()))

  fun default(name: String): Field = default { Term(name) }
  fun default(build: TermBuilder.() -> Term): Field =
    add(SearchField.Default, build(TermBuilder()))

  fun tag(term: String): Field = tag { Term(term) }
  fun tag(build: TermBuilder.() -> Term): Field =
    add(SearchField.Tag, build(TermBuilder()))

  /**
   * A `LocalDate` is formatted with `brainzFormat` and sent as a `Phrase`, while a raw String goes
   * in unchanged as a `SingleTerm`; the lambda form gets a `DateTermBuilder` instead of a plain
   * `TermBuilder`.
   */
  fun beginDate(term: LocalDate): Field = beginDate { Phrase(term.brainzFormat()) }
  fun beginDate(term: String): Field = beginDate { SingleTerm(term) }
  fun beginDate(build: DateTermBuilder.() -> Term): Field =
    add(SearchField.Begin, build(DateTermBuilder()))

  fun endDate(term: LocalDate): Field = endDate { Phrase(term.brainzFormat()) }
  fun endDate(term: String): Field = endDate { SingleTerm(term) }
  fun endDate(build: DateTermBuilder.() -> Term): Field =
    add(SearchField.End, build(DateTermBuilder()))
  /**
   * String interpolation turns the Boolean into the text "true" or "false"; this field has no
   * builder overload.
   */
  fun ended(term: Boolean): Field = add(SearchField.Ended, SingleTerm("$term"))
  fun iso(term: String): Field = iso { Term(term) }
  fun iso(build: TermBuilder.() -> Term): Field =
    add(SearchField.Iso, build(TermBuilder()))

  companion object {
    // Each call starts from a new `AreaSearch`, so fields added in one block never carry over into
    // another query.
    inline operator fun invoke(search: AreaSearch.() -> Unit): String =
      AreaSearch().apply(search).toString()
  }
}
