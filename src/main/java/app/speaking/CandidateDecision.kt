package app.speaking

/** How a feedback banner reads its value; the feedback block falls back to Neutral when none is given. */
enum class CandidateDecision {
    Neutral,
}
