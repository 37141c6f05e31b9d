package app.speaking

/**
 * Score bands of one attempt (95 / 90 / 85 thresholds in the view model). rank orders them: rank 1
 * or more passes a sentence, rank 2 or more counts as a first-try pass.
 */
enum class ScoreTier(val rank: Int) {
    EXCELLENT(3),
    GOOD(2),
    PASS(1),
    FAIL(0),
}
