/*
 * Builds a search query string over event fields through a Kotlin DSL. Each field has a
 * plain-value overload that delegates to a builder-lambda overload. That overload runs the lambda
 * on a fresh builder and hands the resulting Term, with its Event.SearchField, to the inherited
 * add. Terms collect in the Query given to the constructor, in the order the calls are made. The
 * companion invoke creates an instance, runs the caller's block on it and returns the text from
 * toString.
 */
package com.fenvivan.ealvabrainz.search

import com.fenvivan.ealvabrainz.brainz.data.AreaMbid
import com.fenvivan.ealvabrainz.brainz.data.ArtistMbid
import com.fenvivan.ealvabrainz.brainz.data.Event
import com.fenvivan.ealvabrainz.brainz.data.EventMbid
import com.fenvivan.ealvabrainz.brainz.data.PlaceMbid
import com.fenvivan.ealvabrainz.common.BrainzMarker
import com.fenvivan.ealvabrainz.lucene.Query
import com.fenvivan.ealvabrainz.lucene.SingleTerm
import com.fenvivan.ealvabrainz.lucene.Term
import com.fenvivan.ealvabrainz.search.term.DateTermBuilder
import com.fenvivan.ealvabrainz.search.term.MbidTermBuilder
import com.fenvivan.ealvabrainz.search.term.TermBuilder
import java.time.LocalDate

@BrainzMarker
class EventSearch(query: Query = Query()) : BaseSearch<Event.SearchField>(query) {
    fun alias(term: String) = alias { Term(term) }
    /**
     * Every builder overload creates its builder per call, so no builder state carries over
     * between fields.
     */
    fun alias(build: TermBuilder.() -> Term) = add(Event.SearchField.Alias, build(TermBuilder()))

    fun area(term: String) = area { Term(term) }
    fun area(build: TermBuilder.() -> Term) = add(Event.SearchField.AreaName, build(TermBuilder()))

    fun areaId(mbid: AreaMbid) = areaId { Term(mbid) }
    /**
     * MbidTermBuilder is typed by the id kind, so the lambda for this field builds against
     * AreaMbid values only.
     */
    fun areaId(build: MbidTermBuilder<AreaMbid>.() -> Term) = add(Event.SearchField.AreaId, build(MbidTermBuilder()))

    fun artist(name: String) = artist { Term(name) }
    fun artist(build: TermBuilder.() -> Term) = add(Event.SearchField.Artist, build(TermBuilder()))

    fun artistId(mbid: ArtistMbid) = artistId { Term(mbid) }
    fun artistId(build: MbidTermBuilder<ArtistMbid>.() -> Term) = add(
        Event.SearchField.ArtistId, build(MbidTermBuilder())
    )

    fun beginDate(term: LocalDate) = beginDate { Term(term) }
    /**
     * Text is wrapped as-is in a SingleTerm instead of going through the builder's Term, so the
     * string reaches the query unconverted.
     */
    fun beginDate(term: String) = beginDate { SingleTerm(term) }
    fun beginDate(build: DateTermBuilder.() -> Term) = add(Event.SearchField.Begin, build(DateTermBuilder()))

    fun comment(term: String) = comment { Term(term) }
    fun comment(build: TermBuilder.() -> Term) = add(Event.SearchField.Comment, build(TermBuilder()))

    fun default(name: String) = default { Term(name) }
    fun default(build: TermBuilder.() -> Term) = add(Event.SearchField.Default, build(TermBuilder()))

    fun endDate(term: LocalDate) = endDate { Term(term) }
    fun endDate(term: String) = endDate { SingleTerm(term) }
    fun endDate(build: DateTermBuilder.() -> Term) = add(Event.SearchField.End, build(DateTermBuilder()))

    /**
     * Has no builder overload; true and false become the literal strings "true" and "false".
     */
    fun ended(term: Boolean) = add(Event.SearchField.Ended, SingleTerm(term.toString()))

    fun event(term: String) = event { Term(term) }
    fun event(build: TermBuilder.() -> Term) = add(Event.SearchField.EventName, build(TermBuilder()))

    fun eventAccent(term: String) = eventAccent { Term(term) }
    fun eventAccent(term: TermBuilder.() -> Term) = add(Event.SearchField.EventAccent, term(TermBuilder()))

    fun eventId(mbid: EventMbid) = eventId { Term(mbid) }
    fun eventId(build: MbidTermBuilder<EventMbid>.() -> Term) = add(Event.SearchField.EventId, build(MbidTermBuilder()))

    fun place(term: String) = place { Term(term) }
    fun place(term: TermBuilder.() -> Term) = add(Event.SearchField.Place, term(TermBuilder()))

    fun placeId(mbid: PlaceMbid) = placeId { Term(mbid) }
    fun placeId(build: MbidTermBuilder<PlaceMbid>.() -> Term) = add(
        Event.SearchField.PlaceId, build(
            MbidTermBuilder()
        )
    )

    fun tag(term: String) = tag { Term(term) }
    fun tag(build: TermBuilder.() -> Term) = add(Event.SearchField.Tag, build(TermBuilder()))

    fun type(type: String) = type { Term(type) }
    fun type(build: TermBuilder.() -> Term) = add(Event.SearchField.Type, build(TermBuilder()))

    companion object {
        // The block runs with the new instance as receiver. Because it is crossinline, it cannot
        // return non-locally from invoke, so toString is always reached after the block finishes.
        inline operator fun invoke(crossinline search: EventSearch.() -> Unit): String =
            EventSearch().apply { search() }.toString()
    }
}
