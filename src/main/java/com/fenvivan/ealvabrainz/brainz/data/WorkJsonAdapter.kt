/*
 * Converts between JSON objects and Work values using Moshi. Each property is handed to a child
 * adapter that is obtained once from the Moshi instance at construction. Reading matches keys
 * against a fixed name table by index, keeps each value in a local and records in a bitmask which
 * keys appeared. If all nineteen appeared, Work's primary constructor is called directly;
 * otherwise a cached reflective constructor receives the mask so that Work's own defaults fill in
 * the absent ones. Writing emits all nineteen keys in a fixed order, and the constructor cache is
 * the only state that changes after construction.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WorkJsonAdapter(moshi: Moshi) : JsonAdapter<Work>() {
  /**
   * The position of each name is the index selectName returns in fromJson, and that same index
   * picks both the when branch and the mask bit (index i clears bit 1 shl i). Entries therefore
   * can't be reordered or inserted without updating both; for example, "score" is index 18 and bit
   * 0x40000.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id", "title", "disambiguation", "annotation", "iswcs", "language", "languages", "type",
    "type-id", "attributes", "aliases", "relations", "rating", "user-rating", "tags",
    "user-tags", "genres", "user-genres", "score")

  /**
   * Each child adapter is resolved once here and reused on every call, and this one serves every
   * String property. The last argument names a property for Moshi's error reporting.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "iswcs")

  private val listOfAttributeAdapter: JsonAdapter<List<Attribute>> =
      moshi.adapter<List<Attribute>>(Types.newParameterizedType(List::class.java,
      Attribute::class.java), emptySet(), "attributes")

  private val listOfAliasAdapter: JsonAdapter<List<Alias>> =
      moshi.adapter<List<Alias>>(Types.newParameterizedType(List::class.java, Alias::class.java),
      emptySet(), "aliases")

  private val listOfRelationAdapter: JsonAdapter<List<Relation>> =
      moshi.adapter<List<Relation>>(Types.newParameterizedType(List::class.java,
      Relation::class.java), emptySet(), "relations")

  /**
   * The qualifier annotations are read back from this very field through its name string, so the
   * Rating adapter is requested with the FallbackOnNull qualifier. Renaming the field without
   * changing the string would break that lookup. Both rating and user-rating share this adapter.
   */
  @field:FallbackOnNull
  private val ratingAtFallbackOnNullAdapter: JsonAdapter<Rating> =
      moshi.adapter<Rating>(Rating::class.java,
      Types.getFieldJsonQualifierAnnotations(WorkJsonAdapter::class.java,
      "ratingAtFallbackOnNullAdapter"), "rating")

  private val listOfTagAdapter: JsonAdapter<List<Tag>> =
      moshi.adapter<List<Tag>>(Types.newParameterizedType(List::class.java, Tag::class.java),
      emptySet(), "tags")

  private val listOfGenreAdapter: JsonAdapter<List<Genre>> =
      moshi.adapter<List<Genre>>(Types.newParameterizedType(List::class.java, Genre::class.java),
      emptySet(), "genres")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "score")

  @Volatile
  private var constructorRef: Constructor<Work>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Work").append(')')
  }

  override fun fromJson(reader: JsonReader): Work {
    var id: String? = null
    var title: String? = null
    var disambiguation: String? = null
    var annotation: String? = null
    var iswcs: List<String>? = null
    var language: String? = null
    var languages: List<String>? = null
    var type: String? = null
    var typeId: String? = null
    var attributes: List<Attribute>? = null
    var aliases: List<Alias>? = null
    var relations: List<Relation>? = null
    var rating: Rating? = null
    var userRating: Rating? = null
    var tags: List<Tag>? = null
    var userTags: List<Tag>? = null
    var genres: List<Genre>? = null
    var userGenres: List<Genre>? = null
    // Starts at 0 only as a placeholder: an Int local can't be null, so whether the key was seen
    // is known only from the mask.
    var score: Int = 0
    // All bits start set, and each key read clears its own bit, so a bit still set among the low
    // nineteen marks an absent property. A repeated key overwrites the earlier value and clears
    // the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Every branch rejects an explicit JSON null through Util.unexpectedNull, passing both the
        // Kotlin property name and the JSON key. Null therefore never reaches the constructor,
        // while an absent key is allowed and left to the default.
        0 -> {
          // id was not null.
          id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // title was not null.
          title = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // disambiguation was not null.
          disambiguation = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("disambiguation", "disambiguation", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // annotation was not null.
          annotation = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("annotation_", "annotation", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          // iswcs was not null.
          iswcs = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("iswcs", "iswcs", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          // language was not null.
          language = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("language", "language", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          // languages was not null.
          languages = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("languages", "languages", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          // type was not null.
          type = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          // typeId was not null.
          typeId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("typeId", "type-id", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          // attributes was not null.
          attributes = listOfAttributeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("attributes", "attributes", reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          // aliases was not null.
          aliases = listOfAliasAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("aliases", "aliases", reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          // relations was not null.
          relations = listOfRelationAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("relations", "relations", reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          // rating was not null.
          rating = ratingAtFallbackOnNullAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("rating", "rating", reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          // userRating was not null.
          userRating = ratingAtFallbackOnNullAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("userRating", "user-rating", reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          // tags was not null.
          tags = listOfTagAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tags", "tags", reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          // userTags was not null.
          userTags = listOfTagAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("userTags", "user-tags", reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          // genres was not null.
          genres = listOfGenreAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("genres", "genres", reader)
          mask0 = mask0 and 0x10000.inv()
        }
        17 -> {
          // userGenres was not null.
          userGenres = listOfGenreAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("userGenres", "user-genres", reader)
          mask0 = mask0 and 0x20000.inv()
        }
        18 -> {
          // score was not null.
          score = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("score", "score", reader)
          mask0 = mask0 and 0x40000.inv()
        }
         -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader positioned on the next name,
          // so extra keys are ignored instead of failing.
          reader.skipValue()
        }
      }
    }
    // Consumes the object's closing token, so a caller reading an enclosing array or object
    // continues at the next element.
    reader.endObject()

    // ~0x7ffff has exactly the low nineteen bits clear, one per name in options. For example, if
    // every key but "score" appeared, mask0 is ~0x3ffff, which differs, so the reflective path
    // runs with bit 0x40000 still set. In the direct call the casts can't fail, because each
    // cleared bit means that local was assigned a non-null value.
    if (mask0 == 0x7ffff.inv()) {
      // All parameters present, call primary constructor directly
      return Work(id as String, title as String, disambiguation as String,
          annotation as String, iswcs as List<String>, language as String,
          languages as List<String>, type as String, typeId as String,
          attributes as List<Attribute>, aliases as List<Alias>, relations as List<Relation>,
          rating as Rating, userRating as Rating, tags as List<Tag>, userTags as List<Tag>,
          genres as List<Genre>, userGenres as List<Genre>, score)
    } else {
      // Some parameters were absent, so actual call to constructor needed
      val localConstructor: Constructor<Work> = this.constructorRef ?:
          Work::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, String::class.java,
          List::class.java, String::class.java, String::class.java, List::class.java,
          List::class.java, List::class.java, Rating::class.java, Rating::class.java,
          List::class.java, List::class.java, List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
            // The constructor takes the nineteen property types, then an int mask and a marker
            // type. Storing it means later reads with missing keys skip the reflective lookup.
            // newInstance passes mask0 in the int slot and null for the marker; locals for absent
            // keys still hold null or 0, and Work's defaults replace them according to the set
            // bits.
            this.constructorRef = it
          }
        // Absent parameters are flagged in the mask so the constructor supplies their defaults.
      return localConstructor.newInstance(id, title, disambiguation, annotation, iswcs,
          language, languages, type, typeId, attributes, aliases, relations, rating,
          userRating, tags, userTags, genres, userGenres, score, mask0,  null)
    }
  }

  /**
   * Every property is written, including ones equal to Work's defaults, under the same JSON names
   * fromJson recognises.
   */
  override fun toJson(writer: JsonWriter, value_: Work?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("disambiguation")
    stringAdapter.toJson(writer, value_.disambiguation)
    writer.name("annotation")
    stringAdapter.toJson(writer, value_.annotation)
    writer.name("iswcs")
    listOfStringAdapter.toJson(writer, value_.iswcs)
    writer.name("language")
    stringAdapter.toJson(writer, value_.language)
    writer.name("languages")
    listOfStringAdapter.toJson(writer, value_.languages)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    // Camel-case properties map to hyphenated keys: typeId to "type-id" here, and likewise
    // "user-rating", "user-tags" and "user-genres" below. These must stay identical to the options
    // table or the value written won't be read back into the same property.
    writer.name("type-id")
    stringAdapter.toJson(writer, value_.typeId)
    writer.name("attributes")
    listOfAttributeAdapter.toJson(writer, value_.attributes)
    writer.name("aliases")
    listOfAliasAdapter.toJson(writer, value_.aliases)
    writer.name("relations")
    listOfRelationAdapter.toJson(writer, value_.relations)
    writer.name("rating")
    // Both ratings go through the qualified adapter, so their output comes from whatever adapter
    // Moshi supplies for Rating with FallbackOnNull.
    ratingAtFallbackOnNullAdapter.toJson(writer, value_.rating)
    writer.name("user-rating")
    ratingAtFallbackOnNullAdapter.toJson(writer, value_.userRating)
    writer.name("tags")
    listOfTagAdapter.toJson(writer, value_.tags)
    writer.name("user-tags")
    listOfTagAdapter.toJson(writer, value_.userTags)
    writer.name("genres")
    listOfGenreAdapter.toJson(writer, value_.genres)
    writer.name("user-genres")
    listOfGenreAdapter.toJson(writer, value_.userGenres)
    writer.name("score")
    // Uses the adapter obtained for primitive int, matching how score is read.
    intAdapter.toJson(writer, value_.score)
    writer.endObject()
  }
}
