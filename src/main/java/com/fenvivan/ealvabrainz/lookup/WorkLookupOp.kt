/*
 * Joins BaseEntityLookup to WorkLookup and adds no members of its own.
 */
package com.fenvivan.ealvabrainz.lookup

import com.fenvivan.ealvabrainz.brainz.data.Work

internal class WorkLookupOp : BaseEntityLookup<Work.Include>(), WorkLookup
