/*
 * Converts a JSON object with the keys created, count, offset and release-groups into a
 * ReleaseGroupList and back, using Moshi adapters fetched once per instance for each value type.
 * While reading, a bitmask records which keys were seen. When all four appear, the constructor is
 * called directly; otherwise a reflective constructor that takes the mask is cached and used.
 * Writing emits all four keys in a fixed order, and a JSON null for any known key raises an error.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ReleaseGroupListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReleaseGroupList>() {
    /**
     * Order matters: selectName returns the index of the matched name, which picks the branch in
     * fromJson, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("created", "count",
        "offset", "release-groups")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "created")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "count")

    /**
     * Built from a parameterized type so Moshi resolves an adapter for ReleaseGroup elements
     * rather than a raw list.
     */
    private val listOfReleaseGroupAdapter: JsonAdapter<List<ReleaseGroup>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ReleaseGroup::class.java),
        emptySet(), "releaseGroups")

    /**
     * Filled on the first reflective lookup. Volatile makes a stored constructor visible to other
     * threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ReleaseGroupList>? = null

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("ReleaseGroupList").append(')')
        }

    override fun fromJson(reader: JsonReader): ReleaseGroupList {
        var created: String? = null
        var count: Int = 0
        var offset: Int = 0
        var releaseGroups: List<ReleaseGroup>? = null
        // All bits start set, and each key read clears its bit (1 created, 2 count, 4 offset, 8
        // release-groups), so a set bit marks a missing value. A repeated key overwrites the
        // earlier value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    created = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("created", "created", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                        "count", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset",
                        "offset", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    releaseGroups = listOfReleaseGroupAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("releaseGroups", "release-groups", reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // All four properties were present, so no defaults are needed.
        return if (mask0 == 15.inv()) {
            @Suppress("UNCHECKED_CAST")
            ReleaseGroupList(
                created = created as String,
                count = count,
                offset = offset,
                releaseGroups = releaseGroups as List<ReleaseGroup>
            )
        } else {
            // Example: if offset is absent, mask0 ends as ~11 with bit 4 still set. The Kotlin
            // synthetic constructor reads that bit to use offset's declared default instead of the
            // 0 passed below.
            val localConstructor: Constructor<ReleaseGroupList> = this.constructorRef ?:
                ReleaseGroupList::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                created,
                count,
                offset,
                releaseGroups,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReleaseGroupList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys use their JSON names, including the hyphenated release-groups, matching what
        // fromJson accepts.
        writer.beginObject()
        writer.name("created")
        stringAdapter.toJson(writer, value_.created)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.name("release-groups")
        listOfReleaseGroupAdapter.toJson(writer, value_.releaseGroups)
        writer.endObject()
    }
}
