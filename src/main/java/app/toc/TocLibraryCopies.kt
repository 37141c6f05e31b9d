/*
 * Hosts the table-of-contents lazy list and scans text for link syntax. The LinkParser scanners
 * share one convention: they return an index on success, -1 when the syntax is ruled out, and
 * text.length when the text ends first. Each one treats a backslash plus a character that
 * escapedCharEnd accepts as one unit, so that character never acts as a delimiter.
 */
package app.toc

// Moved from ReaderComposables.kt: Compose foundation's LazyLayout (showTocLazyList) and
// commonmark's link scanning (LinkParser), library copies; left out of the build (README).

@Composable
fun showTocLazyList(
    itemProvider: () -> Any?,
    modifier: Modifier,
    prefetchState: PrefetchState,
    measurePolicy: (Any?, Any?) -> Any?
) {
    // The content reads the newest itemProvider through this state after each recomposition.
    val currentItemProvider = rememberUpdatedState(itemProvider)
    SaveableStateProvider {
        TocLazyListContent(prefetchState, modifier, measurePolicy, currentItemProvider)
    }
}

class LinkParser {

    companion object {

        @JvmStatic
        fun findLinkDestinationEnd(text: CharSequence, start: Int): Int {
            if (start >= text.length) return -1
            val first = text[start]
            // Angle form: returns the index just past '>', e.g. "<a b>" from 0 gives 5; a newline,
            // another '<' or no closing '>' gives -1.
            if (first == '<') {
                var i = start + 1
                while (i < text.length) {
                    val ch = text[i]
                    if (ch == '\n' || ch == '<') return -1
                    if (ch == '>') break
                    if (ch == '\\' && escapedCharEnd(text, i + 1)) {
                        i++
                    }
                    i++
                }
                if (i >= text.length) return -1
                return i + 1
            } else {
                // Bare form: ends before a space or control character (-1 if that is the first
                // character) or at a ')' with no open '(', e.g. "a(b)c)" from 0 gives 5; more than
                // 32 open parentheses give -1.
                var i = start
                var parens = 0
                while (i < text.length) {
                    val ch = text[i]
                    when {
                        ch == ' ' || ch.isISOControl() -> {
                            return if (i == start) -1 else i
                        }
                        ch == '\\' && escapedCharEnd(text, i + 1) -> i++
                        ch == '(' -> {
                            parens++
                            if (parens > 32) return -1
                        }
                        ch == ')' -> {
                            if (parens == 0) return i
                            parens--
                        }
                    }
                    i++
                }
                return text.length
            }
        }

        @JvmStatic
        fun findLabelEnd(text: CharSequence, start: Int): Int {
            var i = start
            while (i < text.length) {
                // Returns the index of the first unescaped ']', or -1 if an unescaped '[' comes
                // first.
                when (text[i]) {
                    '\\' -> if (escapedCharEnd(text, i + 1)) i++
                    ']' -> return i
                    '[' -> return -1
                }
                i++
            }
            return text.length
        }

        @JvmStatic
        fun indexOfUnescaped(text: CharSequence, startIndex: Int, target: Char): Int {
            var i = startIndex
            while (i < text.length) {
                val ch = text[i]
                if (ch == '\\' && escapedCharEnd(text, i + 1)) {
                    i++
                } else if (ch == target) {
                    return i
                } else if (target == ')' && ch == '(') {
                    return -1
                }
                i++
            }
            return text.length
        }

        @JvmStatic
        fun copyPacked(packed: Long): Long {
            // Splits the value into its high and low 32-bit halves and repacks them through
            // IntPacking.pack.
            return IntPacking.pack((packed shr 32).toInt(), (packed and 0xFFFFFFFFL).toInt())
        }
    }
}
