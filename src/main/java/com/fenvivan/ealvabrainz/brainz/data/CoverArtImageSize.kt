/*
 * Enumerates cover art sizes: original, three fixed sizes, and Unknown.
 */
package com.fenvivan.ealvabrainz.brainz.data

enum class CoverArtImageSize {
    Original,
    Size250,
    Size500,
    Size1200,
    Unknown
}
