/*
 * Converts WorkRelation objects to and from JSON objects with hyphenated keys, using one shared
 * child adapter per value type plus a qualified adapter for the nested work. While reading,
 * fromJson stores each recognised key in a local variable and clears one bit of a 14-bit mask.
 * When every key was seen, it calls the primary constructor directly. Otherwise it calls, via
 * reflection, a constructor that fills in defaults for the missing keys. toJson writes all
 * fourteen keys back in a fixed order.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

@Suppress(
  "DEPRECATION_ERROR",
  "RedundantVisibilityModifier",
  "unused",
  "UNCHECKED_CAST",
  "USELESS_CAST"
)
public class WorkRelationJsonAdapter(moshi: Moshi) : JsonAdapter<WorkRelation>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the
   * numbered branches in fromJson and the mask bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "type-id", "target-type",
      "ordering-key", "direction", "attributes", "attribute-values", "attribute-ids", "begin", "end",
      "ended", "source-credit", "target-credit", "work")

  /**
   * Every string property shares this adapter, not only type; likewise the map adapter below
   * serves both attribute maps.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "orderingKey")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "attributes")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java,
      String::class.java, String::class.java), emptySet(), "attributeValues")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "ended")

  @FallbackOnNull
  private val workAtFallbackOnNullAdapter: JsonAdapter<Work> =
      moshi.adapter<Work>(Work::class.java, Types.getFieldJsonQualifierAnnotations(javaClass,
      "workAtFallbackOnNullAdapter"), "work")

  /**
   * Reflective constructor lookup is cached after the first read that lacks a key; volatile makes
   * the cached value visible across threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<WorkRelation>? = null

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("WorkRelation").append(')') }

  public override fun fromJson(reader: JsonReader): WorkRelation {
    var type: String? = null
    var typeId: String? = null
    var targetType: String? = null
    // These 0 and false values are only placeholders of the primitive type for the defaults
    // constructor; when the key is absent, its bit stays set and the class default is used
    // instead.
    var orderingKey: Int? = 0
    var direction: String? = null
    var attributes: List<String>? = null
    var attributeValues: Map<String, String>? = null
    var attributeIds: Map<String, String>? = null
    var begin: String? = null
    var end: String? = null
    var ended: Boolean? = false
    var sourceCredit: String? = null
    var targetCredit: String? = null
    var work: Work? = null
    // All bits start set; bit n is cleared once key n of options has been read, so a duplicated
    // key just overwrites the variable and clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed with their values so the reader stays positioned on the next
          // name.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails immediately rather than falling back to a default; this
          // holds for every key below.
          type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
              reader)
            mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          typeId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("typeId",
              "type-id", reader)
            mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          targetType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("targetType",
              "target-type", reader)
            mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          orderingKey = intAdapter.fromJson(reader) ?: throw unexpectedNull("orderingKey",
              "ordering-key", reader)
            mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          direction = stringAdapter.fromJson(reader) ?: throw unexpectedNull("direction",
              "direction", reader)
            mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          attributes = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("attributes",
              "attributes", reader)
            mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          attributeValues = mapOfStringStringAdapter.fromJson(reader) ?:
            throw unexpectedNull("attributeValues", "attribute-values", reader)
            mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          attributeIds = mapOfStringStringAdapter.fromJson(reader) ?:
            throw unexpectedNull("attributeIds", "attribute-ids", reader)
            mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          begin = stringAdapter.fromJson(reader) ?: throw unexpectedNull("begin", "begin",
              reader)
            mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          end = stringAdapter.fromJson(reader) ?: throw unexpectedNull("end", "end", reader)
            mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          ended = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("ended", "ended",
              reader)
            mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          sourceCredit = stringAdapter.fromJson(reader) ?: throw unexpectedNull("sourceCredit",
              "source-credit", reader)
            mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          targetCredit = stringAdapter.fromJson(reader) ?: throw unexpectedNull("targetCredit",
              "target-credit", reader)
            mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          work = workAtFallbackOnNullAdapter.fromJson(reader) ?: throw unexpectedNull("work",
              "work", reader)
            mask0 = mask0 and 0x2000.inv()
        }
      }
    }
    reader.endObject()
    // With all 14 keys present, bits 0x1 through 0x2000 (together 0x3FFF) are cleared, leaving
    // 0xFFFFC000; if, say, begin is missing, the mask is 0xFFFFC100 and the else branch runs.
    if (mask0 == 0xffffc000.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return WorkRelation(
        type = type as String,
        typeId = typeId as String,
        targetType = targetType as String,
        orderingKey = orderingKey!!,
        direction = direction as String,
        attributes = attributes as List<String>,
        attributeValues = attributeValues as Map<String, String>,
        attributeIds = attributeIds as Map<String, String>,
        begin = begin as String,
        end = end as String,
        ended = ended!!,
        sourceCredit = sourceCredit as String,
        targetCredit = targetCredit as String,
        work = work as Work
      )
    } else {
      // The looked-up constructor takes the 14 property types in declared order, then the int mask
      // and a marker type, so its parameter list must track WorkRelation's constructor exactly.
      @Suppress("UNCHECKED_CAST", "RemoveRedundantQualifierName", "UNCHECKED_CAST")
      val localConstructor: Constructor<WorkRelation> = this.constructorRef ?:
          WorkRelation::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, String::class.java, List::class.java,
          Map::class.java, Map::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java, Work::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Missing reference properties are still null here; the constructor replaces each one whose
      // mask bit is set with the class default, and the trailing null fills the marker slot.
      return localConstructor.newInstance(
          type,
          typeId,
          targetType,
          orderingKey,
          direction,
          attributes,
          attributeValues,
          attributeIds,
          begin,
          end,
          ended,
          sourceCredit,
          targetCredit,
          work,
          mask0,
          null
      )
    }
  }

  /**
   * Writing is strict: a null value throws instead of emitting JSON null, and every property is
   * written even if it equals its default.
   */
  public override fun toJson(writer: JsonWriter, value_: WorkRelation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("type-id")
    stringAdapter.toJson(writer, value_.typeId)
    writer.name("target-type")
    stringAdapter.toJson(writer, value_.targetType)
    writer.name("ordering-key")
    intAdapter.toJson(writer, value_.orderingKey)
    writer.name("direction")
    stringAdapter.toJson(writer, value_.direction)
    writer.name("attributes")
    listOfStringAdapter.toJson(writer, value_.attributes)
    writer.name("attribute-values")
    mapOfStringStringAdapter.toJson(writer, value_.attributeValues)
    writer.name("attribute-ids")
    mapOfStringStringAdapter.toJson(writer, value_.attributeIds)
    writer.name("begin")
    stringAdapter.toJson(writer, value_.begin)
    writer.name("end")
    stringAdapter.toJson(writer, value_.end)
    writer.name("ended")
    booleanAdapter.toJson(writer, value_.ended)
    writer.name("source-credit")
    stringAdapter.toJson(writer, value_.sourceCredit)
    writer.name("target-credit")
    stringAdapter.toJson(writer, value_.targetCredit)
    writer.name("work")
    // The work value is written through the same qualified adapter used for reading, so reading
    // and writing resolve it the same way.
    workAtFallbackOnNullAdapter.toJson(writer, value_.work)
    writer.endObject()
  }
}
