/*
 * Converts WorkList to and from JSON objects keyed created, count, offset and works, handing each
 * value to a Moshi adapter for its type. fromJson accepts keys in any order and records which ones
 * appeared in a bitmask. It then builds the WorkList directly, or through the Kotlin defaults
 * constructor so that absent keys take the class defaults. The reflected constructor is looked up
 * once and cached in a field shared by every call.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WorkListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkList>() {
  /**
   * selectName returns 0 to 3 for these names in this order, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("created", "count", "offset",
      "works")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "created")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "count")

  private val listOfWorkAdapter: JsonAdapter<List<Work>> = moshi.adapter<List<Work>>(Types.newParameterizedType(List::class.java, Work::class.java),
      emptySet(), "works")

  /**
   * Volatile so a cached constructor is seen by other threads; two threads racing on the first
   * lookup only repeat the reflection.
   */
  @Volatile
  private var constructorRef: Constructor<WorkList>? = null

  override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("WorkList").append(')') }

  override fun fromJson(reader: JsonReader): WorkList {
    var created: String? = null
    var count: Int = 0
    var offset: Int = 0
    var works: List<Work>? = null
    // Starts with all bits set; reading a key clears its bit (created 1, count 2, offset 4, works
    // 8), so the low bits still set mark the absent keys.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any key throws instead of falling back to the default; a repeated key
          // simply overwrites the earlier value.
          created = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created", "created",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          works = listOfWorkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("works", "works",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, if only count and works are present the mask ends at 0xfffffff5, so the else
    // branch runs and created and offset become "" and 0.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      WorkList(
        created = created as String,
        count = count,
        offset = offset,
        works = works as List<Work>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          WorkList::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          created,
          count,
          offset,
          works,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WorkList?) {
    // A null WorkList is refused here rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("created")
    stringAdapter.toJson(writer, value_.created)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("offset")
    intAdapter.toJson(writer, value_.offset)
    writer.name("works")
    listOfWorkAdapter.toJson(writer, value_.works)
    writer.endObject()
  }
}
