/*
 * Prints one built request of each kind, a search query, the include text of a label lookup and a
 * release browse parameter map, then reads a label from inline JSON with brainzMoshi. It is run by
 * hand and asserts nothing.
 */
package com.fenvivan.ealvabrainz.example

import com.fenvivan.ealvabrainz.brainz.data.AreaMbid
import com.fenvivan.ealvabrainz.brainz.data.ArtistMbid
import com.fenvivan.ealvabrainz.brainz.data.Label
import com.fenvivan.ealvabrainz.brainz.data.Release
import com.fenvivan.ealvabrainz.brainz.data.brainzMoshi
import com.fenvivan.ealvabrainz.browse.ReleaseBrowse
import com.fenvivan.ealvabrainz.common.Limit
import com.fenvivan.ealvabrainz.common.Offset
import com.fenvivan.ealvabrainz.lookup.LabelLookup
import com.fenvivan.ealvabrainz.search.AreaSearch

/** The README's example: what a caller sends, and how it reads what comes back. */
fun main() {
  println(AreaSearch {
    area("New York")
    areaId(AreaMbid("74e50e58-5deb-4b99-93a2-decbb365c07f"))
  })
  println(LabelLookup { include(Label.Include.Releases, Label.Include.Media) })
  val aphexTwin = ArtistMbid("f22942a1-6f70-4f48-866e-238cb2308fbd")
  println(ReleaseBrowse(ReleaseBrowse.BrowseOn.Artist(aphexTwin), Limit(25), Offset(0)) {
    include(Release.Browse.Labels, Release.Browse.Ratings)
  })
  // fromJson may return null, so the name and country are read through safe calls.
  val label = brainzMoshi.adapter(Label::class.java)
    .fromJson("""{"id": "46f0f4cd-8aab-4b33-b698-f459faf64190", "name": "Warp Records",
      "country": "GB"}""")
  println("${label?.name} (${label?.country})")
}
