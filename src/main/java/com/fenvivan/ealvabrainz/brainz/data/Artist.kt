package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonClass

/**
 * An artist. Every property has a default, so JSON missing any key still decodes.
 */
@JsonClass(generateAdapter = true)
data class Artist(
  val id: String = "",
  val type: String = "",
  val name: String = "",
  val sortName: String = "",
  val country: String = "",
  val beginArea: Area = Area.nullArea,
  val endArea: Area = Area.nullArea,
  val disambiguation: String = "",
  val annotation: String = "",
  val lifeSpan: LifeSpan = LifeSpan.nullLifeSpan,
  val gender: String = "",
  val genderId: String = "",
  val typeId: String = "",
  val area: Area = Area.nullArea,
  val aliases: List<Alias> = emptyList(),
  val ipis: List<String> = emptyList(),
  val isnis: List<String> = emptyList(),
  val rating: Rating = Rating.nullRating,
  val userRating: Rating = Rating.nullRating,
  val tags: List<Tag> = emptyList(),
  val userTags: List<Tag> = emptyList(),
  val genres: List<Genre> = emptyList(),
  val userGenres: List<Genre> = emptyList(),
  val releaseGroups: List<ReleaseGroup> = emptyList(),
  val recordings: List<Recording> = emptyList(),
  val releases: List<Release> = emptyList(),
  val relations: List<Relation> = emptyList(),
  val score: Int = 0
)
