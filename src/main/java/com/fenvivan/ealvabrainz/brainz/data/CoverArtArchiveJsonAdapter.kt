/*
 * Converts CoverArtArchive to and from a JSON object with four boolean flags and an integer count,
 * reusing one boolean adapter for every flag. fromJson walks the object's keys, reads each known
 * key with the matching adapter, and clears one bit of a mask per key found. It then calls the
 * primary constructor when all five keys appeared. Otherwise it uses the Kotlin default-argument
 * constructor, passing the mask so that absent properties take their declared defaults. toJson
 * emits all five fields in a fixed order.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CoverArtArchiveJsonAdapter(moshi: Moshi) : JsonAdapter<CoverArtArchive>() {
  /**
   * The order here fixes the indices that selectName returns: back 0, front 1, darkened 2, count
   * 3, artwork 4. Each index owns bit (1 shl index) in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("back", "front", "darkened", "count", "artwork")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "back")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<CoverArtArchive>? = null

  override fun toString(): String = "GeneratedJsonAdapter(CoverArtArchive)"

  override fun fromJson(reader: JsonReader): CoverArtArchive {
    var back: Boolean? = false
    var front: Boolean? = false
    var darkened: Boolean? = false
    var count: Int? = 0
    var artwork: Boolean? = false
    // A cleared bit marks a property that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any field throws instead of becoming false or 0, because every
          // property here is a non-null primitive.
          back = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("back", "back", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          front = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("front", "front", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          darkened = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("darkened", "darkened", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          artwork = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artwork", "artwork", reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          reader.skipName()
          // An unknown key and its whole value, including any nested object or array, are
          // discarded without failing the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -32 is binary ...11100000, the value left once all five low bits are cleared, meaning every
    // key appeared. Missing only count, for example, leaves bit 3 set and gives -24.
    if (mask0 == -32) {
      return CoverArtArchive(
          back = back!!,
          front = front!!,
          darkened = darkened!!,
          count = count!!,
          artwork = artwork!!
      )
    } else {
      // Some properties were missing; the synthetic constructor fills in their defaults
      val constructorRef = this.constructorRef ?:
      CoverArtArchive::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return constructorRef.newInstance(
         back,
         front,
         darkened,
         count,
         artwork,
         mask0,
         null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CoverArtArchive?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, including ones that still hold their default values.
    writer.beginObject()
    writer.name("back")
    booleanAdapter.toJson(writer, value_.back)
    writer.name("front")
    booleanAdapter.toJson(writer, value_.front)
    writer.name("darkened")
    booleanAdapter.toJson(writer, value_.darkened)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("artwork")
    booleanAdapter.toJson(writer, value_.artwork)
    writer.endObject()
  }
}
