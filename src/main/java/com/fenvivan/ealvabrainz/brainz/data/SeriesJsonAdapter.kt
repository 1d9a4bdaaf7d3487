/*
 * Converts Series to and from JSON with Moshi, mapping each JSON key to a field by its position in
 * options. Each value passes through a per-type adapter built once in the constructor. fromJson
 * clears one bit of mask for each field it reads. If all eleven fields were read, it calls the
 * plain constructor; otherwise it calls Kotlin's synthetic defaults constructor through
 * reflection, cached in constructorRef, and the bits still set select default values. toJson
 * always writes all eleven keys in a fixed order.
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

public class SeriesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Series>() {
  /**
   * The index selectName returns is a position in this list, so the order here must match the
   * branches 0 to 10 in fromJson; reordering one without the other stores values in the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "disambiguation",
      "type", "type-id", "annotation", "tags", "user-tags", "genres", "user-genres", "relations")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfTagAdapter: JsonAdapter<List<Tag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(),
      "tags")

  private val listOfGenreAdapter: JsonAdapter<List<Genre>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Genre::class.java), emptySet(),
      "genres")

  private val listOfRelationAdapter: JsonAdapter<List<Relation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Relation::class.java), emptySet(),
      "relations")

  /**
   * Volatile makes a constructor cached by one thread visible to other threads; if two threads
   * race, each looks it up and the later write replaces the earlier one.
   */
  @Volatile
  private var constructorRef: Constructor<Series>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Series").append(')') }

  override fun fromJson(reader: JsonReader): Series {
    var id: String? = null
    var name: String? = null
    var disambiguation: String? = null
    var type: String? = null
    var typeId: String? = null
    var annotation: String? = null
    var tags: List<Tag>? = null
    var userTags: List<Tag>? = null
    var genres: List<Genre>? = null
    var userGenres: List<Genre>? = null
    var relations: List<Relation>? = null
    // mask starts with all 32 bits set, and bit i stands for the i-th constructor parameter; a bit
    // left set means that field was absent and should take its default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
          // Clears bit 0; reading only id and tags, for example, leaves mask = -1 with bits 0 and
          // 6 cleared, which is 0xffffffbe.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          disambiguation = stringAdapter.fromJson(reader) ?: throw unexpectedNull("disambiguation",
              "disambiguation", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          typeId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("typeId", "type-id",
              reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          annotation = stringAdapter.fromJson(reader) ?: throw unexpectedNull("annotation_",
              "annotation", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          // A tags key with a JSON null value throws here, while a missing tags key leaves the
          // list null and its bit set, so the default empty list is used.
          tags = listOfTagAdapter.fromJson(reader) ?: throw unexpectedNull("tags", "tags", reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          userTags = listOfTagAdapter.fromJson(reader) ?: throw unexpectedNull("userTags",
              "user-tags", reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          genres = listOfGenreAdapter.fromJson(reader) ?: throw unexpectedNull("genres", "genres",
              reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          userGenres = listOfGenreAdapter.fromJson(reader) ?: throw unexpectedNull("userGenres",
              "user-genres", reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          relations = listOfRelationAdapter.fromJson(reader) ?: throw unexpectedNull("relations",
              "relations", reader)
          mask = mask and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 has exactly the low eleven bits clear, so every field was present, each local is
    // non-null, and the casts below cannot fail.
    if (mask == 0xfffff800.toInt()) {
      @Suppress("UNCHECKED_CAST")  return Series(
        id = id as String,
        name = name as String,
        disambiguation = disambiguation as String,
        type = type as String,
        typeId = typeId as String,
        annotation = annotation as String,
        tags = tags as List<Tag>,
        userTags = userTags as List<Tag>,
        genres = genres as List<Genre>,
        userGenres = userGenres as List<Genre>,
        relations = relations as List<Relation>
      )
    } else {
      // The defaults constructor takes the eleven values, then the mask as a primitive int, then a
      // marker argument; the lookup runs once and the result is reused on later calls.
      val localConstructor: Constructor<Series> = this.constructorRef ?:
          Series::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          List::class.java, List::class.java, List::class.java, List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Fields that were never read are passed as null, and their set bits make the constructor
      // use their defaults instead; JSON holding only id and name gives mask 0xfffffffc, so the
      // other nine fields become "" or emptyList().
      return localConstructor.newInstance(id,
          name,
          disambiguation,
          type,
          typeId,
          annotation,
          tags,
          userTags,
          genres,
          userGenres,
          relations,
          mask,
          null)
    }
  }

  /**
   * A null value throws; a non-null value writes every key, even empty ones, so nullSeries
   * serializes with its id and ten empty values.
   */
  override fun toJson(writer: JsonWriter, value_: Series?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("disambiguation")
    stringAdapter.toJson(writer, value_.disambiguation)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("type-id")
    stringAdapter.toJson(writer, value_.typeId)
    writer.name("annotation")
    stringAdapter.toJson(writer, value_.annotation)
    writer.name("tags")
    listOfTagAdapter.toJson(writer, value_.tags)
    writer.name("user-tags")
    listOfTagAdapter.toJson(writer, value_.userTags)
    writer.name("genres")
    listOfGenreAdapter.toJson(writer, value_.genres)
    writer.name("user-genres")
    listOfGenreAdapter.toJson(writer, value_.userGenres)
    writer.name("relations")
    listOfRelationAdapter.toJson(writer, value_.relations)
    writer.endObject()
  }
}
