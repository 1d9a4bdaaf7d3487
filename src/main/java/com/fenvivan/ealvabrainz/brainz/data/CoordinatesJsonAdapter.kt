/*
 * Reads and writes Coordinates as a JSON object with latitude and longitude number fields, using
 * one shared Moshi double adapter for both values. fromJson records in a bit mask which of the two
 * keys it saw. It builds the object directly when both keys were present, or through Kotlin's
 * default-argument constructor otherwise, caching that reflected constructor in a volatile field
 * for later calls.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CoordinatesJsonAdapter(moshi: Moshi) : JsonAdapter<Coordinates>() {
  private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(),
      "latitude")

  @Volatile
  private var constructorRef: Constructor<Coordinates>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Coordinates)"

  override fun fromJson(reader: JsonReader): Coordinates {
    var latitude: Double? = 0.0
    var longitude: Double? = 0.0
    // A cleared bit marks a property that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for any key not listed there, whose
      // value is skipped. A repeated key overwrites the earlier value and leaves its bit cleared.
      when (reader.selectName(options)) {
        0 -> {
          latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "latitude", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "longitude", reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys seen means -1 with bits 0 and 1 turned off, which is binary ...11111100, that is,
    // -4.
    if (mask0 == -4) {
      return Coordinates(
          latitude = latitude!!,
          longitude = longitude!!
      )
    } else {
      // Some properties were missing; the synthetic constructor fills in their defaults
      val constructorRef = this.constructorRef ?:
      Coordinates::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Set bits in mask0 tell the default-argument constructor which parameters to replace with
      // their declared defaults, so a missing longitude keeps bit 1 set. The trailing null fills
      // the marker parameter.
      return constructorRef.newInstance(
         latitude,
         longitude,
         mask0,
         null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Coordinates?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    // Both fields are always written, even when they equal their defaults.
    doubleAdapter.toJson(writer, value_.longitude)
    writer.endObject()
  }
}
