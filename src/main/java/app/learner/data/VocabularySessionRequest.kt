package app.learner.data

/**
 * Body of POST vocabulary_session.php, which starts or ends a study session: action names the
 * change ("start" or "end"), session_id the session an end applies to. The answer is a
 * VocabularySessionResponse.
 */
data class VocabularySessionRequest(
    val action: String,
    val session_id: Int? = null,
    val session_label: String? = null
)
