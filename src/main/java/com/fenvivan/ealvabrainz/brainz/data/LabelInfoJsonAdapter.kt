/*
 * Converts LabelInfo to and from JSON by the same mask scheme: each of its two keys clears one
 * bit, both present means the primary constructor, otherwise the defaults constructor fills what
 * is absent.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabelInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LabelInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "catalog-number",
      "label"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java,
      emptySet(), "catalogNumber"
  )

  /**
   * The qualifier set is read reflectively from this field by name, so the FallbackOnNull
   * annotation picks which Label adapter Moshi returns; renaming the field needs the string
   * changed too.
   */
  @field:FallbackOnNull
  private val labelAtFallbackOnNullAdapter: JsonAdapter<Label> = moshi.adapter(
      Label::class.java,
      Types.getFieldJsonQualifierAnnotations(javaClass, "labelAtFallbackOnNullAdapter"),
      "label"
  )

  @Volatile private var constructorRef: Constructor<LabelInfo>? = null

  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("LabelInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): LabelInfo {
    var catalogNumber: String? = null
    var label: Label? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          catalogNumber = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("catalogNumber", "catalog-number", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          // If the qualified adapter still yields null, decoding fails here.
          label = labelAtFallbackOnNullAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
              "label", reader
          )
          mask0 = mask0 and 0xfffffffd.toInt()
        }

      }
    }
    reader.endObject()
    // Every field was present: call the primary constructor, otherwise the defaults constructor
    return if (mask0 == -4) {
      LabelInfo(catalogNumber!!, label!!)
    } else {
      val localConstructor: Constructor<LabelInfo> = constructorRef ?:
          LabelInfo::class.java.getDeclaredConstructor(String::class.java, Label::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it; }
      // A missing label passes null with its bit set, so the constructor uses Label.nullLabel
      // instead.
      localConstructor.newInstance(catalogNumber, label, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: LabelInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("catalog-number")
    stringAdapter.toJson(writer, value.catalogNumber)
    writer.name("label")
    labelAtFallbackOnNullAdapter.toJson(writer, value.label)
    writer.endObject()
  }
}
