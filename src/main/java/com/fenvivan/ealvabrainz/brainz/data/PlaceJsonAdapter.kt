/*
 * PlaceJsonAdapter converts Place to and from JSON objects whose keys use hyphenated names such as
 * type-id and life-span. fromJson matches each key to a position in options, decodes its value
 * with the adapter for that field's type, and records in mask0 which of the sixteen fields
 * appeared. toJson writes all sixteen keys in a fixed order. The adapters are fetched from Moshi
 * once, when this adapter is constructed, and both directions reuse them. When some keys are
 * missing, a cached reflective constructor fills them with Place's own defaults.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Place>() {
  /**
   * The index order here is the contract with the when branches in fromJson: key 0 is id and key
   * 15 is annotation, so inserting or reordering a name shifts every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type", "type-id",
      "address", "area", "coordinates", "life-span", "aliases", "relations", "tags", "user-tags",
      "genres", "user-genres", "disambiguation", "annotation")

  @Volatile
  private var constructorRef: Constructor<Place>? = null
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "id")

  /**
   * The qualifier on this field is read back through Types.getFieldJsonQualifierAnnotations using
   * the field-name string below. Renaming the field without changing that string breaks the
   * qualified adapter lookup.
   */
  @field:FallbackOnNull
  private val areaAtFallbackOnNullAdapter: JsonAdapter<Area> = moshi.adapter(
      Area::class.java, Types.getFieldJsonQualifierAnnotations(javaClass,
      "areaAtFallbackOnNullAdapter"), "area")

  @field:FallbackOnNull
  private val coordinatesAtFallbackOnNullAdapter: JsonAdapter<Coordinates> = moshi.adapter(
      Coordinates::class.java, Types.getFieldJsonQualifierAnnotations(javaClass,
      "coordinatesAtFallbackOnNullAdapter"), "coordinates")

  @field:FallbackOnNull
  private val lifeSpanAtFallbackOnNullAdapter: JsonAdapter<LifeSpan> = moshi.adapter(
      LifeSpan::class.java, Types.getFieldJsonQualifierAnnotations(javaClass,
      "lifeSpanAtFallbackOnNullAdapter"), "lifeSpan")

  private val listOfAliasAdapter: JsonAdapter<List<Alias>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Alias::class.java), emptySet(), "aliases")

  private val listOfRelationAdapter: JsonAdapter<List<Relation>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Relation::class.java), emptySet(), "relations")

  /**
   * Shared by tags and user-tags, and listOfGenreAdapter likewise serves both genres and
   * user-genres.
   */
  private val listOfTagAdapter: JsonAdapter<List<Tag>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Tag::class.java), emptySet(), "tags")

  private val listOfGenreAdapter: JsonAdapter<List<Genre>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Genre::class.java), emptySet(), "genres")

  /**
   * A capacity of 27 matches the length of the label built below.
   */
  override fun toString(): String = StringBuilder(27).apply {
      append("GeneratedJsonAdapter(").append("Place").append(')')
  }.toString()

  override fun fromJson(reader: JsonReader): Place {
    var id: String? = null
    var name: String? = null
    var type: String? = null
    var typeId: String? = null
    var address: String? = null
    var area: Area? = null
    var coordinates: Coordinates? = null
    var lifeSpan: LifeSpan? = null
    var aliases: List<Alias>? = null
    var relations: List<Relation>? = null
    var tags: List<Tag>? = null
    var userTags: List<Tag>? = null
    var genres: List<Genre>? = null
    var userGenres: List<Genre>? = null
    var disambiguation: String? = null
    var annotation: String? = null
    // Starts with all 32 bits set. Each decoded field clears its own bit, from id at bit 0 through
    // annotation at bit 15, so any set bit among the low 16 marks an absent key.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any name that is not listed.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned on the next key.
          reader.skipValue()
        }
        0 -> {
          // A null from the adapter throws instead of falling back to the default. A repeated key
          // overwrites the earlier value, and its bit is simply cleared again.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          typeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeId", "type-id",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
              "address", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          area = areaAtFallbackOnNullAdapter.fromJson(reader) ?: throw Util.unexpectedNull("area", "area", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          coordinates = coordinatesAtFallbackOnNullAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "coordinates", "coordinates", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          lifeSpan = lifeSpanAtFallbackOnNullAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lifeSpan",
              "life-span", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          aliases = listOfAliasAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aliases",
              "aliases", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          relations = listOfRelationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("relations",
              "relations", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          tags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          userTags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userTags",
              "user-tags", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          genres = listOfGenreAdapter.fromJson(reader) ?: throw Util.unexpectedNull("genres",
              "genres", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          userGenres = listOfGenreAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userGenres",
              "user-genres", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          disambiguation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "disambiguation", "disambiguation", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          annotation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("annotation_",
              "annotation", reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
      }
    }
    reader.endObject()
    // This branch runs only when all 16 low bits are cleared, meaning every key was present, so
    // each cast below sees a non-null value.
    return if (mask0 == 0xffff0000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      Place(
          id = id as String,
          name = name as String,
          type = type as String,
          typeId = typeId as String,
          address = address as String,
          area = area as Area,
          coordinates = coordinates as Coordinates,
          lifeSpan = lifeSpan as LifeSpan,
          aliases = aliases as List<Alias>,
          relations = relations as List<Relation>,
          tags = tags as List<Tag>,
          userTags = userTags as List<Tag>,
          genres = genres as List<Genre>,
          userGenres = userGenres as List<Genre>,
          disambiguation = disambiguation as String,
          annotation = annotation as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: Place::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Area::class.java, Coordinates::class.java, LifeSpan::class.java,
          List::class.java, List::class.java, List::class.java, List::class.java, List::class.java, List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing mask tells Kotlin's default-argument constructor which parameters to replace
      // with defaults, and null fills the marker slot. For example, JSON holding only id and name
      // gives mask0 0xfffffffc, so the other fourteen fields take Place's defaults and the null
      // locals passed for them are ignored.
      localConstructor.newInstance(
          id,
          name,
          type,
          typeId,
          address,
          area,
          coordinates,
          lifeSpan,
          aliases,
          relations,
          tags,
          userTags,
          genres,
          userGenres,
          disambiguation,
          annotation,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Place?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, defaults included, so even nullPlace produces all sixteen keys under
    // the names fromJson reads. Reading that output back therefore takes the direct-constructor
    // path whenever each value decodes non-null.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("type-id")
    stringAdapter.toJson(writer, value_.typeId)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("area")
    areaAtFallbackOnNullAdapter.toJson(writer, value_.area)
    writer.name("coordinates")
    coordinatesAtFallbackOnNullAdapter.toJson(writer, value_.coordinates)
    writer.name("life-span")
    lifeSpanAtFallbackOnNullAdapter.toJson(writer, value_.lifeSpan)
    writer.name("aliases")
    listOfAliasAdapter.toJson(writer, value_.aliases)
    writer.name("relations")
    listOfRelationAdapter.toJson(writer, value_.relations)
    writer.name("tags")
    listOfTagAdapter.toJson(writer, value_.tags)
    writer.name("user-tags")
    listOfTagAdapter.toJson(writer, value_.userTags)
    writer.name("genres")
    listOfGenreAdapter.toJson(writer, value_.genres)
    writer.name("user-genres")
    listOfGenreAdapter.toJson(writer, value_.userGenres)
    writer.name("disambiguation")
    stringAdapter.toJson(writer, value_.disambiguation)
    writer.name("annotation")
    stringAdapter.toJson(writer, value_.annotation)
    writer.endObject()
  }
}
