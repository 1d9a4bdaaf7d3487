package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

/**
 * The Moshi that reads and writes the service's JSON. Classes with a checked-in adapter use it;
 * the others are read by reflection.
 */
val brainzMoshi: Moshi = Moshi.Builder()
  .add(FallbackOnNullFactory)
  .add(SubtypeByKeyFactory(Relation::class.java, "target-type",
    mapOf("label" to LabelRelation::class.java, "work" to WorkRelation::class.java)))
  .add(SubtypeByKeyFactory(Collection::class.java, "entity-type",
    mapOf("area" to AreaCollection::class.java, "event" to EventCollection::class.java,
      "label" to LabelCollection::class.java, "place" to PlaceCollection::class.java,
      "work" to WorkCollection::class.java)))
  .addLast(KotlinJsonAdapterFactory())
  .build()

/** This object as JSON, written with [brainzMoshi]. */
fun Any.toJson(): String = brainzMoshi.adapter<Any>(javaClass).toJson(this)

/**
 * Reads a JSON null through a [FallbackOnNull] adapter as the type's shared null object.
 */
private object FallbackOnNullFactory : JsonAdapter.Factory {
  private val nullObjects: Map<Type, Any> by lazy {
    mapOf(
      Area::class.java to Area.nullArea,
      Coordinates::class.java to Coordinates.nullCoordinates,
      Label::class.java to Label.nullLabel,
      LifeSpan::class.java to LifeSpan.nullLifeSpan,
      Rating::class.java to Rating.nullRating,
      Thumbnails::class.java to Thumbnails.nullThumbnails,
      Work::class.java to Work.nullWork
    )
  }

  override fun create(
    type: Type,
    annotations: Set<kotlin.Annotation>,
    moshi: Moshi
  ): JsonAdapter<*>? {
    // Returns null unless FallbackOnNull is present. The remaining annotations go on to the
    // delegate.
    val others = Types.nextAnnotations(annotations, FallbackOnNull::class.java) ?: return null
    // Only types with a registered null object get the fallback. Any other type passes on to the
    // next factory.
    val nullObject = nullObjects[type] ?: return null
    // Skips this factory, so the delegate is the adapter the type would get without the qualifier.
    val delegate = moshi.nextAdapter<Any>(this, type, others)
    return object : JsonAdapter<Any>() {
      // nextNull consumes the null token first, so the reader stays in step before the sentinel is
      // returned.
      override fun fromJson(reader: JsonReader): Any? =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<Any>().let { nullObject }
        else delegate.fromJson(reader)

      // The sentinel is written as an ordinary object, not turned back into null.
      override fun toJson(writer: JsonWriter, value: Any?) = delegate.toJson(writer, value)
    }
  }
}

/**
 * Reads an object of [base] as the subtype that its [key] names in [subtypes], or as [base] itself
 * when the key names none; writes each value through its own class's adapter.
 */
private class SubtypeByKeyFactory(
  private val base: Class<*>,
  private val key: String,
  private val subtypes: Map<String, Class<*>>
) : JsonAdapter.Factory {
  override fun create(
    type: Type,
    annotations: Set<kotlin.Annotation>,
    moshi: Moshi
  ): JsonAdapter<*>? {
    // Only the exact base type qualifies. Subtype adapters fetched below are not base, so they
    // never recurse into this factory.
    if (type != base || annotations.isNotEmpty()) return null
    val common = moshi.nextAdapter<Any>(this, type, annotations)
    val byName = subtypes.mapValues { moshi.adapter<Any>(it.value) }
    val byClass = subtypes.entries.associate { it.value to byName.getValue(it.key) }
    return object : JsonAdapter<Any>() {
      override fun fromJson(reader: JsonReader): Any? =
        (byName[reader.peekJson().stringOf(key)] ?: common).fromJson(reader)

      override fun toJson(writer: JsonWriter, value: Any?) =
        (value?.let { byClass[it.javaClass] } ?: common).toJson(writer, value)
    }.nullSafe()
  }

  /** The string under [name] in the object about to be read, or null. */
  private fun JsonReader.stringOf(name: String): String? {
    if (peek() != JsonReader.Token.BEGIN_OBJECT) return null
    beginObject()
    while (hasNext()) {
      // A matching key whose value is not a string is skipped, and the scan goes on to later keys.
      if (nextName() == name && peek() == JsonReader.Token.STRING) return nextString()
      skipValue()
    }
    return null
  }
}
