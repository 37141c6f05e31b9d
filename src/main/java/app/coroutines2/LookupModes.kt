package app.coroutines2

/** LookupViewModel2's lookup mode: VOCABULARY is sent as "vocabulary", any other as "dictionary". */
enum class LookupMode {
    VOCABULARY,
    DICTIONARY,
}

/** LookupViewModel2's search type: a dictionary search or a translation (SearchCallback). */
enum class LookupMode2 {
    DICTIONARY,
    TRANSLATION,
}
