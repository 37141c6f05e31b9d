/*
 * Study session reply with an optional status and two separately nullable session fields.
 */
package com.welririo.language.journey.android.auth

data class VocabularySessionResponse(
    val status: String? = null,
    val session: VocabularyStudySessionDto? = null,
    val active_session: VocabularyStudySessionDto? = null,
)
