/*
 * Chapter media record: type, URL, source and optional untyped metadata map.
 */
package com.welririo.language.journey.android.auth

data class ChapterMediaDto(
  val type: String,
  val url: String,
  val source: String,
  val meta: Map<String, Any?>? = null
)
