package com.fenvivan.ealvabrainz.lookup

import com.fenvivan.ealvabrainz.brainz.data.Inc
import com.fenvivan.ealvabrainz.brainz.data.Release
import com.fenvivan.ealvabrainz.brainz.data.ReleaseGroup
import com.fenvivan.ealvabrainz.common.incText

/**
 * Collects the includes of a lookup.
 */
internal abstract class BaseEntityLookup<M : Inc> : EntityLookup<M> {
    /**
     * mutableSetOf keeps the order in which each include was first added. An include asked for
     * twice appears once, and that order sets the order of the words in inc.
     */
    private val includeSet = mutableSetOf<M>()

    /**
     * Each call adds to the includes from earlier calls, and none is ever removed.
     */
    override fun include(vararg include: M) {
        includeSet.addAll(include)
    }

    /** Every include asked for, after [validateInclude] has checked them. */
    val allIncludes: Set<M>
        get() = includeSet.also { validateInclude(it) }

    /** The `inc` text, the words joined with `+`, or null when there are none. */
    val include: String?
        get() = allIncludes.incText()

    /** Throws IllegalArgumentException when [set] breaks one of the lookup's include rules. */
    open fun validateInclude(set: Set<M>) {}

    /**
     * Passes when [contains] is absent or [requires] is present. For example, isrcs without
     * recordings fails with "Include isrcs requires recordings".
     */
    fun Set<M>.ifContainsThenRequires(contains: M, requires: M) {
        require(contains !in this || requires in this) {
            "Include ${contains.value} requires ${requires.value}"
        }
    }
}

/**
 * Collects the includes of a lookup and the type and status filters of its subqueries.
 */
internal abstract class BaseSubqueryLookup<M : Inc> :
    BaseEntityLookup<M>(), EntitySubqueryLookup<M> {
    /**
     * Null until types is called. A call with no arguments sets an empty set, not null.
     */
    var typeSet: Set<ReleaseGroup.Type>? = null
        private set
    var statusSet: Set<Release.Status>? = null
        private set

    /**
     * A later call replaces the earlier types rather than adding to them. Status works the same
     * way.
     */
    override fun types(vararg types: ReleaseGroup.Type) {
        typeSet = types.toSet()
    }

    override fun status(vararg status: Release.Status) {
        statusSet = status.toSet()
    }
}

/** This type filter, when [incSet] includes releases or release groups for it to filter. */
internal fun Set<ReleaseGroup.Type>.ensureValidType(incSet: Set<Inc>): Set<ReleaseGroup.Type> {
    // This matches on the include's word, so the Inc of any entity can satisfy it.
    require(incSet.any { it.value == "releases" || it.value == "release-groups" }) {
        "Type requires include releases or release-groups"
    }
    return this
}

/** This status filter, when [incSet] includes releases for it to filter. */
internal fun Set<Release.Status>.ensureValidStatus(incSet: Set<Inc>): Set<Release.Status> {
    require(incSet.any { it.value == "releases" }) { "Status requires include releases" }
    return this
}
