package com.fenvivan.ealvabrainz.browse

import com.fenvivan.ealvabrainz.brainz.data.Inc
import com.fenvivan.ealvabrainz.common.Limit
import com.fenvivan.ealvabrainz.common.Offset
import com.fenvivan.ealvabrainz.common.QueryMapItem
import com.fenvivan.ealvabrainz.common.include

/**
 * Collects the includes of a browse anchored on [browseOn] and builds its query map.
 */
internal abstract class BaseBrowse<B : Inc>(private val browseOn: QueryMapItem) : EntityBrowse<B> {
    /**
     * Repeated include calls add up, and a word given twice is sent once.
     */
    private val includeSet = mutableSetOf<Inc>()

    override fun include(vararg include: B) {
        includeSet.addAll(include)
    }

    /** The includes to send; throws IllegalArgumentException when they break a rule. */
    open fun Set<Inc>.verifyIncludes(): Set<Inc> = this

    fun queryMap(limit: Limit?, offset: Offset?): Map<String, String> =
        mutableMapOf<String, String>().apply {
            // The anchor parameter is always put, whatever the includes.
            put(browseOn.name, browseOn.value)
            // Runs on every queryMap call, so a subclass rule throws when the map is built, not
            // when include is called.
            include(includeSet.verifyIncludes())
            if (limit != null) put("limit", limit.value.toString())
            if (offset != null) put("offset", offset.value.toString())
        }
}
