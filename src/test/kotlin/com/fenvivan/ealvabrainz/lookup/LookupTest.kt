/*
 * Checks what each lookup builder yields. Lookups with type and status filters give a map of inc,
 * type and status, the includes joined by + and the filters by |, in the order passed;
 * include-only lookups give just the inc text, or null when nothing is included. The later tests
 * check that lookups throw IllegalArgumentException when an include lacks the include it needs, or
 * when a type or status filter lacks the releases or release groups it filters.
 */
package com.fenvivan.ealvabrainz.lookup

import com.fenvivan.ealvabrainz.brainz.data.Label
import com.fenvivan.ealvabrainz.brainz.data.Place
import com.fenvivan.ealvabrainz.brainz.data.Recording
import com.fenvivan.ealvabrainz.brainz.data.Release
import com.fenvivan.ealvabrainz.brainz.data.ReleaseGroup
import com.fenvivan.ealvabrainz.brainz.data.Series
import com.fenvivan.ealvabrainz.brainz.data.Url
import com.fenvivan.ealvabrainz.brainz.data.Work
import com.fenvivan.ealvabrainz.common.TocParam
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertDoesNotThrow
import org.junit.jupiter.api.assertThrows

class LookupTest {
  @Test
  fun label() {
    val map = LabelLookup {
      include(Label.Include.Releases, Label.Include.Media, Label.Include.Tags)
      // EP goes out as ep and PseudoRelease as pseudo-release.
      types(ReleaseGroup.Type.Album, ReleaseGroup.Type.EP)
      status(Release.Status.Official, Release.Status.PseudoRelease)
    }
    assertEquals(mapOf("inc" to "releases+media+tags", "type" to "album|ep",
      "status" to "official|pseudo-release"), map)
  }

  @Test
  fun recording() {
    val map = RecordingLookup {
      include(Recording.Include.Releases, Recording.Include.Isrcs)
      types(ReleaseGroup.Type.Single)
      status(Release.Status.Bootleg)
    }
    assertEquals(mapOf("inc" to "releases+isrcs", "type" to "single", "status" to "bootleg"), map)
  }

  @Test
  fun releaseGroup() {
    val map = ReleaseGroupLookup {
      include(ReleaseGroup.Include.Releases, ReleaseGroup.Include.ArtistCredits)
      // AudioDrama goes out with a space, as audio drama.
      types(ReleaseGroup.Type.AudioDrama)
      status(Release.Status.Official)
    }
    assertEquals(mapOf("inc" to "releases+artist-credits", "type" to "audio drama",
      "status" to "official"), map)
  }

  @Test
  fun release() {
    val map = ReleaseLookup {
      include(Release.Include.Recordings, Release.Include.Isrcs)
      types(ReleaseGroup.Type.Live)
      status(Release.Status.Withdrawn)
    }
    assertEquals(mapOf("inc" to "recordings+isrcs", "type" to "live", "status" to "withdrawn"), map)
  }

  @Test
  fun releaseByTocWithoutCdStubsInEveryFormat() {
    // The four TocParam arguments come out in order, the list last, all joined by +: 1, 3, 50000,
    // then 150, 15000, 30000.
    val toc = TocParam(1, 3, 50000, listOf(150, 15000, 30000))
    // excludeCDStubs sends cdstubs no and allMediumFormats sends media-format all; with both false
    // and no includes the map is empty.
    val map = ReleaseLookup(toc, excludeCDStubs = true, allMediumFormats = true) {
      include(Release.Include.Artists)
    }
    assertEquals(mapOf("inc" to "artists", "toc" to "1+3+50000+150+15000+30000",
      "cdstubs" to "no", "media-format" to "all"), map)
    assertEquals(emptyMap<String, String>(), ReleaseLookup(null, false, false) {})
  }

  @Test
  fun includeOnlyLookups() {
    // These lookups return the inc text alone rather than a map.
    assertEquals("aliases+genres", PlaceLookup { include(Place.Include.Aliases, Place.Include.Genres) })
    assertEquals("annotation", SeriesLookup { include(Series.Include.Annotation) })
    assertEquals("url-rels+release-group-rels",
      UrlLookup { include(Url.Include.UrlRels, Url.Include.ReleaseGroupRels) })
    assertEquals("user-ratings", WorkLookup { include(Work.Include.UserRatings) })
    // No include gives null, not an empty string.
    assertNull(WorkLookup {})
  }

  @Test
  fun includeRules() {
    // Each of these label includes is rejected on its own and accepted once Releases is added; the
    // loops below do the same for recording and release group lookups.
    for (needsReleases in listOf(Label.Include.DiscIds, Label.Include.Media, Label.Include.ArtistCredits)) {
      assertThrows<IllegalArgumentException> { LabelLookup { include(needsReleases) } }
      assertDoesNotThrow { LabelLookup { include(needsReleases, Label.Include.Releases) } }
    }
    for (needsReleases in listOf(Recording.Include.DiscIds, Recording.Include.Media)) {
      assertThrows<IllegalArgumentException> { RecordingLookup { include(needsReleases) } }
      assertDoesNotThrow { RecordingLookup { include(needsReleases, Recording.Include.Releases) } }
    }
    for (needsReleases in listOf(ReleaseGroup.Include.DiscIds, ReleaseGroup.Include.Media)) {
      assertThrows<IllegalArgumentException> { ReleaseGroupLookup { include(needsReleases) } }
      assertDoesNotThrow {
        ReleaseGroupLookup { include(needsReleases, ReleaseGroup.Include.Releases) }
      }
    }
    val error = assertThrows<IllegalArgumentException> {
      ReleaseLookup { include(Release.Include.Isrcs) }
    }
    // The message has the form Include <word> requires <word>, naming both include words.
    assertEquals("Include isrcs requires recordings", error.message)
  }

  @Test
  fun typeAndStatusNeedTheirIncludesWhereChecked() {
    // Label and recording lookups reject a type or status filter unless the includes it filters
    // are present, and Artists alone does not count; release group lookups check only status, and
    // release lookups check neither.
    assertThrows<IllegalArgumentException> { LabelLookup { types(ReleaseGroup.Type.Album) } }
    assertThrows<IllegalArgumentException> { LabelLookup { status(Release.Status.Official) } }
    assertThrows<IllegalArgumentException> {
      RecordingLookup { include(Recording.Include.Artists); types(ReleaseGroup.Type.Album) }
    }
    assertThrows<IllegalArgumentException> { RecordingLookup { status(Release.Status.Official) } }
    assertThrows<IllegalArgumentException> {
      ReleaseGroupLookup { include(ReleaseGroup.Include.Artists); status(Release.Status.Official) }
    }
    // Where the op does not check them, they pass through without includes.
    assertEquals(mapOf("type" to "album"), ReleaseGroupLookup { types(ReleaseGroup.Type.Album) })
    assertEquals(mapOf("type" to "album", "status" to "official"),
      ReleaseLookup { types(ReleaseGroup.Type.Album); status(Release.Status.Official) })
  }
}
