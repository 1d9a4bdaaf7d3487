/*
 * Converts between a JSON object with hyphenated keys and an AreaCollection, reading seven known
 * keys and writing them back. fromJson matches each key against a fixed options list, decodes the
 * value with a shared String or Int adapter, and clears one bit of a mask for each key found.
 * After the object ends, the mask decides between calling the AreaCollection constructor directly
 * and calling its defaults constructor through reflection, which is looked up once and cached.
 * toJson writes all seven keys in the same fixed order, whichever keys the input held.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AreaCollectionJsonAdapter(moshi: Moshi) : JsonAdapter<AreaCollection>() {
  /**
   * Position in this list is the index selectName returns, so cases 0 to 6 in fromJson must keep
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "name",
      "editor",
      "entity-type",
      "type",
      "type-id",
      "area-count")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "areaCount")

  /**
   * Holds the defaults constructor once found; Volatile lets a lookup made on one thread be seen
   * by others, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AreaCollection>? = null

  override fun toString(): String = StringBuilder(36)
      .append("GeneratedJsonAdapter(").append("AreaCollection").append(')')
      .toString()

  override fun fromJson(reader: JsonReader): AreaCollection {
    var id: String? = null
    var name: String? = null
    var editor: String? = null
    var entityType: String? = null
    var type: String? = null
    var typeId: String? = null
    // Starts at 0 rather than null so the primitive int parameter of the reflective constructor
    // still gets a value when area-count is absent.
    var areaCount: Int? = 0
    // Each of the low seven bits stands for one key, in options order, and stays set until that
    // key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws JsonDataException instead of leaving the property unset.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1u.inv().toInt())
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and (2u.inv().toInt())
        }
        2 -> {
          editor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("editor", "editor",
              reader)
          mask0 = mask0 and (4u.inv().toInt())
        }
        3 -> {
          entityType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityType",
              "entity-type", reader)
          mask0 = mask0 and (8u.inv().toInt())
        }
        4 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and (16u.inv().toInt())
        }
        5 -> {
          typeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeId", "type-id",
              reader)
          mask0 = mask0 and (32u.inv().toInt())
        }
        6 -> {
          areaCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("areaCount",
              "area-count", reader)
          mask0 = mask0 and (64u.inv().toInt())
        }
      }
    }
    reader.endObject()
    // With all seven keys read, bits 0 to 6 are cleared, leaving 0xffffff80; if only type-id is
    // missing, bit 5 stays set and the mask is 0xffffffa0, so the reflective path runs.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AreaCollection(
          id = id as String,
          name = name as String,
          editor = editor as String,
          entityType = entityType as String,
          type = type as String,
          typeId = typeId as String,
          areaCount = areaCount as Int
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST") val localConstructor = this.constructorRef
          ?: AreaCollection::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // mask0 is passed on so that parameters whose bit is still set take their declared defaults
      // instead of the placeholder values.
      return localConstructor.newInstance(
          id,
          name,
              editor,
              entityType,
              type,
              typeId,
              areaCount,
              mask0,
          /* DefaultConstructorMarker */
          null) as AreaCollection
    }
  }

  override fun toJson(writer: JsonWriter, value_: AreaCollection?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("editor")
    stringAdapter.toJson(writer, value_.editor)
    writer.name("entity-type")
    stringAdapter.toJson(writer, value_.entityType)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("type-id")
    stringAdapter.toJson(writer, value_.typeId)
    writer.name("area-count")
    intAdapter.toJson(writer, value_.areaCount)
    writer.endObject()
  }
}
