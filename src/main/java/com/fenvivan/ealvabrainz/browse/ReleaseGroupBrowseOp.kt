/*
 * Release group browse operation that takes all of its behaviour from BaseBrowse, with no
 * overrides.
 */
package com.fenvivan.ealvabrainz.browse

import com.fenvivan.ealvabrainz.brainz.data.ReleaseGroup

internal class ReleaseGroupBrowseOp(browseOn: ReleaseGroupBrowse.BrowseOn) :
    BaseBrowse<ReleaseGroup.Browse>(browseOn), ReleaseGroupBrowse
