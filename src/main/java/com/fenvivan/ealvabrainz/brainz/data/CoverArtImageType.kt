/*
 * Models a cover art image type as a closed set of singleton objects, each holding a display name.
 * Unrecognized carries any other name. The private constructor stops other code from adding
 * subtypes. The objects compare by identity, but each Unrecognized call creates a new instance, so
 * compare those by name.
 */
package com.fenvivan.ealvabrainz.brainz.data

@Suppress("ClassName")
sealed class CoverArtImageType private constructor(val name: String) {
    object FRONT : CoverArtImageType("Front")
    object BACK : CoverArtImageType("Back")
    object BOOKLET : CoverArtImageType("Booklet")
    object MEDIUM : CoverArtImageType("Medium")
    object TRAY : CoverArtImageType("Tray")
    object OBI : CoverArtImageType("Obi")
    object SPINE : CoverArtImageType("Spine")
    object TRACK : CoverArtImageType("Track")
    object LINER : CoverArtImageType("Liner")
    object STICKER : CoverArtImageType("Sticker")
    object POSTER : CoverArtImageType("Poster")
    object WATERMARK : CoverArtImageType("Watermark")
    object OTHER : CoverArtImageType("Other")
    object UNKNOWN : CoverArtImageType("UNKNOWN")
    class Unrecognized(name: String) : CoverArtImageType(name)
}
