package app.dictionary

import bf.k_2
import java.util.LinkedHashSet
import n.o_2

class QueryCache {
    val cache = o_2<Any, Any>(100)
    val history = LinkedHashSet<String>()

    companion object {
        // lowercase() uses the root locale, so keys do not change with device language.
        fun normalize(s: String): String {
            return k_2.u0(s).toString().lowercase()
        }
    }
}
