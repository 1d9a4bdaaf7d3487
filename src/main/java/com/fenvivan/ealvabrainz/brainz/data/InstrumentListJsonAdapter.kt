/*
 * Reads and writes InstrumentList as a JSON object with the keys created, count, offset and
 * instruments, passing each value to a Moshi adapter taken from the given Moshi instance. fromJson
 * tracks in a bit mask which keys appeared. If all four appeared it calls the constructor
 * directly; otherwise it calls the Kotlin default-arguments constructor by reflection, so absent
 * properties take their declared defaults. toJson writes all four keys in that fixed order.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
internal class InstrumentListJsonAdapter(moshi: Moshi) : JsonAdapter<InstrumentList>() {
  /**
   * selectName returns each name's position in this list, so the when branches 0 to 3 in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("created", "count", "offset",
      "instruments")
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "created")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "count")
  private val listOfInstrumentAdapter: JsonAdapter<List<Instrument>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Instrument::class.java),
      emptySet(), "instruments")

  @Volatile
  private var constructorRef: Constructor<InstrumentList>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("InstrumentList").append(')')
    }

  override fun fromJson(reader: JsonReader): InstrumentList {
    var created: String? = null
    var count: Int? = 0
    var offset: Int? = 0
    var instruments: List<Instrument>? = null
    // Starts with every bit set, and each key read clears its own bit (created 1, count 2, offset
    // 4, instruments 8), so a bit still set marks a property left to its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in options are skipped along with their values instead of being rejected.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a present key throws rather than falling back to a default.
          created = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
              "created", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
              reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          instruments = listOfInstrumentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instruments",
              "instruments", reader)
          mask0 = mask0 and 8.inv()
        }
      }
    }
    reader.endObject()
    // This holds only when all four low bits are cleared: -1 with bits 1, 2, 4 and 8 cleared gives
    // 0xfffffff0.
    if (mask0 == 0xfffffff0.toInt()) {
      return InstrumentList(
        created = created as String,
        count = count ?: throw NullPointerException("count"),
        offset = offset ?: throw NullPointerException("offset"),
        instruments = instruments as List<Instrument>
      )
    } else {
      // If only offset is missing, mask0 is 0xfffffff4 and this constructor gives offset its
      // default; the constructor is looked up on first need and kept in constructorRef.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<InstrumentList> = this.constructorRef ?:
          InstrumentList::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(created, count, offset, instruments, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: InstrumentList?) {
    // Null values are refused here, so a nullSafe wrapper has to handle them.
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
    writer.name("instruments")
    listOfInstrumentAdapter.toJson(writer, value_.instruments)
    writer.endObject()
  }
}
