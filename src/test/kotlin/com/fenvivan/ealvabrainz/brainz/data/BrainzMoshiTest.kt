/*
 * Checks the rules the shared brainzMoshi instance applies when reading and writing entities,
 * using small inline JSON strings and fixture files loaded by jsonText and readJson. The read
 * helper adapts each type by its class and throws IllegalStateException when the adapter returns
 * null, so a test that expects a value never meets a null. Relation lists all go through
 * relationList, one parameterized adapter, because a List<Relation> needs Types to carry its
 * element type. One test each covers null objects, rejected nulls, defaults, subtype dispatch and
 * the toString round trip.
 */
package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/** The rules the project's Moshi adds: null objects, defaults, subtypes and JSON toString. */
class BrainzMoshiTest {
  private inline fun <reified T : Any> read(json: String): T =
    checkNotNull(brainzMoshi.adapter(T::class.java).fromJson(json))

  private val relationList = brainzMoshi.adapter<List<Relation>>(
    Types.newParameterizedType(List::class.java, Relation::class.java))

  /**
   * JSON null for these object keys must give the very instance each type shares as its null
   * object, checked with assertSame rather than equality; coordinates, the label of a LabelInfo
   * and the work of a WorkRelation are checked through isNullObject instead.
   */
  @Test
  fun fallbackOnNullReadsJsonNullAsTheSharedNullObject() {
    val label = read<Label>("""{"rating": null, "user-rating": null}""")
    assertSame(Rating.nullRating, label.rating)
    assertSame(Rating.nullRating, label.userRating)
    val place = read<Place>("""{"area": null, "coordinates": null, "life-span": null}""")
    assertSame(Area.nullArea, place.area)
    assertTrue(place.coordinates.isNullObject())
    assertSame(LifeSpan.nullLifeSpan, place.lifeSpan)
    assertTrue(read<LabelInfo>("""{"label": null}""").label.isNullObject())
    assertSame(Thumbnails.nullThumbnails, read<CoverArtImage>("""{"thumbnails": null}""").thumbnails)
    // The target-type value work is what makes this element a WorkRelation: the cast throws
    // ClassCastException otherwise, and single fails unless the array yields exactly one element.
    val relation = relationList.fromJson("""[{"target-type": "work", "work": null}]""")!!.single()
    assertTrue((relation as WorkRelation).work.isNullObject)
  }

  /**
   * Only the keys above fall back; a null name must raise JsonDataException rather than load a
   * null.
   */
  @Test
  fun nullForAnyOtherPropertyFails() {
    assertThrows<JsonDataException> { read<Label>("""{"name": null}""") }
    assertThrows<JsonDataException> { read<Area>("""{"name": null}""") }
    // This Url document holds no null at all, yet reading it must still fail with
    // JsonDataException.
    assertThrows<JsonDataException> { read<Url>("""{"id": "x", "resource": "y"}""") }
  }

  @Test
  fun keysLeftOutKeepTheirDefaults() {
    // Each listed class needs a no-argument constructor, reached by reflection below; reading an
    // empty object must write the same JSON as that constructor's instance, so every property left
    // out keeps its default.
    listOf(
      Label::class.java, Work::class.java, Artist::class.java, Recording::class.java,
      ReleaseGroup::class.java, Release::class.java, LabelInfo::class.java,
      Coordinates::class.java, CoverArtArchive::class.java, CoverArtImage::class.java,
      Place::class.java, Series::class.java, Instrument::class.java, Area::class.java,
      LabelRelation::class.java, WorkRelation::class.java, AreaCollection::class.java,
      EventCollection::class.java, LabelCollection::class.java, PlaceCollection::class.java,
      WorkCollection::class.java, LabelList::class.java, WorkList::class.java,
      InstrumentList::class.java, ReleaseGroupList::class.java, AnnotationList::class.java,
      IsrcRecordingList::class.java, BrowseEventList::class.java,
      BrowseInstrumentList::class.java, BrowseCollectionList::class.java
    ).forEach { type ->
      val adapter = brainzMoshi.adapter<Any>(type)
      val defaults = type.getDeclaredConstructor().newInstance()
      // Comparing the written JSON rather than the objects works even for types without value
      // equality, and type.name labels the failure.
      assertEquals(adapter.toJson(defaults), adapter.toJson(adapter.fromJson("{}")), type.name)
    }
  }

  @Test
  fun relationsReadAsTheirTargetTypeAndWriteBack() {
    // The fixture holds three relations: the first two must cast to their subtypes, the third
    // stays a plain Relation; writing back must keep every key and value, though assertContains
    // lets the output hold extra keys.
    val json = jsonText("relations.json")
    val relations = relationList.fromJson(json)!!
    assertEquals("Warp Records", (relations[0] as LabelRelation).label.name)
    assertEquals("Frozen", (relations[1] as WorkRelation).work.title)
    // Exact class equality, not an is check, so a subtype here fails.
    assertEquals(Relation::class.java, relations[2].javaClass)
    assertEquals(mapOf("x" to "i3"), relations[2].attributeIds)
    val written = tree(relationList.toJson(relations)) as List<*>
    assertContains(tree(json), written, "relations.json")
  }

  /**
   * toString must print JSON the same adapter reads back; the lists compare with equals on their
   * elements.
   */
  @Test
  fun toStringIsJsonThatReadsBack() {
    val labels = readJson<LabelList>("label-list.json")
    assertEquals(labels.labels, read<LabelList>(labels.toString()).labels)
    val works = readJson<WorkList>("work-list.json")
    assertEquals(works.works, read<WorkList>(works.toString()).works)
    val events = readJson<BrowseEventList>("browse-event-list.json")
    assertEquals(events.events, read<BrowseEventList>(events.toString()).events)
    val instruments = readJson<BrowseInstrumentList>("browse-instrument-list.json")
    assertEquals(instruments.instruments,
      read<BrowseInstrumentList>(instruments.toString()).instruments)
  }
}
