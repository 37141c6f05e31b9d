package formatting

/**
 * Joins the loosely typed entries the vocabulary endpoints return (plain strings, or objects whose
 * text sits under a key such as "text", "definition", "example" or "translation") into one
 * newline-separated string. Blank entries are dropped; an empty result gives null.
 */
fun joinEntries(entries: List<Any>?): String? {
    if (entries.isNullOrEmpty()) return null
    val lines = entries.mapNotNull { entry ->
        when (entry) {
            is String -> entry
            is Map<*, *> -> listOf("text", "definition", "example", "translation", "spanish", "english", "value")
                .firstNotNullOfOrNull { key -> (entry[key] as? String)?.takeIf { it.isNotBlank() } }
            else -> entry.toString()
        }?.trim()?.takeIf { it.isNotEmpty() }
    }
    return lines.takeIf { it.isNotEmpty() }?.joinToString("\n")
}
