package tatoeba

import app.dictionary.TranslationAudioExample
import com.welririo.language.journey.android.Hosts
import java.util.Locale

/**
 * Spoken example sentences for a word from Tatoeba (LookupService.fetchAudioExamples): the search
 * of ReviewSuspendLambda case 0 (source language, word, target language, "yes", page 1, 10, by
 * relevance), each result with a recording made an example, at most [limit]. The languages go out
 * as Tatoeba's codes: Spanish words are searched in "spa" with English ("eng") translations, and
 * the other way round; the lookup context takes no part in the search.
 */
suspend fun TatoebaApiService.fetchAudioExamples(word: String, language: String, context: String, limit: Int): List<TranslationAudioExample> {
    val from = if (language.lowercase(Locale.ROOT).startsWith("en")) "eng" else "spa"
    val to = if (from == "eng") "spa" else "eng"
    val response = search(from, word, to, "yes", 1, 10, "relevance")
    // A non-success HTTP response throws, so the caller sees a failure rather than an empty result.
    if (!response.isSuccessful) {
        throw Exception("Tatoeba search failed: ${response.message()}")
    }
    // A successful response with no body gives an empty list, not an error.
    val results = response.body()?.results ?: emptyList()
    return results.asSequence()
        .mapNotNull { result ->
            val sentence = result as? Map<*, *> ?: return@mapNotNull null
            val audio = (sentence["audios"] as? List<*>)?.firstOrNull() as? Map<*, *> ?: return@mapNotNull null
            val translation = (sentence["translations"] as? List<*>)?.asSequence()
                ?.flatMap { (it as? List<*>).orEmpty() }
                ?.firstNotNullOfOrNull { (it as? Map<*, *>)?.get("text") as? String }
            TranslationAudioExample(
                text = sentence["text"] as? String ?: return@mapNotNull null,
                translation = translation,
                audioUrl = Hosts.url("https://tatoeba.org/audio/download/" + (audio["id"] as Number).toLong()),
                source = "Tatoeba",
                attribution = audio["author"] as? String,
            )
        }
        .take(limit)
        .toList()
}
