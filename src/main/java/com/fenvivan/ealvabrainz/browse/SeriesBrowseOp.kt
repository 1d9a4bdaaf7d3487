/*
 * Series browse operation that takes all of its behaviour from BaseBrowse unchanged.
 */
package com.fenvivan.ealvabrainz.browse

import com.fenvivan.ealvabrainz.brainz.data.Series

internal class SeriesBrowseOp(browseOn: SeriesBrowse.BrowseOn) : BaseBrowse<Series.Browse>(browseOn), SeriesBrowse
