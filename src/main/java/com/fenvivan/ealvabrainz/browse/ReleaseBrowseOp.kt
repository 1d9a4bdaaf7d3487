/*
 * Release browse operation that inherits from BaseBrowse and overrides only verifyIncludes, adding
 * a check on how ratings are combined with other includes.
 */
package com.fenvivan.ealvabrainz.browse

import com.fenvivan.ealvabrainz.brainz.data.Inc
import com.fenvivan.ealvabrainz.brainz.data.Release

internal class ReleaseBrowseOp(browseOn: ReleaseBrowse.BrowseOn) : BaseBrowse<Release.Browse>(browseOn), ReleaseBrowse {
    /** Ratings may only be requested together with labels, recordings or release groups. */
    override fun Set<Inc>.verifyIncludes(): Set<Inc> {
        // Includes that permit Ratings; any one of them is enough.
        val supportsRatings = setOf(
            Release.Browse.Labels,
            Release.Browse.Recordings,
            Release.Browse.ReleaseGroups
        )
        // For example, {Ratings, Labels} passes, an empty set passes, and {Ratings} alone fails
        // with IllegalArgumentException. A set that passes is returned unchanged.
        require(
            Release.Browse.Ratings in this && any { it in supportsRatings } ||
                Release.Browse.Ratings !in this
        ) {
            "If includes contains ${Release.Browse.Ratings} " +
                "it must also contain one of $supportsRatings"
        }
        return this
    }
}
