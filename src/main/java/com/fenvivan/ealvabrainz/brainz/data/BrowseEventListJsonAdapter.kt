/*
 * Converts BrowseEventList to and from a JSON object keyed event-count, event-offset and events.
 * fromJson decodes each recognised key with an adapter from the shared Moshi instance and tracks
 * which keys appeared in a bitmask. Missing keys fall back to the class defaults through a
 * reflectively cached constructor. toJson always writes all three keys in the same order.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BrowseEventListJsonAdapter(moshi: Moshi) :
    JsonAdapter<BrowseEventList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("event-count",
      "event-offset", "events")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "eventCount")

  private val listOfEventAdapter:
      JsonAdapter<List<Event>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Event::class.java), emptySet(),
      "events")

  /**
   * Set on the first parse that misses a key, then reused by later parses.
   */
  @Volatile
  private var constructorRef: Constructor<BrowseEventList>? = null

  override fun toString(): String = "GeneratedJsonAdapter(BrowseEventList)"
  override fun fromJson(reader: JsonReader): BrowseEventList {
    var eventCount: Int = 0
    var eventOffset: Int = 0
    var events: List<Event>? = null
    // Bits 0, 1 and 2 stand for eventCount, eventOffset and events; a cleared bit means the key
    // was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          val result = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventCount",
          "event-count", reader)
          eventCount = result
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          val result = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventOffset",
          "event-offset", reader)
          eventOffset = result
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit JSON null throws here instead of taking the empty-list default, which
          // applies only when the key is absent.
          val result = listOfEventAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events",
          "events", reader)
          events = result
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // For example, if only event-count was read, mask0 ends as 0xfffffffe. Bits 1 and 2 stay set,
    // so eventOffset becomes 0 and events becomes an empty list.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters present, invoke the constructor
      @Suppress("UNCHECKED_CAST")
      return BrowseEventList(
          eventCount = eventCount, 
          eventOffset = eventOffset, 
          events = events as List<Event>
      )
    } else {
      // The bitmask records which constructor parameters were present. The mask and the
      // incomplete argument array are passed to the synthetic Kotlin constructor, which applies
      // defaults for the absent ones.
      val localConstructorVal = this.constructorRef ?:
          BrowseEventList::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      @Suppress("UNCHECKED_CAST")
      return localConstructorVal.newInstance(eventCount, eventOffset, events, mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: BrowseEventList?): Unit {
    // Null is rejected because every output starts an object; a nullable value needs the nullSafe
    // wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event-count")
    intAdapter.toJson(writer, value_.eventCount)
    writer.name("event-offset")
    intAdapter.toJson(writer, value_.eventOffset)
    writer.name("events")
    listOfEventAdapter.toJson(writer, value_.events)
    writer.endObject()
  }
}
