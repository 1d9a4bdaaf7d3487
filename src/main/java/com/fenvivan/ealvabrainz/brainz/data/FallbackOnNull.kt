package com.fenvivan.ealvabrainz.brainz.data

import com.squareup.moshi.JsonQualifier

/**
 * Marks a property whose JSON null is read as its type's shared null object instead of failing.
 * It targets the field alone, where the adapters read it back with
 * `Types.getFieldJsonQualifierAnnotations`.
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class FallbackOnNull
