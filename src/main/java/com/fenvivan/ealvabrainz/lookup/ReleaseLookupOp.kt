package com.fenvivan.ealvabrainz.lookup

import com.fenvivan.ealvabrainz.brainz.data.Release
import com.fenvivan.ealvabrainz.common.TocParam
import com.fenvivan.ealvabrainz.common.cdstubs
import com.fenvivan.ealvabrainz.common.include
import com.fenvivan.ealvabrainz.common.mediaFormat
import com.fenvivan.ealvabrainz.common.status
import com.fenvivan.ealvabrainz.common.toc
import com.fenvivan.ealvabrainz.common.types

internal class ReleaseLookupOp : BaseSubqueryLookup<Release.Include>(), ReleaseLookup {
    /**
     * Include Restrictions
     * “isrcs” requires “recordings”
     *
     * @param set Set of includes
     */
    override fun validateInclude(set: Set<Release.Include>) {
        // Isrcs requires Recordings
        set.ifContainsThenRequires(Release.Include.Isrcs, Release.Include.Recordings)
    }

    /**
     * Plain lookup: neither types nor status is filtered against the include set.
     */
    fun queryMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        val incSet = allIncludes
        include(incSet)
        types(typeSet) // no need to validate, no req for type
        status(statusSet) // no need to validate, no req for status
    }

    /**
     * This overload writes include, toc, cdstubs and media format only. Any typeSet or statusSet
     * set by the block is dropped.
     */
    fun queryMap(
        toc: TocParam?,
        excludeCDStubs: Boolean,
        allMediumFormats: Boolean
    ): Map<String, String> = mutableMapOf<String, String>().apply {
        val incSet = allIncludes
        include(incSet)
        // A null toc is passed on as is.
        toc(toc)
        cdstubs(excludeCDStubs)
        mediaFormat(allMediumFormats)
    }
}
