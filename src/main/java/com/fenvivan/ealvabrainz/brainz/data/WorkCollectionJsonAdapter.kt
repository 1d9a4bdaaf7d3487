/*
 * Reads and writes a WorkCollection as a JSON object with seven keys, matching names through a
 * fixed options table whose indices choose the branch in fromJson. Each key that is read clears
 * its own bit in a mask. When all seven keys were seen, the constructor is called directly;
 * otherwise a cached reflected constructor that takes the mask fills the missing properties from
 * their defaults. toJson writes every key back in the same order under the same names.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * ```
 * {
 *   "id": "09d89963-e57c-4cb7-83ea-196d84ee9863",
 *   "name": "Baroque Music (1600-1750) - Baroque Vocal",
 *   "editor": "sample_editor",
 *   "entity-type": "work",
 *   "type": "Work collection",
 *   "type-id": "bc2c3246-e4af-4119-ab10-0bf08e598f0b",
 *   "work-count": 272
 * },
 * ```
 */
internal class WorkCollectionJsonAdapter(moshi: Moshi) : JsonAdapter<WorkCollection>() {
    /**
     * Index order matters: selectName returns 0 for id through 6 for work-count, and bit n of the
     * mask belongs to index n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "editor", "entity-type", "type", "type-id", "work-count"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "workCount")

    @Volatile
    private var constructorRef: Constructor<WorkCollection>? = null

    override fun toString(): String = StringBuilder(36)
        .append("GeneratedJsonAdapter(")
        .append("WorkCollection")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): WorkCollection {
        var id: String? = null
        var name: String? = null
        var editor: String? = null
        var entityType: String? = null
        var type: String? = null
        var typeId: String? = null
        // This is only a placeholder: if work-count is absent, its bit stays set and this 0 is
        // ignored in favor of the default.
        var workCount: Int = 0
        // All bits start set, and a bit still set after the loop marks a parameter to be taken
        // from its default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a JSON null fails at once rather than falling
                    // back to the default.
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "id", "id", reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "name", "name", reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    editor = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "editor",
                        "editor",
                        reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    entityType = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "entityType",
                        "entity-type",
                        reader
                    )
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    type = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "type", "type", reader
                    )
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    typeId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "typeId", "type-id", reader
                    )
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    workCount = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "workCount", "work-count", reader
                    )
                    mask0 = mask0 and 64.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with the low seven bits cleared is -128, which happens only when every one of the
        // seven keys was read, so each cast holds. A repeated key clears its bit again, and its
        // last value wins.
        return if (mask0 == -128) {
            WorkCollection(
                id = id as String,
                name = name as String,
                editor = editor as String,
                entityType = entityType as String,
                type = type as String,
                typeId = typeId as String,
                workCount = workCount
            )
        } else {
            // The default-argument constructor takes the seven values, then the mask and a marker.
            // For example, JSON without id leaves mask0 at -127 with only bit 0 set, so id gets
            // its default while the other six take the read values.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WorkCollection> = this.constructorRef
                ?: WorkCollection::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter.
            localConstructor.newInstance(
                id, name, editor, entityType, type, typeId, workCount,
                mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WorkCollection?) {

        // Null is refused here; a caller that needs to write null must use the nullSafe wrapper,
        // as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("editor")
        stringAdapter.toJson(writer, value_.editor)

        writer.name("entity-type")
        stringAdapter.toJson(writer, value_.entityType)

        writer.name("type")
        stringAdapter.toJson(writer, value_.type)

        writer.name("type-id")
        stringAdapter.toJson(writer, value_.typeId)

        writer.name("work-count")
        intAdapter.toJson(writer, value_.workCount)

        writer.endObject()
    }
}
