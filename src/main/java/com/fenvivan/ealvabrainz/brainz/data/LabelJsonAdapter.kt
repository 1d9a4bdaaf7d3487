/*
 * Converts between JSON objects and Label values with Moshi, handing each member to a sub-adapter
 * obtained from the Moshi instance at construction. fromJson reads keys in any order and matches
 * them against a fixed list of 23 JSON names. It rejects explicit nulls and records which names
 * appeared in a bit mask. When all 23 were seen it calls the Label constructor directly; otherwise
 * it passes the mask to a Kotlin defaults constructor, found by reflection and cached, so declared
 * defaults fill the gaps. toJson writes every member back under the same JSON names, in the order
 * of the options list.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("RemoveCurlyBracesFromTemplate")
public class LabelJsonAdapter(moshi: Moshi) : JsonAdapter<Label>() {
  /**
   * The index order here fixes both the when branches in fromJson and the mask bit each name
   * clears: "id" is index 0 and bit 0, "score" is index 22 and bit 22. Adding or reordering a name
   * means changing the list, the branch numbers and the mask constants together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "sort-name", 
      "disambiguation", "label-code", "aliases", "annotation", "area", "country", "ipis", "isnis",
      "life-span", "rating", "user-rating", "releases", "relations", "tags", "user-tags", "genres",
      "user-genres", "type", "type-id", "score")

  /**
   * One String adapter serves every string member; the trailing name argument only labels the
   * adapter in error messages, so "id" does not limit where it is used.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Requesting the primitive int type gives an adapter shared by label-code and score.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "labelCode")

  private val listOfAliasAdapter: JsonAdapter<List<Alias>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Alias::class.java), emptySet(),
      "aliases")

  private val areaAdapter: JsonAdapter<Area> = moshi.adapter(Area::class.java, emptySet(), "area")

  /**
   * Shared by ipis and isnis, which have the same element type.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "ipis")

  private val lifeSpanAdapter: JsonAdapter<LifeSpan> = moshi.adapter(LifeSpan::class.java,
      emptySet(), "lifeSpan")

  /**
   * The qualifier annotations on this very field are read back by reflection and passed to Moshi.
   * The Rating adapter returned is therefore the one registered for that qualifier, not the plain
   * Rating adapter. Both rating and user-rating use it.
   */
  @FallbackOnNull
  private val ratingAtFallbackOnNullAdapter: JsonAdapter<Rating> =
      moshi.adapter(Rating::class.java, Types.getFieldJsonQualifierAnnotations(this::class.java,
      "ratingAtFallbackOnNullAdapter"), "rating")

  private val listOfReleaseAdapter: JsonAdapter<List<Release>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Release::class.java), emptySet(),
      "releases")

  private val listOfRelationAdapter: JsonAdapter<List<Relation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Relation::class.java), emptySet(),
      "relations")

  private val listOfTagAdapter: JsonAdapter<List<Tag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(),
      "tags")

  private val listOfGenreAdapter: JsonAdapter<List<Genre>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Genre::class.java), emptySet(),
      "genres")

  /**
   * Holds the defaults constructor after its first lookup, so later partial objects skip the
   * reflective search. Volatile makes a reference stored by one thread visible to others;
   * concurrent first calls may each do the lookup and store the result.
   */
  @Volatile
  private var constructorRef: Constructor<Label>? = null

  /**
   * A capacity of 27 matches the length of the resulting text exactly.
   */
  override fun toString(): String = StringBuilder(27)
      .append("GeneratedJsonAdapter(").append("Label").append(')')
      .toString()

  /**
   * Locals start as null or 0 placeholders. A placeholder reaches Label only when its mask bit is
   * still set, and the defaults constructor then replaces it with the declared default. The reader
   * must be positioned at the start of an object, or beginObject throws.
   */
  override fun fromJson(reader: JsonReader): Label {
    var id: String? = null
    var name: String? = null
    var sortName: String? = null
    var disambiguation: String? = null
    var labelCode = 0
    var aliases: List<Alias>? = null
    var annotation: String? = null
    var area: Area? = null
    var country: String? = null
    var ipis: List<String>? = null
    var isnis: List<String>? = null
    var lifeSpan: LifeSpan? = null
    var rating: Rating? = null
    var userRating: Rating? = null
    var releases: List<Release>? = null
    var relations: List<Relation>? = null
    var tags: List<Tag>? = null
    var userTags: List<Tag>? = null
    var genres: List<Genre>? = null
    var userGenres: List<Genre>? = null
    var type: String? = null
    var typeId: String? = null
    var score = 0
    // All 32 bits start set and each recognized name clears its own bit. A bit still set among the
    // low 23 therefore means that member was absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching option index, or -1 for an unknown name. A repeated key
      // just overwrites the local and clears an already cleared bit, so the last occurrence wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a known key throws the exception built by
          // Util.unexpectedNull, which names the Kotlin member, the JSON key and the reader path.
          // It is not treated like an absent key.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // 0xfffffffe clears bit 0. Each later branch uses a mask with only its own index bit
          // cleared; for example, index 4 (label-code) uses 0xffffffef.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          sortName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortName",
              "sort-name", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          disambiguation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "disambiguation", "disambiguation", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          labelCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelCode",
              "label-code", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          aliases = listOfAliasAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aliases",
              "aliases", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          annotation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("annotation_",
              "annotation", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          area = areaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("area", "area", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
              "country", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          ipis = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ipis", "ipis",
              reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          isnis = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isnis",
              "isnis", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          lifeSpan = lifeSpanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lifeSpan",
              "life-span", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          // Whether a JSON null yields a Rating depends on the qualified adapter; only a null
          // result from it throws here.
          rating = ratingAtFallbackOnNullAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("rating", "rating", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          userRating = ratingAtFallbackOnNullAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("userRating", "user-rating", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          releases = listOfReleaseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releases",
              "releases", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          relations = listOfRelationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("relations",
              "relations", reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          tags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
              reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          userTags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userTags",
              "user-tags", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          genres = listOfGenreAdapter.fromJson(reader) ?: throw Util.unexpectedNull("genres",
              "genres", reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          userGenres = listOfGenreAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userGenres",
              "user-genres", reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          typeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeId", "type-id",
              reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          score = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score", reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // With all 23 low bits cleared, only the 9 unused high bits remain, which is exactly
    // 0xff800000, and every !! below holds because each variable was assigned a non-null value.
    // For example, JSON lacking only "score" leaves bit 22 set, giving a mask of 0xffc00000, so
    // this branch is skipped.
    if (mask0 == 0xff800000.toInt()) {
      // Every field was present, so the primary constructor can be called directly.
      return Label(
        id = id!!,
        name = name!!,
        sortName = sortName!!,
        disambiguation = disambiguation!!,
        labelCode = labelCode,
        aliases = aliases!!,
        annotation = annotation!!,
        area = area!!,
        country = country!!,
        ipis = ipis!!,
        isnis = isnis!!,
        lifeSpan = lifeSpan!!,
        rating = rating!!,
        userRating = userRating!!,
        releases = releases!!,
        relations = relations!!,
        tags = tags!!,
        userTags = userTags!!,
        genres = genres!!,
        userGenres = userGenres!!,
        type = type!!,
        typeId = typeId!!,
        score = score
      )
    }
    // Reading the volatile field once into a local keeps the null check and the use on the same
    // value, even if another thread writes in between.
    val localConstructorRef = this.constructorRef
    // Looks up the constructor that takes the 23 member types in Label's declared order, then an
    // int mask and the marker type. If this list drifts from Label's parameters,
    // getDeclaredConstructor throws NoSuchMethodException.
    val constructor = localConstructorRef ?:
        Label::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        List::class.java, String::class.java, Area::class.java, String::class.java,
        List::class.java, List::class.java, LifeSpan::class.java, Rating::class.java, Rating::class.java,
        List::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
        List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // Arguments follow the same order. The mask tells the constructor which parameters to replace
    // with their declared defaults, and the trailing null fills the marker slot.
    return constructor.newInstance(
        id,
        name,
        sortName,
        disambiguation,
        labelCode,
        aliases,
        annotation,
        area,
        country,
        ipis,
        isnis,
        lifeSpan,
        rating,
        userRating,
        releases,
        relations,
        tags,
        userTags,
        genres,
        userGenres,
        type,
        typeId,
        score,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Label?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written unconditionally, in options order, through the same sub-adapters used
    // for reading. Each of the 23 names therefore appears exactly once in the output, whatever its
    // value.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("sort-name")
    stringAdapter.toJson(writer, value_.sortName)
    writer.name("disambiguation")
    stringAdapter.toJson(writer, value_.disambiguation)
    writer.name("label-code")
    intAdapter.toJson(writer, value_.labelCode)
    writer.name("aliases")
    listOfAliasAdapter.toJson(writer, value_.aliases)
    writer.name("annotation")
    stringAdapter.toJson(writer, value_.annotation)
    writer.name("area")
    areaAdapter.toJson(writer, value_.area)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.name("ipis")
    listOfStringAdapter.toJson(writer, value_.ipis)
    writer.name("isnis")
    listOfStringAdapter.toJson(writer, value_.isnis)
    writer.name("life-span")
    lifeSpanAdapter.toJson(writer, value_.lifeSpan)
    writer.name("rating")
    ratingAtFallbackOnNullAdapter.toJson(writer, value_.rating)
    writer.name("user-rating")
    ratingAtFallbackOnNullAdapter.toJson(writer, value_.userRating)
    writer.name("releases")
    listOfReleaseAdapter.toJson(writer, value_.releases)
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
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("type-id")
    stringAdapter.toJson(writer, value_.typeId)
    writer.name("score")
    intAdapter.toJson(writer, value_.score)
    writer.endObject()
  }
}
