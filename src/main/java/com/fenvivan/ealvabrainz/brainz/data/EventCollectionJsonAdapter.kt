/*
 * Converts EventCollection objects to and from JSON objects with Moshi, mapping the hyphenated
 * keys entity-type, type-id and event-count onto the Kotlin properties. fromJson matches each key
 * against the options table and reads its value through the string or int adapter into a local
 * variable. It also records which keys appeared in a bit mask. When every key appeared, it calls
 * the constructor directly. Otherwise it reflectively calls a constructor that also takes the
 * mask, and caches that lookup in constructorRef. toJson writes all seven keys in a fixed order.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EventCollectionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventCollection>() {
  /**
   * selectName returns the position of a name in this list, so the order here must match the
   * numbered when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "editor",
      "entity-type", "type", "type-id", "event-count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "eventCount")

  /**
   * Volatile, so a constructor stored by one thread is seen by later reads on other threads.
   */
  @Volatile
  private var constructorRef: Constructor<EventCollection>? = null

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("EventCollection").append(')')
  }

  override fun fromJson(reader: JsonReader): EventCollection {
    var id: String? = null
    var name: String? = null
    var editor: String? = null
    var entityType: String? = null
    var type: String? = null
    var typeId: String? = null
    var eventCount: Int = 0
    // Each cleared bit marks a property that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not in options return -1 and are skipped together with their values.
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any key throws instead of being stored, so present values are never
          // null.
          id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("id", "id", reader)

          // Clears bit 0. Each later branch clears the next bit, up to bit 6 for event-count.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("name", "name", reader)

          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          editor = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("editor", "editor", reader)

          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          entityType = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("entityType", "entity-type", reader)

          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          type = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("type", "type", reader)

          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          typeId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("typeId", "type-id", reader)

          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          eventCount = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("eventCount", "event-count", reader)

          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // With all seven low bits cleared the mask equals 0xffffff80, so every key was read and the
    // non-null assertions hold. For example, if only type-id is missing, bit 5 stays set and the
    // mask is 0xffffffa0, which takes the reflective path.
    return if (mask0 == 0xffffff80.toInt()) {
      EventCollection(
          id = id!!,
          name = name!!,
          editor = editor!!,
          entityType = entityType!!,
          type = type!!,
          typeId = typeId!!,
          eventCount = eventCount
      )
    } else {
      val localConstructorRef = this.constructorRef
      // Looked up once and reused. It takes the seven values, then an extra int for the mask and
      // the marker type.
      val localConstructor: Constructor<EventCollection> = if (localConstructorRef == null) {
        EventCollection::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      } else {
        localConstructorRef
      }
      // Absent strings reach the constructor as null and an absent eventCount as 0, with mask0
      // marking which arguments were absent.
      localConstructor.newInstance(
          id,
          name,
          editor,
          entityType,
          type,
          typeId,
          eventCount,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EventCollection?) {
    // Null values are refused here. Writing null needs the adapter wrapped with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("editor")
    stringAdapter.toJson(writer, value_.editor)
    writer.name("entity-type")
    stringAdapter.toJson(writer, value_.entityType)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("type-id")
    stringAdapter.toJson(writer, value_.typeId)
    writer.name("event-count")
    intAdapter.toJson(writer, value_.eventCount)
    writer.endObject()
  }
}
