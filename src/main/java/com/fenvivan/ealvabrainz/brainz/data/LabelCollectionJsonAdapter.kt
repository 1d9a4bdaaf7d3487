/*
 * Converts LabelCollection to and from JSON. fromJson walks the object's keys, maps each to an
 * index through options, decodes the value with a shared String or Int adapter and clears that
 * index's bit in mask0. When all seven keys appeared it calls the primary constructor. Otherwise
 * it reflectively calls the defaults constructor with the mask, so absent fields take their Kotlin
 * defaults. toJson always writes all seven keys in the same order.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabelCollectionJsonAdapter(moshi: Moshi) : JsonAdapter<LabelCollection>() {
  /**
   * The position of each name is the index returned by selectName and also the mask0 bit cleared
   * for it: "id" is 0, "label-count" is 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "name", "editor", "entity-type", "type", "type-id", "label-count"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java,
      emptySet(), "id"
  )

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(
      Int::class.javaPrimitiveType,
      emptySet(), "labelCount"
  )

  /**
   * The defaults constructor is looked up on first need and reused; two threads racing only repeat
   * the lookup.
   */
  @Volatile private var constructorRef: Constructor<LabelCollection>? = null

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("LabelCollection").append(')')
  }

  override fun fromJson(reader: JsonReader): LabelCollection {
    var id: String? = null
    var name: String? = null
    var editor: String? = null
    var entityType: String? = null
    var type: String? = null
    var typeId: String? = null
    // An Int cannot be null, so 0 is a placeholder; the mask, not this value, says whether the key
    // was seen.
    var labelCount: Int = 0
    // All bits start set, meaning "missing"; decoding a key clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are consumed so the loop stays aligned with the stream.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // A present but JSON-null value throws instead of falling back to the default.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
              "id", reader
          )
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
              "name", reader
          )
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          editor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("editor",
              "editor", reader
          )
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          entityType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityType",
              "entity-type", reader
          )
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
              "type", reader
          )
          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> {
          typeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeId",
              "type-id", reader
          )
          mask0 = mask0 and 0xffffffdf.toInt()
        }

        6 -> {
          labelCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelCount",
              "label-count", reader
          )
          // With all seven keys seen, -1 with bits 0 to 6 cleared is 0xffffff80, the value tested
          // below.
          mask0 = mask0 and 0xffffffbf.toInt()
        }

      }
    }
    reader.endObject()
    // Every field was present: call the primary constructor, otherwise the defaults constructor
    return if (mask0 == 0xffffff80.toInt()) {
      // Each non-null assertion holds because the matching bit was cleared only after an
      // assignment.
      LabelCollection(id!!, name!!, editor!!, entityType!!, type!!, typeId!!, labelCount)
    } else {
      val localConstructor: Constructor<LabelCollection> = constructorRef ?:
          LabelCollection::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it }
      // Example: only id and name given leaves mask0 at 0xfffffffc, so the other five take their
      // defaults; the trailing null fills the marker parameter.
      localConstructor.newInstance(id, name, editor, entityType, type, typeId, labelCount, mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: LabelCollection?) {
    if (value == null) {
      // Writing a null value needs the adapter to be wrapped by nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("editor")
    stringAdapter.toJson(writer, value.editor)
    writer.name("entity-type")
    stringAdapter.toJson(writer, value.entityType)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("type-id")
    stringAdapter.toJson(writer, value.typeId)
    writer.name("label-count")
    intAdapter.toJson(writer, value.labelCount)
    writer.endObject()
  }
}
