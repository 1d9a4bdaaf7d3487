/*
 * Turns a label lookup block into a map of query parameters. validateInclude pairs DiscIds, Media
 * and ArtistCredits each with Releases. queryMap writes the includes, then the type and status
 * filters, each checked against those same includes.
 */
package com.fenvivan.ealvabrainz.lookup

import com.fenvivan.ealvabrainz.brainz.data.Label
import com.fenvivan.ealvabrainz.common.include
import com.fenvivan.ealvabrainz.common.status
import com.fenvivan.ealvabrainz.common.types

internal class LabelLookupOp : BaseSubqueryLookup<Label.Include>(), LabelLookup {
    /**
     * Include Restrictions
     * “discids” requires “releases”
     * “media” requires “releases”
     *
     * @param set Set of includes
     */
    override fun validateInclude(set: Set<Label.Include>) {
        // DiscIds, Media, and ArtistCredits requires releases
        set.ifContainsThenRequires(Label.Include.DiscIds, Label.Include.Releases)
        set.ifContainsThenRequires(Label.Include.Media, Label.Include.Releases)
        set.ifContainsThenRequires(Label.Include.ArtistCredits, Label.Include.Releases)
    }

    fun queryMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        // This is read once, so the include, type and status steps all see the same set.
        val incSet = allIncludes
        include(incSet)
        // If typeSet is null, the check is skipped and null is passed to types.
        types(typeSet?.ensureValidType(incSet))
        status(statusSet?.ensureValidStatus(incSet))
    }
}
