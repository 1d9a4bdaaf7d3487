/*
 * Converts BrowseCollectionList to and from a JSON object with the keys collection-count,
 * collection-offset and collections. fromJson matches each key against options and decodes its
 * value with the Int or List<Collection> adapter taken from the shared Moshi instance. It also
 * clears one mask bit for each key it sees, then builds the object directly or through the
 * defaults-applying constructor. toJson writes all three keys in a fixed order through the same
 * adapters.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BrowseCollectionListJsonAdapter(moshi: Moshi) :
    JsonAdapter<BrowseCollectionList>() {
  /**
   * The index of each name (0, 1, 2) is what selectName returns and what the when branches expect,
   * so reordering these names means reordering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("collection-count",
      "collection-offset", "collections")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "collectionCount")

  private val listOfCollectionAdapter:
      JsonAdapter<List<Collection>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Collection::class.java),
      emptySet(), "collections")

  /**
   * Lazily cached reflective constructor; if two threads call it for the first time together, each
   * may look it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<BrowseCollectionList>? = null

  override fun toString(): String = "GeneratedJsonAdapter(BrowseCollectionList)"
  override fun fromJson(reader: JsonReader): BrowseCollectionList {
    var collectionCount: Int = 0
    var collectionOffset: Int = 0
    var collections: List<Collection>? = null
    // Starts with all bits set, and reading collection-count, collection-offset or collections
    // clears bit 0, 1 or 2. A repeated key overwrites the earlier value without changing the mask.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields never fail the
          // parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          val result = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("collectionCount",
          "collection-count", reader)
          collectionCount = result
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          val result = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("collectionOffset",
          "collection-offset", reader)
          collectionOffset = result
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          val result = listOfCollectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "collections", "collections", reader)
          collections = result
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // For example, if only collections was read, mask0 is 0xfffffffb rather than 0xfffffff8. The
    // else branch then passes bits 0 and 1 still set, so the constructor applies its defaults for
    // count and offset.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters present, invoke the constructor
      @Suppress("UNCHECKED_CAST")
      return BrowseCollectionList(
          collectionCount = collectionCount, 
          collectionOffset = collectionOffset, 
          collections = collections as List<Collection>
      )
    } else {
      // The bitmask records which constructor parameters were present. The mask and the
      // incomplete argument array are passed to the synthetic Kotlin constructor, which applies
      // defaults for the absent ones.
      val localConstructorVal = this.constructorRef ?:
          BrowseCollectionList::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      @Suppress("UNCHECKED_CAST")
      return localConstructorVal.newInstance(collectionCount, collectionOffset, collections, mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: BrowseCollectionList?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("collection-count")
    intAdapter.toJson(writer, value_.collectionCount)
    writer.name("collection-offset")
    intAdapter.toJson(writer, value_.collectionOffset)
    writer.name("collections")
    listOfCollectionAdapter.toJson(writer, value_.collections)
    writer.endObject()
  }
}
