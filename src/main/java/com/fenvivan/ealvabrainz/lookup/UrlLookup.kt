/*
 * Runs a URL lookup block on a new UrlLookupOp and returns its include string or null.
 */
package com.fenvivan.ealvabrainz.lookup

import com.fenvivan.ealvabrainz.brainz.data.Url

interface UrlLookup : EntityLookup<Url.Include> {
    companion object {
        operator fun invoke(lookup: UrlLookup.() -> Unit): String? =
            UrlLookupOp().apply { lookup(this) }.include
    }
}
