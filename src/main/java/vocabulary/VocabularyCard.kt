/*
 * An immutable record for one saved word that combines its text, translations and examples with
 * spaced-repetition scheduling fields, audio links, dictionary identifiers and lookup entries. As
 * a data class, its equality and copy cover every field, including the untyped compactEntry and
 * summary.
 */
package vocabulary

import lookup.LookupEntry

/**
 * Only compactEntry and summary have defaults. The three lists must always be supplied, while most
 * of the other fields are nullable.
 */
public data class VocabularyCard(
  public val id: Int,
  public val word: String,
  public val definitions: String?,
  public val translations: String?,
  public val examples: String?,
  public val primaryTranslation: String?,
  public val primaryExample: VocabularyPrimaryExample?,
  public val srsLevel: Int?,
  public val partOfSpeech: String?,
  public val difficultyLevel: String?,
  public val pronunciation: String?,
  public val audioUrl: String?,
  public val audioUkUrl: String?,
  public val audioUsUrl: String?,
  public val easeFactor: Double?,
  public val intervalDays: Int?,
  public val repetitions: Int?,
  public val lastResponse: String?,
  public val nextReview: String?,
  public val nextDueAt: String?,
  public val dueInSeconds: Long?,
  public val language: String?,
  public val oxfordEntryId: String?,
  public val oxfordSenseId: String?,
  public val oxfordExampleId: String?,
  public val compactEntry: Any? = null,
  public val compactHomonyms: List<LookupEntry>,
  public val compactSections: List<LookupEntry>,
  public val bookExamples: List<VocabularyBookExample>,
  public val summary: Any? = null,
)
