/*
 * Converts PlaceCollection objects to and from JSON objects with Moshi, mapping seven JSON keys,
 * some hyphenated, to the Kotlin properties. fromJson walks the object and reads each known key
 * through a shared String or Int adapter. It records in a bitmask which keys appeared, and that
 * mask decides between calling the constructor directly and calling a reflective constructor that
 * fills in Kotlin defaults. toJson writes all seven keys in a fixed order.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaceCollectionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlaceCollection>() {
  /**
   * The order of these keys fixes the indices that selectName returns, so the when branches in
   * fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "name",
      "editor",
      "entity-type",
      "type",
      "type-id",
      "place-count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "placeCount")

  @Volatile
  private var constructorRef: Constructor<PlaceCollection>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PlaceCollection").append(')') }


  override fun fromJson(reader: JsonReader): PlaceCollection {
    var id: String? = null
    var name: String? = null
    var editor: String? = null
    var entityType: String? = null
    var type: String? = null
    var typeId: String? = null
    var placeCount: Int? = 0
    // All bits start set, and reading key n clears bit n, so a bit still set afterwards marks a
    // key that was absent.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here instead of falling back to a default.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask = mask and 2.inv()
        }
        2 -> {
          editor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("editor", "editor",
              reader)
          mask = mask and 4.inv()
        }
        3 -> {
          entityType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityType",
              "entity-type", reader)
          mask = mask and 8.inv()
        }
        4 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask = mask and 16.inv()
        }
        5 -> {
          typeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeId", "type-id",
              reader)
          mask = mask and 32.inv()
        }
        6 -> {
          placeCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeCount",
              "place-count", reader)
          mask = mask and 64.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with its low seven bits cleared, meaning every key was read. If only "type"
    // is missing, the mask is 0xffffff90 and parsing takes the else branch.
    return if (mask == 0xffffff80.toInt()) {
      PlaceCollection(
          id = id!!,
          name = name!!,
          editor = editor!!,
          entityType = entityType!!,
          type = type!!,
          typeId = typeId!!,
          placeCount = placeCount!!)
    } else {
      // The two extra trailing parameters carry the mask and the default marker; the set bits tell
      // that constructor which properties take their declared defaults.
      val localConstructor = constructorRef ?: PlaceCollection::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
      localConstructor.newInstance(
          id,
          name,
          editor,
          entityType,
          type,
          typeId,
          placeCount,
          mask,
          null)
    }
  }

  /**
   * Every property is written unconditionally, so the output always contains all seven keys, even
   * when they hold default values.
   */
  override fun toJson(writer: JsonWriter, value_: PlaceCollection?) {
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
    writer.name("place-count")
    intAdapter.toJson(writer, value_.placeCount)
    writer.endObject()
  }
}
