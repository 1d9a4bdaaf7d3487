/*
 * Converts CoverArtImage to and from JSON with Moshi, handing each field to a typed adapter that
 * is created once when this adapter is built. Reading walks the object's keys and matches them by
 * index against a fixed option list. Each value goes into a local variable, and a bit is cleared
 * in a mask to record that the key was seen. If all nine keys were seen, the primary constructor
 * is called directly. Otherwise a reflective constructor that takes the mask supplies Kotlin
 * defaults, and that constructor is looked up once and then cached. Writing emits all nine keys in
 * the same order.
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
 * Moshi adapter for [CoverArtImage]. The thumbnails adapter picks up the [FallbackOnNull]
 * qualifier from its own field.
 */
class CoverArtImageJsonAdapter(moshi: Moshi) : JsonAdapter<CoverArtImage>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson rely on it. Reordering this list means renumbering those branches and their mask
     * bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "image", "types", "front", "back", "edit", "comment", "isApproved", "thumbnails"
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    /**
     * Used for both image and comment, so a JSON null fails the same way for each.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "image")

    /**
     * Built from a parameterized List<String> type so that Moshi supplies a collection adapter for
     * the types array.
     */
    private val listOfNullableStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "types"
        )

    /**
     * One adapter serves front, back and isApproved.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "front")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "edit")

    /**
     * Types.getFieldJsonQualifierAnnotations reads this field's FallbackOnNull annotation by the
     * field's name through reflection. Renaming the field or removing the annotation therefore
     * changes which Thumbnails adapter Moshi returns.
     */
    @field:FallbackOnNull
    private val thumbnailsAtFallbackOnNullAdapter: JsonAdapter<Thumbnails> =
        moshi.adapter<Thumbnails>(
            Thumbnails::class.java, Types.getFieldJsonQualifierAnnotations(
                javaClass, "thumbnailsAtFallbackOnNullAdapter"
            ), "thumbnails"
        )

    /**
     * Volatile so that a constructor cached by one thread is visible to others. Two threads may
     * each look it up and store the same value.
     */
    @Volatile
    private var constructorRef: Constructor<CoverArtImage>? = null

    override fun toString(): String {
        return StringBuilder(35).apply {
            append("GeneratedJsonAdapter(").append("CoverArtImage").append(')')
        }.toString()
    }

    /**
     * Expects the reader to be positioned at the start of a JSON object, and consumes that object
     * through its end.
     */
    override fun fromJson(reader: JsonReader): CoverArtImage {
        var id = 0L
        var image: String? = null
        var types: List<String>? = null
        var front = false
        var back = false
        var edit = 0
        var comment: String? = null
        var isApproved = false
        var thumbnails: Thumbnails? = null
        // Starts with every bit set. A seen key clears its bit, from bit 0 for id to bit 8 for
        // thumbnails. If all nine are seen, the result is 0xFFFFFE00. If only comment is absent,
        // bit 6 stays set, giving 0xFFFFFE40.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value are skipped, so the reader stays aligned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws through Util.unexpectedNull, naming the property and
                    // its JSON key, rather than storing a default.
                    id = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    image = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("image", "image", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    types = listOfNullableStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("types_", "types", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    front = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("front", "front", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    back = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("back", "back", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    edit = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("edit", "edit", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    comment = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("comment", "comment", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    isApproved = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isApproved", "isApproved", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    // Even through the qualified adapter, a null result is rejected.
                    thumbnails = thumbnailsAtFallbackOnNullAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("thumbnails", "thumbnails", reader)
                    mask = mask and 256.inv()
                }
            }
        }
        reader.endObject()
        // Only an exact match with the low nine bits cleared counts as complete. Duplicate keys
        // just overwrite the local and clear the same bit again.
        if (mask == 0xFFFFFE00.toInt()) {
            // All parameters present
            return CoverArtImage(
                id = id,
                image = image!!,
                types = types!!,
                front = front,
                back = back,
                edit = edit,
                comment = comment!!,
                isApproved = isApproved,
                thumbnails = thumbnails!!
            )
        } else {
            // Some values missing: use the synthetic defaults constructor with the mask
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: CoverArtImage::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                MutableList::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Thumbnails::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which arguments to replace with their
            // declared defaults. The null locals for absent reference fields are passed only as
            // placeholders. The trailing null fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                id,
                image,
                types,
                front,
                back,
                edit,
                comment,
                isApproved,
                thumbnails,
                mask,
                null
            )
        }
    }

    /**
     * Rejects a null value instead of writing JSON null. Callers that need nulls must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CoverArtImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written on every call, in the same order as the options list.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("types")
        listOfNullableStringAdapter.toJson(writer, value_.types)
        writer.name("front")
        booleanAdapter.toJson(writer, value_.front)
        writer.name("back")
        booleanAdapter.toJson(writer, value_.back)
        writer.name("edit")
        intAdapter.toJson(writer, value_.edit)
        writer.name("comment")
        stringAdapter.toJson(writer, value_.comment)
        writer.name("isApproved")
        booleanAdapter.toJson(writer, value_.isApproved)
        writer.name("thumbnails")
        // Goes through the same qualified adapter used for reading, so the written form matches
        // what fromJson accepts.
        thumbnailsAtFallbackOnNullAdapter.toJson(writer, value_.thumbnails)
        writer.endObject()
    }
}
