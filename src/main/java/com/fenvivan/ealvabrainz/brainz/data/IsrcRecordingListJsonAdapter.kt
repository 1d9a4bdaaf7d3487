/*
 * Converts IsrcRecordingList to and from JSON objects with the keys isrc and recordings, and hands
 * each value to a Moshi adapter built once when this adapter is created. fromJson reads the keys
 * in any order, skips unknown ones and records which keys appeared in a bit mask. toJson always
 * writes both keys, a null isrc included.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class IsrcRecordingListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IsrcRecordingList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isrc", "recordings")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "isrc")

  private val listOfRecordingAdapter: JsonAdapter<List<Recording>> =
      moshi.adapter<List<Recording>>(Types.newParameterizedType(MutableList::class.java,
      Recording::class.java), emptySet(), "recordings")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("IsrcRecordingList").append(')') }

  @Volatile
  private var constructorRef: Constructor<IsrcRecordingList>? = null

  public override fun fromJson(reader: JsonReader): IsrcRecordingList {
    var isrc: String? = null
    var recordings: List<Recording>? = null
    // All bits start set, and reading a key clears its bit: bit 0 for isrc, bit 1 for recordings.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          isrc = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          // A JSON null for recordings fails here, but an absent key does not.
          recordings = listOfRecordingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordings", "recordings", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits are cleared, so both keys were read. If isrc is missing, bit 0 stays set, mask0 is
    // -3 and the reflective path runs.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return IsrcRecordingList(
        isrc = isrc,
        recordings = recordings as List<Recording>
      )
    }
    // The first partial object looks up the Kotlin default-arguments constructor, which takes the
    // mask and a marker, and caches it. Parameters whose bits remain set get their declared
    // defaults.
    val localConstructor: Constructor<IsrcRecordingList> = this.constructorRef ?:
        IsrcRecordingList::class.java.getDeclaredConstructor(String::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      isrc,
      recordings,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: IsrcRecordingList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isrc")
    nullableStringAdapter.toJson(writer, value_.isrc)
    writer.name("recordings")
    listOfRecordingAdapter.toJson(writer, value_.recordings)
    writer.endObject()
  }
}
