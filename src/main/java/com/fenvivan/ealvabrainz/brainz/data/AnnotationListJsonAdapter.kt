/*
 * Converts AnnotationList to and from a JSON object with the keys created, count, offset and
 * annotations, handing each value to a Moshi adapter for String, Int or List<Annotation>. fromJson
 * collects whichever keys appear, records them in a bitmask, then builds the object with the plain
 * constructor or, reflectively, with the defaults constructor. That constructor is looked up once
 * and cached. toJson always writes all four keys in the same order.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnnotationListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AnnotationList>() {
  /**
   * The order of these names sets the indices that selectName returns, so cases 0 to 3 in fromJson
   * must follow it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("created", "count", "offset",
      "annotations")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "created")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "count")

  private val listOfAnnotationAdapter: JsonAdapter<List<Annotation>> =
      moshi.adapter<List<Annotation>>(Types.newParameterizedType(List::class.java, Annotation::class.java),
      emptySet(), "annotations")

  /**
   * Volatile makes a cached constructor visible to every thread. Two threads may each look it up,
   * and the later write simply replaces the earlier one.
   */
  @Volatile
  private var constructorRef: Constructor<AnnotationList>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AnnotationList").append(')') 
  }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): AnnotationList {
    var created: String? = null
    var count: Int? = 0
    var offset: Int? = 0
    var annotations: List<Annotation>? = null
    // Each key that is read clears its own bit. For example, with only created and count present
    // the mask is -1 & ~1 & ~2 = 0xfffffffc.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // created
          created = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("created", "created", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // count
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // offset
          offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // annotations
          annotations = listOfAnnotationAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("annotations", "annotations", reader)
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
    // This matches only when all four low bits are cleared, meaning every key was present.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      AnnotationList(created!!, count!!, offset!!, annotations!!)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<AnnotationList> = constructorRef ?:
          AnnotationList::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The mask tells the defaults constructor which arguments to replace with defaults; the
      // trailing null fills the marker parameter.
      localConstructor.newInstance(created, count, offset, annotations, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AnnotationList?) {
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
    writer.name("annotations")
    listOfAnnotationAdapter.toJson(writer, value_.annotations)
    writer.endObject()
  }
}
