/*
 * Converts ReleaseGroup objects to and from JSON objects whose keys use hyphenated names such as
 * artist-credit and first-release-date. The init block gets one delegate adapter per distinct
 * property type from Moshi, and fromJson and toJson share those delegates across every property of
 * that type. fromJson reads the object once and records in a bit mask which of the 22 known keys
 * appeared. It then calls the plain constructor or a reflective one that lets absent properties
 * take defaults. toJson writes all 22 keys back in a fixed order.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Build it with the Moshi instance whose registered adapters should handle the nested types such
 * as ArtistCredit, Release, Tag, Rating and Relation.
 */
class ReleaseGroupJsonAdapter(moshi: Moshi) : JsonAdapter<ReleaseGroup>() {
  /**
   * fromJson's when branches rely on the index order of this key table, so inserting or reordering
   * a key here shifts the meaning of every branch number after it.
   */
  private val options: JsonReader.Options
  private val stringAdapter: JsonAdapter<String>
  private val intAdapter: JsonAdapter<Int>
  private val listOfArtistCreditAdapter: JsonAdapter<List<ArtistCredit>>
  private val listOfReleaseAdapter: JsonAdapter<List<Release>>
  private val listOfTagAdapter: JsonAdapter<List<Tag>>
  private val listOfGenreAdapter: JsonAdapter<List<Genre>>
  private val listOfStringAdapter: JsonAdapter<List<String>>
  /**
   * init reads this qualifier annotation back by field name through
   * getFieldJsonQualifierAnnotations, so renaming the field or removing the annotation changes
   * which Rating adapter Moshi hands out.
   */
  @FallbackOnNull()
  private val ratingAtFallbackOnNullAdapter: JsonAdapter<Rating>
  private val listOfAliasAdapter: JsonAdapter<List<Alias>>
  private val listOfRelationAdapter: JsonAdapter<List<Relation>>

  /**
   * Filled on the first object that lacks some key and reused afterwards; volatile makes the
   * stored constructor visible to other threads that share this adapter.
   */
  @Volatile
  private var constructorRef: Constructor<ReleaseGroup>? = null
  init {
    options =
        JsonReader.Options.of("id", "title", "count", "artist-credit", "releases", "disambiguation", "annotation", "tags", "user-tags", "genres", "user-genres", "primary-type", "primary-type-id", "secondary-types", "secondary-type-ids", "type-id", "rating", "user-rating", "first-release-date", "aliases", "relations", "score")
    // Although the name given here is id, fromJson and toJson use this one adapter for all eight
    // String properties.
    stringAdapter = moshi.adapter(String::class.java, emptySet(), "id")
    // javaPrimitiveType asks for the primitive int adapter, which count and score share.
    intAdapter = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "count")
    listOfArtistCreditAdapter = moshi.adapter(Types.newParameterizedType(List::class.java,
        ArtistCredit::class.java), emptySet(), "artistCredit")
    listOfReleaseAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, Release::class.java),
        emptySet(), "releases")
    listOfTagAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java),
        emptySet(), "tags")
    listOfGenreAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, Genre::class.java),
        emptySet(), "genres")
    listOfStringAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "secondaryTypes")
    // Both rating and user-rating go through this qualified adapter rather than a plain Rating
    // adapter.
    ratingAtFallbackOnNullAdapter = moshi.adapter(Rating::class.java, Types.getFieldJsonQualifierAnnotations(javaClass,
        "ratingAtFallbackOnNullAdapter"), "rating")
    listOfAliasAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, Alias::class.java),
        emptySet(), "aliases")
    listOfRelationAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, Relation::class.java),
        emptySet(), "relations")
  }

  override fun toString(): String {
    // The capacity of 34 equals the length of the finished text: 21 characters of prefix, 12 for
    // the class name and 1 for the closing parenthesis.
    return StringBuilder(34).apply {
      append("GeneratedJsonAdapter(").append("ReleaseGroup").append(')')
    }.toString()
  }

  /**
   * The reader must be positioned at the start of a JSON object. A key that is present with a JSON
   * null value makes Util.unexpectedNull throw. A key that is absent leaves its parameter to the
   * constructor's default.
   */
  override fun fromJson(reader: JsonReader): ReleaseGroup {
    var id: String? = null
    var title: String? = null
    // count and score start at 0 only as placeholders. The reflective path ignores them whenever
    // their mask bit is still set.
    var count: Int = 0
    var artistCredit: List<ArtistCredit>? = null
    var releases: List<Release>? = null
    var disambiguation: String? = null
    var annotation: String? = null
    var tags: List<Tag>? = null
    var userTags: List<Tag>? = null
    var genres: List<Genre>? = null
    var userGenres: List<Genre>? = null
    var primaryType: String? = null
    var primaryTypeId: String? = null
    var secondaryTypes: List<String>? = null
    var secondaryTypeIds: List<String>? = null
    var typeId: String? = null
    var rating: Rating? = null
    var userRating: Rating? = null
    var firstReleaseDate: String? = null
    var aliases: List<Alias>? = null
    var relations: List<Relation>? = null
    var score: Int = 0
    // Bit n stands for key index n in options and starts set, meaning not yet read. Each branch
    // clears its own bit, so after reading only id and score the mask is -1 with 0x1 and 0x200000
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one, and clearing the same
      // bit again changes nothing.
      when (reader.selectName(options)) {
        0 -> {
          // For example, "id": null makes the adapter return null, and the elvis then throws
          // before any ReleaseGroup exists.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          artistCredit = listOfArtistCreditAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("artistCredit", "artist-credit", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          releases = listOfReleaseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releases",
              "releases", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          disambiguation = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("disambiguation", "disambiguation", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          annotation = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("annotation_", "annotation", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          tags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
              reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          userTags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userTags",
              "user-tags", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          genres = listOfGenreAdapter.fromJson(reader) ?: throw Util.unexpectedNull("genres",
              "genres", reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          userGenres = listOfGenreAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userGenres",
              "user-genres", reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          primaryType = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("primaryType", "primary-type", reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          primaryTypeId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("primaryTypeId", "primary-type-id", reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          secondaryTypes = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("secondaryTypes", "secondary-types", reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          secondaryTypeIds = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("secondaryTypeIds", "secondary-type-ids", reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          typeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeId", "type-id",
              reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          // Even through the qualified adapter, a null result fails the read just as it does for
          // the other properties.
          rating = ratingAtFallbackOnNullAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("rating", "rating", reader)
          mask0 = mask0 and 0x10000.inv()
        }
        17 -> {
          userRating = ratingAtFallbackOnNullAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("userRating", "user-rating", reader)
          mask0 = mask0 and 0x20000.inv()
        }
        18 -> {
          firstReleaseDate = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("firstReleaseDate", "first-release-date", reader)
          mask0 = mask0 and 0x40000.inv()
        }
        19 -> {
          aliases = listOfAliasAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("aliases", "aliases", reader)
          mask0 = mask0 and 0x80000.inv()
        }
        20 -> {
          relations = listOfRelationAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("relations", "relations", reader)
          mask0 = mask0 and 0x100000.inv()
        }
        21 -> {
          score = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score",
              reader)
          mask0 = mask0 and 0x200000.inv()
        }
        -1 -> {
          // selectName leaves an unmatched name unconsumed, so the name must be skipped before its
          // value can be skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All 22 fields were read, so no constructor defaults are needed
    if (mask0 == 0xffc00000.toInt()) {
      // These casts cannot meet null, because every branch that cleared a bit has already rejected
      // a null value.
      return ReleaseGroup(
          id = id as String,
          title = title as String,
          count = count,
          artistCredit = artistCredit as List<ArtistCredit>,
          releases = releases as List<Release>,
          disambiguation = disambiguation as String,
          annotation = annotation as String,
          tags = tags as List<Tag>,
          userTags = userTags as List<Tag>,
          genres = genres as List<Genre>,
          userGenres = userGenres as List<Genre>,
          primaryType = primaryType as String,
          primaryTypeId = primaryTypeId as String,
          secondaryTypes = secondaryTypes as List<String>,
          secondaryTypeIds = secondaryTypeIds as List<String>,
          typeId = typeId as String,
          rating = rating as Rating,
          userRating = userRating as Rating,
          firstReleaseDate = firstReleaseDate as String,
          aliases = aliases as List<Alias>,
          relations = relations as List<Relation>,
          score = score
      )
    } else {
      // This is the Kotlin default-argument constructor: the 22 property types, then an int mask,
      // then the marker type. Looking it up throws if ReleaseGroup declares no such constructor.
      val localConstructor: Constructor<ReleaseGroup> = this.constructorRef ?:
          ReleaseGroup::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, List::class.java,
              List::class.java, String::class.java, String::class.java, List::class.java,
              List::class.java, List::class.java, List::class.java, String::class.java,
              String::class.java, List::class.java, List::class.java, String::class.java,
              Rating::class.java, Rating::class.java, String::class.java, List::class.java,
              List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing mask tells the constructor which parameters to replace with their declared
      // defaults, and null fills the marker slot. For example, if only score is missing, the mask
      // is 0xffe00000, bit 21 is set, and the placeholder 0 is replaced by score's default.
      return localConstructor.newInstance(
          id,
          title,
          count,
          artistCredit,
          releases,
          disambiguation,
          annotation,
          tags,
          userTags,
          genres,
          userGenres,
          primaryType,
          primaryTypeId,
          secondaryTypes,
          secondaryTypeIds,
          typeId,
          rating,
          userRating,
          firstReleaseDate,
          aliases,
          relations,
          score,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing JSON null; callers that need nulls must wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ReleaseGroup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written unconditionally and in the same order as options. Reading this
    // output back therefore takes the path where all 22 mask bits are cleared.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("artist-credit")
    listOfArtistCreditAdapter.toJson(writer, value_.artistCredit)
    writer.name("releases")
    listOfReleaseAdapter.toJson(writer, value_.releases)
    writer.name("disambiguation")
    stringAdapter.toJson(writer, value_.disambiguation)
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
    writer.name("primary-type")
    stringAdapter.toJson(writer, value_.primaryType)
    writer.name("primary-type-id")
    stringAdapter.toJson(writer, value_.primaryTypeId)
    writer.name("secondary-types")
    listOfStringAdapter.toJson(writer, value_.secondaryTypes)
    writer.name("secondary-type-ids")
    listOfStringAdapter.toJson(writer, value_.secondaryTypeIds)
    writer.name("type-id")
    stringAdapter.toJson(writer, value_.typeId)
    writer.name("rating")
    ratingAtFallbackOnNullAdapter.toJson(writer, value_.rating)
    writer.name("user-rating")
    ratingAtFallbackOnNullAdapter.toJson(writer, value_.userRating)
    writer.name("first-release-date")
    stringAdapter.toJson(writer, value_.firstReleaseDate)
    writer.name("aliases")
    listOfAliasAdapter.toJson(writer, value_.aliases)
    writer.name("relations")
    listOfRelationAdapter.toJson(writer, value_.relations)
    writer.name("score")
    intAdapter.toJson(writer, value_.score)
    writer.endObject()
  }
}
