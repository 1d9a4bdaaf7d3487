/*
 * Reads and writes Instrument JSON by handing each key to a delegate adapter taken from the Moshi
 * instance. fromJson collects values into local variables and records in a bitmask which keys
 * appeared. If all thirteen keys appeared, it calls the Instrument constructor directly. Otherwise
 * it calls, through reflection, the constructor that fills in defaults, and caches that
 * constructor in constructorRef. toJson writes the fields in the same key order that the reader's
 * options use.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class InstrumentJsonAdapter(moshi: Moshi) : JsonAdapter<Instrument>() {
  /**
   * The position of each name here must match its branch in fromJson, because selectName returns
   * that index, or -1 for a name not in the list.
   */
  private val options: JsonReader.Options = JsonReader.Options
      .of(
          "id", "name", "type", "type-id", "description", "disambiguation",
          "annotation", "aliases", "rating", "user-rating", "tags", "relations", "score"
      )

  private val stringAdapter: JsonAdapter<String> = moshi
      .adapter(String::class.java, emptySet(), "id")
  private val listOfAliasAdapter: JsonAdapter<List<Alias>> = moshi
      .adapter(
          Types.newParameterizedType(
              MutableList::class.java,
              Alias::class.java
          ), emptySet(), "aliases"
      )
  /**
   * The field annotation lets getFieldJsonQualifierAnnotations read the FallbackOnNull qualifier
   * off this very field. The same qualified adapter serves both rating and user-rating.
   */
  @field:FallbackOnNull
  private val ratingAtFallbackOnNullAdapter: JsonAdapter<Rating> = moshi
      .adapter(
          Rating::class.java,
          Types.getFieldJsonQualifierAnnotations(javaClass, "ratingAtFallbackOnNullAdapter"),
          "rating"
      )
  private val listOfTagAdapter: JsonAdapter<List<Tag>> = moshi
      .adapter(
          Types.newParameterizedType(
              MutableList::class.java,
              Tag::class.java
          ), emptySet(), "tags"
      )
  private val listOfRelationAdapter: JsonAdapter<List<Relation>> = moshi
      .adapter(
          Types.newParameterizedType(
              MutableList::class.java,
              Relation::class.java
          ), emptySet(), "relations"
      )
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "score")

  /**
   * Volatile makes a constructor found by one thread visible to the others. If two threads race,
   * the only cost is a repeated lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Instrument>? = null

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("Instrument").append(')')
  }

  override fun fromJson(reader: JsonReader): Instrument {
    var id: String? = null
    var name: String? = null
    var type: String? = null
    var typeId: String? = null
    var description: String? = null
    var disambiguation: String? = null
    var annotation: String? = null
    var aliases: List<Alias>? = null
    var rating: Rating? = null
    var userRating: Rating? = null
    var tags: List<Tag>? = null
    var relations: List<Relation>? = null
    // An Int cannot be null, so a missing score is detected through bit 0x1000 of mask0, not
    // through this value.
    var score = 0
    // All bits start set, meaning "use the default". Each key that is read clears its own bit, 1
    // shl index. For example, if only id and name arrive, the mask becomes -1 and not 0x1 and not
    // 0x2, which is 0xfffffffc.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their values, so extra JSON content does not
          // fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(
              reader)
              ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(
              reader)
              ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          type = stringAdapter.fromJson(
              reader)
              ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          typeId = stringAdapter.fromJson(
              reader)
              ?: throw Util.unexpectedNull("typeId", "type-id", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          description = stringAdapter.fromJson(
              reader)
              ?: throw Util.unexpectedNull("description", "description", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          disambiguation = stringAdapter.fromJson(
              reader)
              ?: throw Util.unexpectedNull("disambiguation", "disambiguation", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          annotation = stringAdapter.fromJson(
              reader)
              ?: throw Util.unexpectedNull("annotation_", "annotation", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          aliases = listOfAliasAdapter.fromJson(
              reader)
              ?: throw Util.unexpectedNull("aliases", "aliases", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          rating = ratingAtFallbackOnNullAdapter.fromJson(
              reader)
              ?: throw Util.unexpectedNull("rating", "rating", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          userRating = ratingAtFallbackOnNullAdapter.fromJson(
                  reader)
                  ?: throw Util.unexpectedNull("userRating", "user-rating", reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          tags = listOfTagAdapter.fromJson(
              reader)
              ?: throw Util.unexpectedNull("tags", "tags", reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          relations = listOfRelationAdapter.fromJson(
                  reader)
                  ?: throw Util.unexpectedNull("relations", "relations", reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          score = intAdapter.fromJson(
              reader)
              ?: throw Util.unexpectedNull("score", "score", reader)
          mask0 = mask0 and 0x1000.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffe000 is the mask with the low 13 bits cleared, which means every key was read. In that
    // case each !! below finds a value.
    if (mask0 == 0xffffe000.toInt()) {
      // All parameters with default values are non-null
      return Instrument(
          id = id!!,
          name = name!!,
          type = type!!,
          typeId = typeId!!,
          description = description!!,
          disambiguation = disambiguation!!,
          annotation = annotation!!,
          aliases = aliases!!,
          rating = rating!!,
          userRating = userRating!!,
          tags = tags!!,
          relations = relations!!,
          score = score
      )
    } else {
      // The looked-up signature takes the 13 field types, then an Int bitmask, then the
      // default-constructor marker. For each bit still set, the Kotlin constructor uses the
      // declared default and ignores the argument passed in. The lookup happens once, and later
      // calls reuse the cached value.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Instrument> = this.constructorRef ?:
          Instrument::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, MutableList::class.java, Rating::class.java, Rating::class.java,
          MutableList::class.java, MutableList::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Null arguments and a score of 0 for missing keys are discarded because their mask bits are
      // set. The trailing null fills the marker parameter.
      return localConstructor.newInstance(id, name, type, typeId,
          description, disambiguation, annotation, aliases, rating,
          userRating, tags, relations, score, mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Instrument?) {
    // A null Instrument is rejected here, so callers that allow null must wrap this adapter.
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    // Every field is written, including those that only hold defaults, so the output always has
    // all thirteen keys.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("type-id")
    stringAdapter.toJson(writer, value_.typeId)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("disambiguation")
    stringAdapter.toJson(writer, value_.disambiguation)
    writer.name("annotation")
    stringAdapter.toJson(writer, value_.annotation)
    writer.name("aliases")
    listOfAliasAdapter.toJson(writer, value_.aliases)
    writer.name("rating")
    ratingAtFallbackOnNullAdapter.toJson(writer, value_.rating)
    writer.name("user-rating")
    ratingAtFallbackOnNullAdapter.toJson(writer, value_.userRating)
    writer.name("tags")
    listOfTagAdapter.toJson(writer, value_.tags)
    writer.name("relations")
    listOfRelationAdapter.toJson(writer, value_.relations)
    writer.name("score")
    intAdapter.toJson(writer, value_.score)
    writer.endObject()
  }
}
