/*
 * Builds the query map for recording lookups. Include validation pairs DiscIds and Media each with
 * Releases. queryMap reads the includes once, writes them, and then writes the types and status,
 * each checked against that include set.
 */
package com.fenvivan.ealvabrainz.lookup

import com.fenvivan.ealvabrainz.brainz.data.Recording
import com.fenvivan.ealvabrainz.common.include
import com.fenvivan.ealvabrainz.common.status
import com.fenvivan.ealvabrainz.common.types

internal class RecordingLookupOp : BaseSubqueryLookup<Recording.Include>(), RecordingLookup {
    /**
     * Include Restrictions
     * “discids” requires “releases”
     * “media” requires “releases”
     *
     * @param set Set of includes
     */
    override fun validateInclude(set: Set<Recording.Include>) {
        set.ifContainsThenRequires(Recording.Include.DiscIds, Recording.Include.Releases)
        set.ifContainsThenRequires(Recording.Include.Media, Recording.Include.Releases)
    }

    fun queryMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        val incSet = allIncludes
        include(incSet)
        // If typeSet is null, the check is skipped and null is passed on.
        types(typeSet?.ensureValidType(incSet))
        status(statusSet?.ensureValidStatus(incSet))
    }
}
