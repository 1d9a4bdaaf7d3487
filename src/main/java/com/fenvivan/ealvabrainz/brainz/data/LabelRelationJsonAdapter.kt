/*
 * Converts between MusicBrainz-style relation JSON objects with hyphenated keys and LabelRelation
 * values through Moshi. fromJson reads fourteen named fields, each with its own delegate adapter,
 * and records which ones were seen in a bit mask. When every field was seen it calls the primary
 * constructor; otherwise it calls, by reflection, the Kotlin defaults constructor with that mask
 * so unseen fields take their declared defaults. toJson writes all fourteen properties back under
 * the same keys and in the same order.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabelRelationJsonAdapter(moshi: Moshi) : JsonAdapter<LabelRelation>() {
  /**
   * The position of each name here is the index that selectName returns, so this order must match
   * the numbered branches in fromJson and the bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "type-id", "target-type",
      "ordering-key", "direction", "attributes", "attribute-values", "attribute-ids", "begin",
      "end", "ended", "source-credit", "target-credit", "label")

  /**
   * One adapter per value type is shared by every key of that type; for example, stringAdapter
   * reads and writes nine different keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "orderingKey")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "attributes")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "attributeValues")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "ended")

  /**
   * The qualifier annotations are read by reflection from this very field on the adapter class and
   * passed to Moshi, so the Label adapter is chosen by those qualifiers and not by the type alone.
   */
  @FallbackOnNull
  private val labelAtFallbackOnNullAdapter: JsonAdapter<Label> =
      moshi.adapter(Label::class.java, Types.getFieldJsonQualifierAnnotations(javaClass,
      "labelAtFallbackOnNullAdapter"), "label")

  /**
   * Holds the defaults constructor after the first lookup; volatile so other threads see it, and
   * if two threads race, each stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<LabelRelation>? = null

  /**
   * Returns the fixed string "GeneratedJsonAdapter(LabelRelation)".
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LabelRelation").append(')') 
  }

  override fun fromJson(reader: JsonReader): LabelRelation = with(reader) {
    var type: String? = null
    var typeId: String? = null
    var targetType: String? = null
    var orderingKey: Int = 0
    var direction: String? = null
    var attributes: List<String>? = null
    var attributeValues: Map<String, String>? = null
    var attributeIds: Map<String, String>? = null
    var begin: String? = null
    var end: String? = null
    var ended: Boolean = false
    var sourceCredit: String? = null
    var targetCredit: String? = null
    var label: Label? = null
    // Starts with all 32 bits set; branch i clears bit i, so after the loop any set bit among bits
    // 0 to 13 marks a key that never appeared.
    var mask0 = -1
    beginObject() 
    while (hasNext()) {
      // A repeated key overwrites the earlier value, and clearing the same bit again changes
      // nothing.
      when (selectName(options)) {
        -1 -> {
          // Unknown name, skip it. 
          skipName() 
          skipValue() 
        }

        0 -> {
          // A JSON null for any known key throws rather than falling back to a default; only a
          // missing key uses the default.
          type = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("type", "type", this)
          mask0 = mask0 and 1.inv() 
        }

        1 -> {
          typeId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("typeId", "type-id",
              this)
          mask0 = mask0 and 2.inv() 
        }

        2 -> {
          targetType = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("targetType",
              "target-type", this)
          mask0 = mask0 and 4.inv() 
        }

        // orderingKey and ended start as 0 and false only so that the primitives have a value to
        // pass; when their key is missing, the set mask bit makes the constructor ignore them.
        3 -> {
          orderingKey = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("orderingKey",
              "ordering-key", this)
          mask0 = mask0 and 8.inv() 
        }

        4 -> {
          direction = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("direction",
              "direction", this)
          mask0 = mask0 and 0x10.inv() 
        }

        5 -> {
          attributes = listOfStringAdapter.fromJson(this) ?: throw Util.unexpectedNull("attributes",
              "attributes", this)
          mask0 = mask0 and 0x20.inv() 
        }

        6 -> {
          attributeValues = mapOfStringStringAdapter.fromJson(this) ?: throw
              Util.unexpectedNull("attributeValues", "attribute-values", this)
          mask0 = mask0 and 0x40.inv() 
        }

        7 -> {
          attributeIds = mapOfStringStringAdapter.fromJson(this) ?: throw
              Util.unexpectedNull("attributeIds", "attribute-ids", this)
          mask0 = mask0 and 0x80.inv() 
        }

        8 -> {
          begin = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("begin", "begin", this)
          mask0 = mask0 and 0x100.inv() 
        }

        9 -> {
          end = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("end", "end", this)
          mask0 = mask0 and 0x200.inv() 
        }

        10 -> {
          ended = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("ended", "ended",
              this)
          mask0 = mask0 and 0x400.inv() 
        }

        11 -> {
          sourceCredit = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("sourceCredit",
              "source-credit", this)
          mask0 = mask0 and 0x800.inv() 
        }

        12 -> {
          targetCredit = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("targetCredit",
              "target-credit", this)
          mask0 = mask0 and 0x1000.inv() 
        }

        13 -> {
          label = labelAtFallbackOnNullAdapter.fromJson(this) ?: throw Util.unexpectedNull("label",
              "label", this)
          mask0 = mask0 and 0x2000.inv() 
        }
        else -> Unit
      }
    }
    endObject() 
    // All fourteen properties were present, so the primary constructor can be called directly
    @Suppress("USELESS_CAST")
    return@with if (mask0 == 0xffffc000.toInt()) { 
      LabelRelation(
        type as String,
        typeId as String,
        targetType as String,
        orderingKey as Int,
        direction as String,
        attributes as List<String>,
        attributeValues as Map<String, String>,
        attributeIds as Map<String, String>,
        begin as String,
        end as String,
        ended as Boolean,
        sourceCredit as String,
        targetCredit as String,
        label as Label
      )
    } else {
      // Some properties are missing; use the synthetic defaults constructor with the mask
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<LabelRelation> = constructorRef ?:
          LabelRelation::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, String::class.java,
          List::class.java, Map::class.java, Map::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
          Label::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      // The trailing mask tells the constructor which arguments to replace with defaults, and the
      // final null fills the marker parameter that sets this constructor's signature apart.
      localConstructor.newInstance(type, typeId, targetType, orderingKey, direction, attributes,
          attributeValues, attributeIds, begin, end, ended, sourceCredit, targetCredit, label,
          mask0, null)
    } 
  }

  /**
   * Only non-null values are accepted; callers that need null must wrap the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: LabelRelation?): Unit = with(writer) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Every property is written, even those equal to their defaults, so output always carries
      // all fourteen keys that fromJson reads.
      beginObject() 
      name("type") 
      stringAdapter.toJson(this, value_.type)
      name("type-id") 
      stringAdapter.toJson(this, value_.typeId)
      name("target-type") 
      stringAdapter.toJson(this, value_.targetType)
      name("ordering-key") 
      intAdapter.toJson(this, value_.orderingKey)
      name("direction") 
      stringAdapter.toJson(this, value_.direction)
      name("attributes") 
      listOfStringAdapter.toJson(this, value_.attributes)
      name("attribute-values") 
      mapOfStringStringAdapter.toJson(this, value_.attributeValues)
      name("attribute-ids") 
      mapOfStringStringAdapter.toJson(this, value_.attributeIds)
      name("begin") 
      stringAdapter.toJson(this, value_.begin)
      name("end") 
      stringAdapter.toJson(this, value_.end)
      name("ended") 
      booleanAdapter.toJson(this, value_.ended)
      name("source-credit") 
      stringAdapter.toJson(this, value_.sourceCredit)
      name("target-credit") 
      stringAdapter.toJson(this, value_.targetCredit)
      name("label") 
      labelAtFallbackOnNullAdapter.toJson(this, value_.label)
      endObject() 
    }
}
