/*
 * Runs a recording lookup block on a new RecordingLookupOp and returns the query parameter map it
 * builds.
 */
package com.fenvivan.ealvabrainz.lookup

import com.fenvivan.ealvabrainz.brainz.data.Recording

interface RecordingLookup : EntitySubqueryLookup<Recording.Include> {
    companion object {
        operator fun invoke(lookup: RecordingLookup.() -> Unit): Map<String, String> =
            RecordingLookupOp().apply { lookup(this) }.queryMap()
    }
}
