package vocabulary

/**
 * The four flashcard grades; apiValue is what vocabulary_update.php receives as the review response.
 */
enum class ReviewGrade(val apiValue: String) {
    AGAIN("again"),
    HARD("hard"),
    GOOD("good"),
    EASY("easy"),
}
