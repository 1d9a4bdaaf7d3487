/*
 * Label browse operation that takes all of its behaviour from BaseBrowse unchanged.
 */
package com.fenvivan.ealvabrainz.browse

import com.fenvivan.ealvabrainz.brainz.data.Label

internal class LabelBrowseOp(browseOn: LabelBrowse.BrowseOn) : BaseBrowse<Label.Browse>(browseOn), LabelBrowse
