/*
 * Builds release lookup query maps in two ways: a plain one with includes, types and status, or
 * one with a TOC and CD stub and medium-format flags in place of the type and status filters.
 */
package com.fenvivan.ealvabrainz.lookup

import com.fenvivan.ealvabrainz.brainz.data.Release
import com.fenvivan.ealvabrainz.common.TocParam

interface ReleaseLookup : EntitySubqueryLookup<Release.Include> {
    companion object {
        operator fun invoke(lookup: ReleaseLookup.() -> Unit): Map<String, String> =
            ReleaseLookupOp().apply { lookup(this) }.queryMap()

        operator fun invoke(
            toc: TocParam?,
            excludeCDStubs: Boolean,
            allMediumFormats: Boolean,
            lookup: ReleaseLookup.() -> Unit
        ): Map<String, String> =
            ReleaseLookupOp().apply {
                // The block runs first, so its includes are set before queryMap reads them.
                lookup(this)
            }.queryMap(toc, excludeCDStubs, allMediumFormats)
    }
}
