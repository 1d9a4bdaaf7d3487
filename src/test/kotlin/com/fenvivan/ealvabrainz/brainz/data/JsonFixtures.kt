package com.fenvivan.ealvabrainz.brainz.data

import org.junit.jupiter.api.Assertions.assertEquals

/** The text of `src/test/resources/json/[name]`. */
fun jsonText(name: String): String =
  checkNotNull(object {}.javaClass.getResource("/json/$name")) { name }.readText()

/**
 * Reads [name] as a [T] with the project's Moshi and checks that writing it back keeps every key
 * and value of the document, so each key was read into its property.
 */
inline fun <reified T : Any> readJson(name: String): T {
  val adapter = brainzMoshi.adapter(T::class.java)
  val text = jsonText(name)
  val value = checkNotNull(adapter.fromJson(text))
  // The written document may add keys, but any key in the file that was not read into a property
  // fails here.
  assertContains(tree(text), tree(adapter.toJson(value)), name)
  return value
}

/**
 * Reads into plain maps, lists, strings, numbers and booleans. Moshi reads every number as a
 * Double, so 2070 and 2070.0 compare equal.
 */
fun tree(json: String): Any? = brainzMoshi.adapter(Any::class.java).fromJson(json)

/** Fails unless every key of [expected], at every depth, stands in [actual] with its value. */
fun assertContains(expected: Any?, actual: Any?, path: String) {
  when (expected) {
    is Map<*, *> -> expected.forEach { (key, value) ->
      val map = actual as? Map<*, *> ?: error("$path: $actual is not an object")
      // The key must be present even when its expected value is null.
      check(map.containsKey(key)) { "$path.$key: missing" }
      assertContains(value, map[key], "$path.$key")
    }
    is List<*> -> {
      val list = actual as? List<*> ?: error("$path: $actual is not a list")
      // Lists must match in length and order, not merely share their items.
      assertEquals(expected.size, list.size, path)
      expected.forEachIndexed { i, value -> assertContains(value, list[i], "$path[$i]") }
    }
    else -> assertEquals(expected, actual, path)
  }
}
