package app.speaking

/**
 * How one word of an attempt compares with the expected sentence: matched, matched but with other
 * diacritics, not heard, or heard but not expected.
 */
enum class TokenStatus {
    CORRECT,
    ACCENT,
    MISSING,
    EXTRA,
}
