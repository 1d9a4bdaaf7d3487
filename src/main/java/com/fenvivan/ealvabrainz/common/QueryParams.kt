package com.fenvivan.ealvabrainz.common

import com.fenvivan.ealvabrainz.brainz.data.Inc
import com.fenvivan.ealvabrainz.brainz.data.Release
import com.fenvivan.ealvabrainz.brainz.data.ReleaseGroup

/** How many entities a browse returns at most. */
@JvmInline
value class Limit(val value: Int)

/** How many entities a browse skips. */
@JvmInline
value class Offset(val value: Int)

/**
 * A disc's table of contents: first and last track numbers, the leadout offset and each track's
 * start offset.
 */
data class TocParam(
  val firstTrack: Int,
  val lastTrack: Int,
  val leadoutOffset: Int,
  val trackOffsets: List<Int>
) {
  /** The toc as the service reads it, every number joined with `+`. */
  val value: String
    get() = (listOf(firstTrack, lastTrack, leadoutOffset) + trackOffsets).joinToString("+")
}

/** The `inc` text, the include words joined with `+`, or null when there are none. */
fun Set<Inc>.incText(): String? = takeIf { it.isNotEmpty() }?.joinToString("+") { it.value }

/** Puts `inc`, the include words joined with `+`, unless there are none. */
fun MutableMap<String, String>.include(set: Set<Inc>) {
  // Nothing is put for an empty set, so no empty inc is sent. For example, {Tags, Ratings} gives
  // inc=tags+ratings.
  set.incText()?.let { put("inc", it) }
}

/** Puts `type`, the release group types joined with `|`, unless there are none. */
fun MutableMap<String, String>.types(set: Set<ReleaseGroup.Type>?) {
  // Null and empty both leave type out. For example, {Album, EP} gives type=album|ep.
  if (!set.isNullOrEmpty()) put("type", set.joinToString("|") { it.value })
}

/** Puts `status`, the release statuses joined with `|`, unless there are none. */
fun MutableMap<String, String>.status(set: Set<Release.Status>?) {
  // Null and empty both leave status out. For example, {Official} gives status=official.
  if (!set.isNullOrEmpty()) put("status", set.joinToString("|") { it.value })
}

/** Puts `toc` when there is one. */
fun MutableMap<String, String>.toc(toc: TocParam?) {
  // First 1, last 2, leadout 1000 and offsets [150, 500] give toc=1+2+1000+150+500.
  if (toc != null) put("toc", toc.value)
}

/** Puts `cdstubs=no` when CD stubs are left out. */
fun MutableMap<String, String>.cdstubs(exclude: Boolean) {
  // When exclude is false, nothing is put.
  if (exclude) put("cdstubs", "no")
}

/** Puts `media-format=all` when media of every format match. */
fun MutableMap<String, String>.mediaFormat(all: Boolean) {
  if (all) put("media-format", "all")
}
