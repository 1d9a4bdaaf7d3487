package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

/**
 * Annotation search results.
 */
@JsonClass(generateAdapter = true)
class AnnotationList(
  val created: String = "",
  val count: Int = 0,
  val offset: Int = 0,
  val annotations: List<Annotation> = emptyList()
)
