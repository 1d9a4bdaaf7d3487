/*
 * A work browse: BaseBrowse collects Work.Browse includes and builds the query map.
 */
package com.fenvivan.ealvabrainz.browse

import com.fenvivan.ealvabrainz.brainz.data.Work

internal class WorkBrowseOp(browseOn: WorkBrowse.BrowseOn) : BaseBrowse<Work.Browse>(browseOn), WorkBrowse
