/*
 * Converts between JSON objects and Artist values with Moshi, mapping 28 JSON keys, several of
 * them hyphenated, to Kotlin properties. The constructor resolves one delegate adapter per
 * property type from the given Moshi instance, and properties of the same type share an adapter.
 * fromJson reads the object once, matching each name against a prebuilt options table and
 * recording in a bit mask which properties appeared. It then builds the Artist through its primary
 * constructor when all 28 were present, or otherwise through a cached defaults constructor that
 * fills in the rest. toJson writes every property back under the same keys in a fixed order.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

/**
 * Moshi JsonAdapter for the [Artist] class.
 */
class ArtistJsonAdapter(moshi: Moshi) : JsonAdapter<Artist>() {
  /**
   * selectName returns the position of a name in this table, so the order here must match the when
   * branches 0 through 27 in fromJson and the mask bits they clear; names not in the table yield
   * -1.
   */
  private val options: Options = Options.of(
    "id",
    "type",
    "name",
    "sort-name",
    "country",
    "begin-area",
    "end-area",
    "disambiguation",
    "annotation",
    "life-span",
    "gender",
    "gender-id",
    "type-id",
    "area",
    "aliases",
    "ipis",
    "isnis",
    "rating",
    "user-rating",
    "tags",
    "user-tags",
    "genres",
    "user-genres",
    "release-groups",
    "recordings",
    "releases",
    "relations",
    "score"
  )

  /**
   * One String adapter serves every plain string property; the trailing argument only labels the
   * adapter in Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
    String::class.java, emptySet(), "id")

  /**
   * The qualifier annotations are read by reflection from the field named in the string, so that
   * string must stay equal to this field's name. The adapter is shared by begin-area, end-area and
   * area.
   */
  @FallbackOnNull private val areaAtFallbackOnNullAdapter: JsonAdapter<Area> =
      moshi.adapter<Area>(Area::class.java, Types.getFieldJsonQualifierAnnotations(
      javaClass, "areaAtFallbackOnNullAdapter"), "beginArea")

  /**
   * Like the Area adapter, this one gets its qualifiers by looking up its own field name, so
   * renaming the field requires changing the string too.
   */
  @FallbackOnNull private val lifeSpanAtFallbackOnNullAdapter: JsonAdapter<LifeSpan> =
      moshi.adapter<LifeSpan>(LifeSpan::class.java, Types.getFieldJsonQualifierAnnotations(
      javaClass, "lifeSpanAtFallbackOnNullAdapter"), "lifeSpan")

  /**
   * Each list adapter is built from a parameterized List type so that Moshi can pick the element
   * adapter for that element type.
   */
  private
      val listOfAliasAdapter: JsonAdapter<List<Alias>> = moshi.adapter<List<Alias>>(Types.newParameterizedType(List::class.java, Alias::class.java), emptySet(), "aliases")

  /**
   * Shared by ipis and isnis, which are both lists of strings.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "ipis")

  /**
   * Used for both rating and user-rating, and it carries the same qualifier lookup by field name
   * as the other qualified adapters.
   */
  @FallbackOnNull private val ratingAtFallbackOnNullAdapter: JsonAdapter<Rating> =
      moshi.adapter<Rating>(Rating::class.java, Types.getFieldJsonQualifierAnnotations(
      javaClass, "ratingAtFallbackOnNullAdapter"), "rating")

  private val listOfTagAdapter: JsonAdapter<List<Tag>> = moshi.adapter<List<Tag>>(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(), "tags")

  private val listOfGenreAdapter: JsonAdapter<List<Genre>> = moshi.adapter<List<Genre>>(Types.newParameterizedType(List::class.java, Genre::class.java), emptySet(), "genres")

  private
      val listOfReleaseGroupAdapter: JsonAdapter<List<ReleaseGroup>> = moshi.adapter<List<ReleaseGroup>>(Types.newParameterizedType(List::class.java, ReleaseGroup::class.java), emptySet(), "releaseGroups")

  private val listOfRecordingAdapter: JsonAdapter<List<Recording>> = moshi.adapter<List<Recording>>(Types.newParameterizedType(List::class.java, Recording::class.java), emptySet(), "recordings")

  private val listOfReleaseAdapter: JsonAdapter<List<Release>> = moshi.adapter<List<Release>>(Types.newParameterizedType(List::class.java, Release::class.java), emptySet(), "releases")

  private val listOfRelationAdapter: JsonAdapter<List<Relation>> = moshi.adapter<List<Relation>>(Types.newParameterizedType(List::class.java, Relation::class.java), emptySet(), "relations")

  /**
   * Built for the primitive int type, so an explicit JSON null for score reaches the
   * unexpectedNull branch in fromJson instead of becoming a value.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "score")

  /**
   * Caches the defaults constructor found by reflection; if two threads race, both look it up and
   * store the same constructor, and volatile makes the stored value visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<Artist>? = null

  /**
   * The capacity of 28 equals the length of the resulting text: 21 characters for the prefix, 6
   * for Artist and 1 for the closing parenthesis.
   */
  override fun toString(): String = StringBuilder(28)
      .apply {
  append("GeneratedJsonAdapter(").append("Artist").append(')')
  }
      .toString()

  /**
   * Any key that is present with a null value throws through Util.unexpectedNull, whose message
   * gives both the Kotlin property name and the JSON key. Absent keys are not an error here; they
   * leave their mask bit set so that the constructor default applies. If a key repeats, the later
   * value overwrites the earlier one and the bit stays cleared.
   */
  @Suppress("UNCHECKED_CAST")
	override fun fromJson(reader: JsonReader): Artist {
    var id: String? = null
	  var type: String? = null
	  var name: String? = null
	  var sortName: String? = null
	  var country: String? = null
	  var beginArea: Area? = null
	  var endArea: Area? = null
	  var disambiguation: String? = null
	  var annotation: String? = null
	  var lifeSpan: LifeSpan? = null
	  var gender: String? = null
	  var genderId: String? = null
	  var typeId: String? = null
	  var area: Area? = null
		var aliases: List<Alias>? = null
		var ipis: List<String>? = null
		var isnis: List<String>? = null
		var rating: Rating? = null
		var userRating: Rating? = null
		var tags: List<Tag>? = null
		var userTags: List<Tag>? = null
		var genres: List<Genre>? = null
		var userGenres: List<Genre>? = null
		var releaseGroups: List<ReleaseGroup>? = null
		var recordings: List<Recording>? = null
		var releases: List<Release>? = null
		var relations: List<Relation>? = null
	  // Zero is only a placeholder; when score is absent, its mask bit stays set and the defaults
	  // constructor ignores this value.
	  var score: Int = 0
    // A cleared bit marks a property read from JSON; bits still set get constructor defaults
    var mask0 = -1
    // The reader must be positioned at the start of an object, otherwise beginObject throws.
    reader.beginObject()
    while (reader.hasNext()) {
      // The branch index is both the position in options and the mask bit number, so key 0 clears
      // bit 0x1, key 13 clears 0x2000, and so on.
      when (reader.selectName(this.options)) {
      0 -> {
        id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        mask0 = mask0 and 0x1.inv()
      }
      1 -> {
        type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        mask0 = mask0 and 0x2.inv()
      }
      2 -> {
        name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        mask0 = mask0 and 0x4.inv()
      }
      3 -> {
        sortName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortName",
          "sort-name", reader)
        mask0 = mask0 and 0x8.inv()
      }
      4 -> {
        country = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
          "country", reader)
        mask0 = mask0 and 0x10.inv()
      }
				5 -> {
					// Because this adapter carries the FallbackOnNull qualifier, what it returns
					// for a JSON null depends on that qualifier's adapter; the throw only fires if
					// it still returns null.
					beginArea = this.areaAtFallbackOnNullAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("beginArea", "begin-area", reader)
          mask0 = mask0 and 0x20.inv()
				}
				6 -> {
					endArea = this.areaAtFallbackOnNullAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("endArea", "end-area", reader)
          mask0 = mask0 and 0x40.inv()
				}
				7 -> {
					disambiguation = this.stringAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("disambiguation", "disambiguation", reader)
          mask0 = mask0 and 0x80.inv()
				}
				8 -> {
					annotation = this.stringAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("annotation_", "annotation", reader)
          mask0 = mask0 and 0x100.inv()
				}
				9 -> {
					lifeSpan = this.lifeSpanAtFallbackOnNullAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("lifeSpan", "life-span", reader)
          mask0 = mask0 and 0x200.inv()
				}
				10 -> {
					gender = this.stringAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("gender", "gender", reader)
          mask0 = mask0 and 0x400.inv()
				}
				11 -> {
					genderId = this.stringAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("genderId", "gender-id", reader)
          mask0 = mask0 and 0x800.inv()
				}
				12 -> {
					typeId = this.stringAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("typeId", "type-id", reader)
          mask0 = mask0 and 0x1000.inv()
				}
				13 -> {
					area = this.areaAtFallbackOnNullAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("area", "area", reader)
          mask0 = mask0 and 0x2000.inv()
				}
				14 -> {
					aliases = this.listOfAliasAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("aliases", "aliases", reader)
				  mask0 = mask0 and 0x4000.inv()
				}
				15 -> {
				  ipis = this.listOfStringAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("ipis", "ipis", reader)
				  mask0 = mask0 and 0x8000.inv()
				}
				16 -> {
					isnis = this.listOfStringAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("isnis", "isnis", reader)
          mask0 = mask0 and 0x10000.inv()
				}
				17 -> {
				  rating = this.ratingAtFallbackOnNullAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("rating", "rating", reader)
				  mask0 = mask0 and 0x20000.inv()
				}
				18 -> {
					userRating = this.ratingAtFallbackOnNullAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("userRating", "user-rating", reader)
				  mask0 = mask0 and 0x40000.inv()
				}
				19 -> {
					tags = this.listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "tags", "tags", reader)
				  mask0 = mask0 and 0x80000.inv()
				}
				20 -> {
					userTags = this.listOfTagAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("userTags", "user-tags", reader)
				  mask0 = mask0 and 0x100000.inv()
				}
				21 -> {
				  genres = this.listOfGenreAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("genres", "genres", reader)
				  mask0 = mask0 and 0x200000.inv()
				}
				22 -> {
				  userGenres = this.listOfGenreAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("userGenres", "user-genres", reader)
          mask0 = mask0 and 0x400000.inv()
				}
				23 -> {
          releaseGroups = this.listOfReleaseGroupAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("releaseGroups", "release-groups", reader)
          mask0 = mask0 and 0x800000.inv()
         }
				24 -> {
        recordings = this.listOfRecordingAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("recordings", "recordings", reader)
          // From bit 24 up, the cleared masks are written as hexadecimal literals that exceed Int
          // range, so they are typed as Long and converted with toInt; 0xFEFFFFFF.toInt() equals
          // 0x1000000.inv().
          mask0 = mask0 and 0xFEFFFFFF.toInt()
         }
				25 -> {
        releases = this.listOfReleaseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "releases", "releases", reader)
          mask0 = mask0 and 0xFDFFFFFF.toInt()
         }
				26 -> {
          relations = this.listOfRelationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("relations", "relations", reader)
          mask0 = mask0 and 0xFBFFFFFF.toInt()
        }
        27 -> {
          score = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score",
          "score", reader)
          mask0 = mask0 and 0xF7FFFFFF.toInt()
        }
      -1 -> {
        // Unknown keys are skipped with their values, so extra fields in the input neither fail
        // nor reach the Artist.
        reader.skipName()
        reader.skipValue()
      }
    }
  }
  // This consumes the closing brace; any trailing content after the object is left for the caller.
  reader.endObject()
  // Only the low 28 bits are ever cleared, so when every key was seen the mask keeps just the top
  // four bits, 0xF0000000. For example, an object with only id and name leaves -1 and ~0x1 and
  // ~0x4, which is 0xFFFFFFFA, so it takes the defaults path instead.
  if (mask0 == 0xF0000000.toInt()) {
    // Every cast holds on this path because each branch assigns its variable a non-null value
    // before clearing its bit, and all 28 bits are clear.
    return Artist(
      id = id as String,
      type = type as String,
      name = name as String,
      sortName = sortName as String,
      country = country as String,
      beginArea = beginArea as Area,
      endArea = endArea as Area,
      disambiguation = disambiguation as String,
      annotation = annotation as String,
      lifeSpan = lifeSpan as LifeSpan,
      gender = gender as String,
      genderId = genderId as String,
      typeId = typeId as String,
      area = area as Area,
      aliases = aliases as List<Alias>,
      ipis = ipis as List<String>,
      isnis = isnis as List<String>,
      rating = rating as Rating,
      userRating = userRating as Rating,
      tags = tags as List<Tag>,
      userTags = userTags as List<Tag>,
      genres = genres as List<Genre>,
      userGenres = userGenres as List<Genre>,
      releaseGroups = releaseGroups as List<ReleaseGroup>,
      recordings = recordings as List<Recording>,
      releases = releases as List<Release>,
      relations = relations as List<Relation>,
      score = score
    )
  } else {
    // The parameter list is the 28 property types in declaration order, then an extra Int that
    // receives the mask, then the marker class that tells this constructor apart from the primary
    // one. If Artist's properties change in type or order, this list must change too, or the
    // lookup fails.
    val localConstructor: Constructor<Artist> = this.constructorRef ?:
        Artist::class.java.getDeclaredConstructor(String::class.java,String::class.java,
        String::class.java,String::class.java,String::class.java,Area::class.java,
        Area::class.java,String::class.java,String::class.java,LifeSpan::class.java,
        String::class.java,String::class.java,String::class.java,Area::class.java,List::class.java,
        List::class.java,List::class.java,Rating::class.java,Rating::class.java,List::class.java,
        List::class.java,List::class.java,List::class.java,List::class.java,List::class.java,
        List::class.java,List::class.java,Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask is passed after score, and the marker argument is null; every parameter whose
        // bit is still set takes its declared default instead of the value passed here.
        return localConstructor.newInstance(
      id,
      type,
      name,
      sortName,
      country,
      beginArea,
      endArea,
      disambiguation,
      annotation,
      lifeSpan,
      gender,
      genderId,
      typeId,
      area,
      aliases,
      ipis,
      isnis,
      rating,
      userRating,
      tags,
      userTags,
      genres,
      userGenres,
      releaseGroups,
      recordings,
      releases,
      relations,
      score,
      mask0,
      null
    )
	}
}

  /**
   * Writes all 28 keys in options order on every call, including properties that only hold their
   * constructor defaults, so the output always contains the full key set that fromJson recognizes.
   */
  override fun toJson(writer: JsonWriter, value_: Artist?) {
    // A null Artist is rejected here; callers that need to write null must use the nullSafe
    // wrapper that the message names.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each key is written under the same JSON name that options matches, so an object written here
    // reads back to the same values.
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    this.stringAdapter.toJson(writer, value_.type)
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("sort-name")
    this.stringAdapter.toJson(writer, value_.sortName)
    writer.name("country")
    this.stringAdapter.toJson(writer, value_.country)
    writer.name("begin-area")
    this.areaAtFallbackOnNullAdapter.toJson(writer, value_.beginArea)
    writer.name("end-area")
    this.areaAtFallbackOnNullAdapter.toJson(writer, value_.endArea)
    writer.name("disambiguation")
    this.stringAdapter.toJson(writer, value_.disambiguation)
    writer.name("annotation")
    this.stringAdapter.toJson(writer, value_.annotation)
    writer.name("life-span")
    this.lifeSpanAtFallbackOnNullAdapter.toJson(writer, value_.lifeSpan)
    writer.name("gender")
    this.stringAdapter.toJson(writer, value_.gender)
    writer.name("gender-id")
    this.stringAdapter.toJson(writer, value_.genderId)
    writer.name("type-id")
    this.stringAdapter.toJson(writer, value_.typeId)
    writer.name("area")
    this.areaAtFallbackOnNullAdapter.toJson(writer, value_.area)
    writer.name("aliases")
    this.listOfAliasAdapter.toJson(writer, value_.aliases)
    writer.name("ipis")
    this.listOfStringAdapter.toJson(writer, value_.ipis)
    writer.name("isnis")
    this.listOfStringAdapter.toJson(writer, value_.isnis)
    writer.name("rating")
    this.ratingAtFallbackOnNullAdapter.toJson(writer, value_.rating)
    writer.name("user-rating")
    this.ratingAtFallbackOnNullAdapter.toJson(writer, value_.userRating)
    writer.name("tags")
    this.listOfTagAdapter.toJson(writer, value_.tags)
    writer.name("user-tags")
    this.listOfTagAdapter.toJson(writer, value_.userTags)
    writer.name("genres")
    this.listOfGenreAdapter.toJson(writer, value_.genres)
    writer.name("user-genres")
    this.listOfGenreAdapter.toJson(writer, value_.userGenres)
    writer.name("release-groups")
    this.listOfReleaseGroupAdapter.toJson(writer, value_.releaseGroups)
    writer.name("recordings")
    this.listOfRecordingAdapter.toJson(writer, value_.recordings)
    writer.name("releases")
    this.listOfReleaseAdapter.toJson(writer, value_.releases)
    writer.name("relations")
    this.listOfRelationAdapter.toJson(writer, value_.relations)
    writer.name("score")
    // Score goes through the primitive int adapter, so it is always written as a number and never
    // as null.
    this.intAdapter.toJson(writer, value_.score)
    writer.endObject()
  }

}
