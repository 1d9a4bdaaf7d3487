/*
 * Reads and writes a LabelList as a JSON object with the keys created, count, offset and labels,
 * handing each value to a sub-adapter taken from the Moshi instance. fromJson accepts the keys in
 * any order, skips unknown ones and records in a bitmask which of the four were seen. When all
 * four are present it calls the constructor directly; otherwise it calls the default-argument
 * constructor through reflection. toJson always writes all four keys in a fixed order.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LabelListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LabelList>() {
  /**
   * The index selectName returns follows this key order, so the when branches in fromJson depend
   * on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("created", "count", "offset",
      "labels")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "created")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")
  private val listOfLabelAdapter: JsonAdapter<List<Label>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Label::class.java), emptySet(),
      "labels")

  @Volatile
  private var constructorRef: Constructor<LabelList>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("LabelList").append(')') }

  override fun fromJson(reader: JsonReader): LabelList {
    var created: String? = null
    // Starts at 0 rather than null because the reflective constructor takes a primitive int here,
    // and null would fail to unbox.
    var count: Int? = 0
    var offset: Int? = 0
    var labels: List<Label>? = null
    // Starts with every bit set, and each key read clears its own bit (0 to 3); a bit still set
    // marks a parameter left to its default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          created = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
              "created", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          count = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          offset = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          labels = this.listOfLabelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labels",
              "labels", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // For example, reading only created and labels leaves 0xfffffff6, so count and offset get
    // their defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are assigned, we can use the defaults constructor
      return LabelList(
          created = created as String,
          count = count as Int,
          offset = offset as Int,
          labels = labels as List<Label>
      )
    } else {
      // Reflectively invoked constructor
      val localConstructor: Constructor<LabelList> = this.constructorRef ?: 
          LabelList::class.java.getDeclaredConstructor(String::class.java, Integer.TYPE,
          Integer.TYPE, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          created,
          count,
          offset,
          labels,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LabelList?) {
    // Throws on null instead of writing JSON null; nullSafe() wraps the adapter to allow null
    // values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("created")
    this.stringAdapter.toJson(writer, value_.created)
    writer.name("count")
    this.intAdapter.toJson(writer, value_.count)
    writer.name("offset")
    this.intAdapter.toJson(writer, value_.offset)
    writer.name("labels")
    this.listOfLabelAdapter.toJson(writer, value_.labels)
    writer.endObject()
  }
}
