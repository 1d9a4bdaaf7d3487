/*
 * Reads each list-shaped response fixture through readJson, which already fails if writing the
 * value back drops any key or value, then checks one or two fields to show the values landed in
 * the right properties. Most fixtures hold one element, so single() also checks the count.
 */
package com.fenvivan.ealvabrainz.brainz.data

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** Search result lists, browse lists and the other list responses, read with the project's Moshi. */
class ListJsonTest {
  @Test
  fun labelList() {
    val list = readJson<LabelList>("label-list.json")
    assertEquals(listOf("Warp Records", "Warp Films"), list.labels.map { it.name })
  }

  @Test
  fun workList() {
    assertEquals("Frozen", readJson<WorkList>("work-list.json").works.single().title)
  }

  @Test
  fun instrumentList() {
    assertEquals("guitar", readJson<InstrumentList>("instrument-list.json").instruments.single().name)
  }

  @Test
  fun releaseGroupList() {
    val list = readJson<ReleaseGroupList>("release-group-list.json")
    assertEquals("Album", list.releaseGroups.single().primaryType)
  }

  @Test
  fun annotationList() {
    val list = readJson<AnnotationList>("annotation-list.json")
    assertEquals("Founded in Sheffield", list.annotations.single().text)
  }

  @Test
  fun browseEventList() {
    val list = readJson<BrowseEventList>("browse-event-list.json")
    assertEquals(1, list.eventCount)
    assertEquals(LifeSpan("2026-06-24", "2026-06-28", true), list.events.single().lifeSpan)
  }

  @Test
  fun browseInstrumentList() {
    val list = readJson<BrowseInstrumentList>("browse-instrument-list.json")
    assertEquals("guitar", list.instruments.single().name)
  }

  /**
   * Each collection's entity type picks its subclass, with counts one to five telling them apart;
   * the sixth, of type release, must stay a plain Collection, checked by exact class rather than
   * an is check.
   */
  @Test
  fun browseCollectionListReadsEachCollectionAsItsEntity() {
    val list = readJson<BrowseCollectionList>("browse-collection-list.json")
    val collections = list.collections
    assertEquals(1, (collections[0] as AreaCollection).areaCount)
    assertEquals(2, (collections[1] as EventCollection).eventCount)
    assertEquals(3, (collections[2] as LabelCollection).labelCount)
    assertEquals(4, (collections[3] as PlaceCollection).placeCount)
    assertEquals(5, (collections[4] as WorkCollection).workCount)
    assertEquals(Collection::class.java, collections[5].javaClass)
    assertEquals("release", collections[5].entityType)
  }

  @Test
  fun isrcRecordingList() {
    val list = readJson<IsrcRecordingList>("isrc-recording-list.json")
    assertEquals("GBBPW9200001", list.isrc)
    assertEquals("Xtal", list.recordings.single().title)
  }

  @Test
  fun coverArtImage() {
    val image = readJson<CoverArtImage>("cover-art-image.json")
    // The id is a Long, so the expected literal carries L; an Int literal would box as Integer and
    // fail assertEquals.
    assertEquals(1234567890L, image.id)
    assertEquals("https://coverartarchive.org/release/r1/1234567890-1200.jpg",
      image.thumbnails.size1200)
  }
}
