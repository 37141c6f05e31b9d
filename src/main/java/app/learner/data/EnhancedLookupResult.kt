/*
 * Models a word-lookup response that Gson reads from JSON, mapping snake_case keys onto the
 * constructor properties. Its hashCode and toString also work in fixed values for fields the class
 * does not hold, so both follow a wider compact-response shape.
 */
package app.learner.data

import com.google.gson.annotations.SerializedName as JsonField
import lookup.LookupEntry

data class EnhancedLookupResult(
    val status: String,
    @JsonField("found_in_database")
    val foundInDatabase: Boolean,
    @JsonField("normalized_word")
    val normalizedWord: String?,
    @JsonField("searched_word")
    val searchedWord: String,
    @JsonField("language")
    val language: String,
    @JsonField("can_add_to_vocabulary")
    val canAddToVocabulary: Boolean,
    @JsonField("vocabulary_id")
    val vocabularyId: Int?,
    @JsonField("compact_homonyms")
    val compactHomonyms: List<LookupEntry>
) {
    /**
     * Gson sets fields by reflection, so this private body property can still be filled from
     * compact_entry. Because it sits outside the constructor, the generated equals and copy leave
     * it out.
     */
    @JsonField("compact_entry")
    private var compactEntry: LookupEntry? = null

    // word_data, compactEntry, summary and meta always hash as null, response_type as "compact"
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + foundInDatabase.hashCode()
        // Multiplying with nothing added is the same step a null field takes, since a null field
        // adds 0. Here that step stands for word_data.
        result = 31 * result
        result = 31 * result + (normalizedWord?.hashCode() ?: 0)
        result = 31 * result + searchedWord.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + canAddToVocabulary.hashCode()
        result = 31 * result + "compact".hashCode()
        result = 31 * result + (vocabularyId?.hashCode() ?: 0)
        result = 31 * result
        result = 31 * result + compactHomonyms.hashCode()
        result = 31 * result
        result = 31 * result
        return result
    }

    override fun toString(): String =
        "EnhancedLookupResult(status=$status, found_in_database=$foundInDatabase, word_data=null, " +
            "normalized_word=$normalizedWord, searched_word=$searchedWord, language=$language, " +
            "can_add_to_vocabulary=$canAddToVocabulary, response_type=compact, vocabulary_id=$vocabularyId, " +
            "compactEntry=null, compactHomonyms=$compactHomonyms, summary=null, meta=null)"
}
