/*
 * Builds an instrument search query through a Kotlin DSL: each field method pairs an
 * Instrument.SearchField with a Term and passes both to the inherited add, which returns the
 * resulting Field. Every field has two overloads. The plain-value one wraps its argument in Term
 * and forwards to the lambda one, so only the lambda overloads call add. The companion invoke
 * creates a fresh instance over a new Query, runs the caller's block against it, and returns that
 * instance's toString.
 */
package com.fenvivan.ealvabrainz.search

import com.fenvivan.ealvabrainz.brainz.data.Instrument
import com.fenvivan.ealvabrainz.brainz.data.InstrumentMbid
import com.fenvivan.ealvabrainz.common.BrainzMarker
import com.fenvivan.ealvabrainz.common.InstrumentName
import com.fenvivan.ealvabrainz.lucene.Field
import com.fenvivan.ealvabrainz.lucene.Query
import com.fenvivan.ealvabrainz.lucene.Term
import com.fenvivan.ealvabrainz.search.term.MbidTermBuilder
import com.fenvivan.ealvabrainz.search.term.TermBuilder

/**
 * Instrument field query builder
 */
@BrainzMarker
public class InstrumentSearch(query: Query = Query()) :
    BaseSearch<Instrument.SearchField>(query) {

    public fun alias(term: String): Field {
        return alias { Term(term) }
    }

    /**
     * Each call runs the builder lambda against a new TermBuilder, so no builder state carries
     * over between fields; the Term the lambda returns is what gets added.
     */
    public fun alias(build: TermBuilder.() -> Term): Field {
        return add(Instrument.SearchField.Alias, build(TermBuilder()))
    }

    public fun comment(term: String): Field {
        return comment { Term(term) }
    }

    public fun comment(build: TermBuilder.() -> Term): Field {
        return add(Instrument.SearchField.Comment, build(TermBuilder()))
    }

    public fun default(name: String): Field {
        return default { Term(name) }
    }

    public fun default(build: TermBuilder.() -> Term): Field {
        return add(Instrument.SearchField.Default, build(TermBuilder()))
    }

    public fun description(term: String): Field {
        return description { Term(term) }
    }

    public fun description(term: TermBuilder.() -> Term): Field {
        return add(Instrument.SearchField.Description, term(TermBuilder()))
    }

    public fun instrumentId(mbid: InstrumentMbid): Field {
        return instrumentId { Term(mbid) }
    }

    /**
     * The ID field uses an MbidTermBuilder typed to InstrumentMbid instead of the plain
     * TermBuilder, so this lambda builds its Term from instrument MBIDs.
     */
    public fun instrumentId(build: MbidTermBuilder<InstrumentMbid>.() -> Term): Field {
        return add(Instrument.SearchField.InstrumentId, build(MbidTermBuilder()))
    }

    /**
     * Unlike the other plain overloads this takes an InstrumentName rather than a String, and it
     * targets the InstrumentName search field.
     */
    public fun instrument(term: InstrumentName): Field {
        return instrument { Term(term) }
    }

    public fun instrument(build: TermBuilder.() -> Term): Field {
        return add(Instrument.SearchField.InstrumentName, build(TermBuilder()))
    }

    public fun instrumentAccent(term: String): Field {
        return instrumentAccent { Term(term) }
    }

    public fun instrumentAccent(term: TermBuilder.() -> Term): Field {
        return add(Instrument.SearchField.InstrumentAccent, term(TermBuilder()))
    }

    public fun tag(term: String): Field {
        return tag { Term(term) }
    }

    public fun tag(build: TermBuilder.() -> Term): Field {
        return add(Instrument.SearchField.Tag, build(TermBuilder()))
    }

    public fun type(type: String): Field {
        return type { Term(type) }
    }

    public fun type(build: TermBuilder.() -> Term): Field {
        return add(Instrument.SearchField.Type, build(TermBuilder()))
    }

    public companion object {
        /**
         * Being inline, the block's body is inlined at the call site; toString is called only
         * after the block finishes, so every field call inside it has already reached add.
         */
        public inline operator fun invoke(search: InstrumentSearch.() -> Unit): String {
            return with(InstrumentSearch()) {
                search()
                toString()
            }
        }
    }
}
