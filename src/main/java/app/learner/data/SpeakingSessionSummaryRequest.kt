/*
 * End-of-session statistics, every one nullable, sent as the session_summary part of a speaking
 * attempt request, with snake_case JSON keys mapped by Gson.
 */
package app.learner.data

import com.google.gson.annotations.SerializedName as JsonField

data class SpeakingSessionSummaryRequest(
    @JsonField("session_started_at")
    val sessionStartedAt: String?,
    @JsonField("session_ended_at")
    val sessionEndedAt: String?,
    @JsonField("sentence_goal")
    val sentenceGoal: Int?,
    @JsonField("sentence_count")
    val sentenceCount: Int?,
    @JsonField("first_try_passes")
    val firstTryPasses: Int?,
    @JsonField("average_score")
    val averageScore: Double?,
    @JsonField("excellent_count")
    val excellentCount: Int?,
    @JsonField("good_count")
    val goodCount: Int?,
    @JsonField("pass_count")
    val passCount: Int?,
    @JsonField("fail_count")
    val failCount: Int?
) {
    /**
     * Prints the JSON key names rather than the Kotlin names; equals and hashCode stay the
     * data-class defaults over all ten fields.
     */
    override fun toString(): String =
        "SpeakingSessionSummaryRequest(session_started_at=$sessionStartedAt, session_ended_at=$sessionEndedAt, " +
            "sentence_goal=$sentenceGoal, sentence_count=$sentenceCount, first_try_passes=$firstTryPasses, " +
            "average_score=$averageScore, excellent_count=$excellentCount, good_count=$goodCount, " +
            "pass_count=$passCount, fail_count=$failCount)"
}
