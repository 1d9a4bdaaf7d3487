/*
 * Reads each single-entity lookup fixture with readJson, so every key of the file must reach a
 * property and be written back unchanged, then spot-checks nested objects such as area, rating,
 * relations, artist credits, aliases and label info. Relations are cast to their subtypes, so a
 * wrong target-type dispatch fails with ClassCastException.
 */
package com.fenvivan.ealvabrainz.brainz.data

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Lookup responses, read with the project's Moshi: every key of each document is read. */
class LookupJsonTest {
  @Test
  fun label() {
    val label = readJson<Label>("label.json")
    assertEquals("Warp Records", label.name)
    assertEquals(2070, label.labelCode)
    // The id is compared as a LabelMbid; a bare string would never equal the wrapper.
    assertEquals(LabelMbid("46f0f4cd-8aab-4b33-b698-f459faf64190"), label.mbid)
    assertEquals("United Kingdom", label.area.name)
    // 4.5F: the rating value is compared as a Float, so a Double literal would not match.
    assertEquals(4.5F, label.rating.value)
    assertEquals("Sister", (label.relations.single() as LabelRelation).label.name)
  }

  @Test
  fun place() {
    val place = readJson<Place>("place.json")
    assertEquals(PlaceMbid("4352063b-a833-421b-a420-e7fb295dece0"), place.mbid)
    // Coordinates compare by value, so both numbers must equal the parsed doubles exactly.
    assertEquals(Coordinates(51.50105, -0.17748), place.coordinates)
    assertEquals("London", place.area.name)
    assertEquals("1871-03-29", place.lifeSpan.begin)
  }

  @Test
  fun work() {
    val work = readJson<Work>("work.json")
    assertEquals("Frozen", work.title)
    assertEquals("F minor", work.attributes.single().value)
    assertEquals("Frozen (demo)", (work.relations.single() as WorkRelation).work.title)
  }

  @Test
  fun url() {
    val url = readJson<Url>("url.json")
    assertEquals("https://warp.net/", url.resource)
    assertEquals("Warp Records", (url.relations.single() as LabelRelation).label.name)
  }

  @Test
  fun series() {
    val series = readJson<Series>("series.json")
    assertEquals(SeriesMbid("d977f7fd-96c9-4e3e-83b5-eb484a9e6582"), series.mbid)
    val part = series.relations.single() as WorkRelation
    // The part number of the series comes through the relation's attributeValues, a map with one
    // entry.
    assertEquals(mapOf("number" to "BWV 1"), part.attributeValues)
  }

  @Test
  fun instrument() {
    val instrument = readJson<Instrument>("instrument.json")
    assertEquals(InstrumentMbid("63021302-86cd-4aee-80df-2270d54f4978"), instrument.mbid)
    assertEquals("et", instrument.aliases.single().locale)
  }

  @Test
  fun recording() {
    val recording = readJson<Recording>("recording.json")
    assertEquals(291000, recording.length)
    assertEquals("Aphex Twin", recording.artistCredit.single().artist.name)
  }

  @Test
  fun releaseGroup() {
    val group = readJson<ReleaseGroup>("release-group.json")
    assertEquals(listOf("Compilation"), group.secondaryTypes)
    assertEquals("Official", group.releases.single().status)
  }

  @Test
  fun artist() {
    val artist = readJson<Artist>("artist.json")
    assertEquals("Limerick", artist.beginArea.name)
    assertEquals(125000, artist.recordings.single().length)
  }

  @Test
  fun releaseWithLabelInfoAndCoverArt() {
    val release = readJson<Release>("release.json")
    val labelInfo = release.labelInfo.single()
    assertEquals("AMB 3922 CD", labelInfo.catalogNumber)
    assertEquals("Apollo", labelInfo.label.name)
    // CoverArtArchive compares by its fields, named here so the order of the constructor's
    // parameters does not matter.
    assertEquals(CoverArtArchive(back = true, front = true, count = 2, artwork = true),
      release.coverArtArchive)
  }
}
