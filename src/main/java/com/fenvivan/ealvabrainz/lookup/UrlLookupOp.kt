/*
 * Joins BaseEntityLookup to UrlLookup and adds no members of its own.
 */
package com.fenvivan.ealvabrainz.lookup

import com.fenvivan.ealvabrainz.brainz.data.Url

internal class UrlLookupOp : BaseEntityLookup<Url.Include>(), UrlLookup
