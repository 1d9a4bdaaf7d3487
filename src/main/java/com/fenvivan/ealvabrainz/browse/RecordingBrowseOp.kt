/*
 * Recording browse operation that takes all of its behaviour from BaseBrowse unchanged.
 */
package com.fenvivan.ealvabrainz.browse

import com.fenvivan.ealvabrainz.brainz.data.Recording

internal class RecordingBrowseOp(browseOn: RecordingBrowse.BrowseOn) : BaseBrowse<Recording.Browse>(browseOn), RecordingBrowse
