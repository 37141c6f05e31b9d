/*
 * Routes its argument by kind: 0 casts it to ReviewGrade for review, and any other kind casts it
 * to VocabularyCard for reviewLater.
 */
package vocabulary

import com.welririo.language.journey.android.ui.vocabulary.FlashcardViewModel

class ReviewActionCallback(
    private val viewModel: FlashcardViewModel,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> viewModel.review(value as ReviewGrade)
            else -> viewModel.reviewLater(value as VocabularyCard)
        }
    }
}
