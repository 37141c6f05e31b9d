/*
 * Holds a 100-entry LRU cache and an insertion-ordered history set, plus a trim-and-lowercase key
 * normalizer.
 */
package app.dictionary

import java.util.LinkedHashSet
import androidx.collection.LruCache

class QueryCache {
    val cache = LruCache<Any, Any>(100)
    val history = LinkedHashSet<String>()

    companion object {
        fun normalize(s: String): String {
            return s.trim().toString().lowercase()
        }
    }
}
