package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

/**
 * Browse collection(s); each collection is read as the subclass its entity type names.
 */
@JsonClass(generateAdapter = true)
class BrowseCollectionList(
  val collectionCount: Int = 0,
  val collectionOffset: Int = 0,
  val collections: List<Collection> = emptyList()
)
