/*
 * Converts a Url to and from a JSON object with the keys id, resource and relations, using Moshi.
 * fromJson matches each key to its position in a fixed options list, reads the value with a shared
 * String adapter or a List<Relation> adapter, and marks each key it has read in a bit mask. toJson
 * writes the same three keys in the same order. The only mutable state is the constructor cache,
 * which is filled on first use.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class UrlJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Url>() {
  /**
   * The order of these names matters: selectName returns the matching index, and 0, 1 and 2 pick
   * the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "resource",
      "relations")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Moshi needs the full List<Relation> type to find the adapter for the Relation elements.
   */
  private val listOfRelationAdapter: JsonAdapter<List<Relation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Relation::class.java), emptySet(),
      "relations")

  /**
   * Volatile, so a constructor cached by one thread is seen by the others; if two threads race,
   * both just look it up.
   */
  @Volatile
  private var constructorRef: Constructor<Url>? = null

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Url").append(')')
  }

  override fun fromJson(reader: JsonReader): Url {
    var id: String? = null
    var resource: String? = null
    var relations: List<Relation>? = null
    // Starts with all bits set; reading id clears bit 0, resource bit 1 and relations bit 2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A key that is present with a JSON null value fails here at once.
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            resource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resource",
                "resource", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            relations = listOfRelationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("relations",
                "relations", reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If all three keys are read, the mask is 0xfffffff8. If only id and resource are read, it is
    // 0xfffffffc, so the else branch runs and the relations check throws.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return Url(
          id = id as String,
          resource = resource as String,
          relations = relations as List<Relation>
      )
    } else {
      // No property has a default, so a field left out is a missing-property error.
      id ?: throw Util.missingProperty("id", "id", reader)
      resource ?: throw Util.missingProperty("resource", "resource", reader)
      relations ?: throw Util.missingProperty("relations", "relations", reader)
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Url> = this.constructorRef ?:
          Url::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Keeps the looked-up constructor so later calls skip the reflection lookup.
          this.constructorRef = it }
      // The mask tells the defaults constructor which arguments were absent.
      return localConstructor.newInstance(
          id,
          resource,
          relations,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Url?) {
    // A null Url is rejected; a nullable value needs the adapter wrapped with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("resource")
    stringAdapter.toJson(writer, value_.resource)
    writer.name("relations")
    listOfRelationAdapter.toJson(writer, value_.relations)
    writer.endObject()
  }
}
