package com.fenvivan.ealvabrainz.lookup

import com.fenvivan.ealvabrainz.brainz.data.ReleaseGroup
import com.fenvivan.ealvabrainz.common.include
import com.fenvivan.ealvabrainz.common.status
import com.fenvivan.ealvabrainz.common.types

internal class ReleaseGroupLookupOp : BaseSubqueryLookup<ReleaseGroup.Include>(), ReleaseGroupLookup {
    /**
     * Include Restrictions
     * “discids” requires “releases”
     * “media” requires “releases”
     *
     * @param set Set of includes
     */
    override fun validateInclude(set: Set<ReleaseGroup.Include>) {
        set.ifContainsThenRequires(ReleaseGroup.Include.DiscIds, ReleaseGroup.Include.Releases)
        set.ifContainsThenRequires(ReleaseGroup.Include.Media, ReleaseGroup.Include.Releases)
    }

    fun queryMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        // allIncludes is read once and shared by include and the status check.
        val incSet = allIncludes
        include(incSet)
        types(typeSet) // no need to validate, no req for type
        // Unlike types, status is still filtered against incSet; a null statusSet passes through
        // as null.
        status(statusSet?.ensureValidStatus(incSet))
    }
}
