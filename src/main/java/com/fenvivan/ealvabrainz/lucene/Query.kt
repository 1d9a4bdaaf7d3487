package com.fenvivan.ealvabrainz.lucene

/**
 * A Lucene query: its fields in the order added, separated by one space.
 */
class Query {
  /**
   * Clauses keep the order in which they were added. No operator is placed between them.
   */
  private val fields = mutableListOf<Field>()

  fun add(field: Field): Field = field.also { fields.add(it) }

  override fun toString(): String = fields.joinToString(" ")
}

/**
 * One clause, `name:term`, or the term alone for the default field, whose name is empty.
 */
class Field(val name: String, val term: Term) {
  /**
   * With an empty name the term stands alone, as in "guitar tag:rock".
   */
  override fun toString(): String = if (name.isEmpty()) "$term" else "$name:$term"
}
