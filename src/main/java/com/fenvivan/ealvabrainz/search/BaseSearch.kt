package com.fenvivan.ealvabrainz.search

import com.fenvivan.ealvabrainz.brainz.data.EntitySearchField
import com.fenvivan.ealvabrainz.lucene.Field
import com.fenvivan.ealvabrainz.lucene.Query
import com.fenvivan.ealvabrainz.lucene.Term

/**
 * A search of one entity: each field added goes into [query], whose text is [toString].
 */
abstract class BaseSearch<F : EntitySearchField>(private val query: Query = Query()) {
  /**
   * The field's value becomes the clause name. An empty value gives a default-field clause.
   */
  fun add(field: F, term: Term): Field = query.add(Field(field.value, term))

  /**
   * This is the fields in the order they were added, one space apart.
   */
  override fun toString(): String = query.toString()
}
