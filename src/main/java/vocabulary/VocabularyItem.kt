/*
 * A small immutable word record whose content fields may be null.
 */
package vocabulary

public data class VocabularyItem(
  public val id: Int,
  public val word: String,
  public val definitions: String?,
  public val examples: String?,
  public val srsLevel: Int?,
)
