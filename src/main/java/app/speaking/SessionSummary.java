/*
 * Value type with final fields holding the totals of one speaking session: sentence counts,
 * average score, first-try passes, a count for each score band, and the hardest sentences.
 * Equality and hashing cover all nine fields, so two summaries with the same numbers and equal
 * lists compare equal and hash alike.
 */
package app.speaking;

import java.util.ArrayList;

public final class SessionSummary {
    public final double averageScore;
    public final int completedSentences;
    public final int excellentCount;
    public final int failCount;
    public final int firstTryPasses;
    public final int goodCount;
    /**
     * Compared and hashed through its own equals and hashCode, so it must be non-null. A null list
     * makes equals and hashCode throw NullPointerException.
     */
    public final ArrayList hardestSentences;
    public final int passCount;
    public final int totalSentences;

    public SessionSummary(int totalSentences, int completedSentences, double averageScore, int firstTryPasses, int excellentCount, int goodCount, int passCount, int failCount, ArrayList hardestSentences) {
        this.totalSentences = totalSentences;
        this.completedSentences = completedSentences;
        this.averageScore = averageScore;
        this.firstTryPasses = firstTryPasses;
        this.excellentCount = excellentCount;
        this.goodCount = goodCount;
        this.passCount = passCount;
        this.failCount = failCount;
        this.hardestSentences = hardestSentences;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionSummary)) {
            return false;
        }
        SessionSummary sessionSummary = (SessionSummary) obj;
        // averageScore is compared with Double.compare, so NaN equals NaN and 0.0 differs from
        // -0.0, unlike a plain == comparison.
        return this.totalSentences == sessionSummary.totalSentences && this.completedSentences == sessionSummary.completedSentences && Double.compare(this.averageScore, sessionSummary.averageScore) == 0 && this.firstTryPasses == sessionSummary.firstTryPasses && this.excellentCount == sessionSummary.excellentCount && this.goodCount == sessionSummary.goodCount && this.passCount == sessionSummary.passCount && this.failCount == sessionSummary.failCount && this.hardestSentences.equals(sessionSummary.hardestSentences);
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier chain, and the double is folded to an int by XOR of its upper and
        // lower 32 bits. Example: all counts 0, averageScore 0.0 and an empty list make the
        // numeric chain 0, and adding the empty list's hash of 1 makes hashCode return 1.
        int hash = ((this.totalSentences * 31) + this.completedSentences) * 31;
        long doubleToLongBits = Double.doubleToLongBits(this.averageScore);
        // The list hash is added last, without a final multiply by 31.
        return this.hardestSentences.hashCode() + ((((((((((((hash + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31) + this.firstTryPasses) * 31) + this.excellentCount) * 31) + this.goodCount) * 31) + this.passCount) * 31) + this.failCount) * 31);
    }

    @Override
    public final String toString() {
        // The printed name is SpeakingSessionSummary, not the class name.
        StringBuilder sb = new StringBuilder("SpeakingSessionSummary(totalSentences=");
        sb.append(this.totalSentences);
        sb.append(", completedSentences=");
        sb.append(this.completedSentences);
        sb.append(", averageScore=");
        sb.append(this.averageScore);
        sb.append(", firstTryPasses=");
        sb.append(this.firstTryPasses);
        sb.append(", excellentCount=");
        sb.append(this.excellentCount);
        sb.append(", goodCount=");
        sb.append(this.goodCount);
        sb.append(", passCount=");
        sb.append(this.passCount);
        sb.append(", failCount=");
        sb.append(this.failCount);
        sb.append(", hardestSentences=");
        sb.append(this.hardestSentences);
        sb.append(")");
        return sb.toString();
    }
}
