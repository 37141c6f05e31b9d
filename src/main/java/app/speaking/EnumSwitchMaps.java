/*
 * Builds, once at class load, int tables indexed by enum ordinal that turn SpeakingPhase and
 * ScoreBand constants into case numbers counting from 1. A slot that is never assigned stays 0.
 */
package app.speaking;

// Ordinal lookup tables for switches over the session enums
public abstract class EnumSwitchMaps {
    /**
     * Ordinal 6 maps to 1, ordinals 0 to 5 map to 2 to 7, and ordinal 7 maps to 8.
     */
    public static final int[] $SwitchMap$od$SpeakingPhase;
    /**
     * Ordinals 0 to 3 map to cases 1 to 4 in order. Any later constants stay 0.
     */
    public static final int[] $SwitchMap$od$ScoreBand;

    static {
        // The table is sized from values().length, so it has one slot for each constant the enum
        // has at load time.
        int[] phaseMap = new int[SpeakingPhase.values().length];
        // Each assignment sits in its own try. A NoSuchFieldError for one constant leaves only
        // that slot at 0 and does not abort the rest of the table or the class's static
        // initialization.
        try {
            phaseMap[6] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SpeakingPhase phase = SpeakingPhase.INIT;
            phaseMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SpeakingPhase phase = SpeakingPhase.INIT;
            phaseMap[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SpeakingPhase phase = SpeakingPhase.INIT;
            phaseMap[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SpeakingPhase phase = SpeakingPhase.INIT;
            phaseMap[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SpeakingPhase phase = SpeakingPhase.INIT;
            phaseMap[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            SpeakingPhase phase = SpeakingPhase.INIT;
            phaseMap[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            SpeakingPhase phase = SpeakingPhase.INIT;
            phaseMap[7] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$od$SpeakingPhase = phaseMap;
        // Same pattern as the phase table: one slot per ScoreBand constant, filled one guarded
        // assignment at a time.
        int[] bandMap = new int[ScoreBand.values().length];
        try {
            bandMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ScoreBand band = ScoreBand.EXCELLENT;
            bandMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ScoreBand band = ScoreBand.EXCELLENT;
            bandMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ScoreBand band = ScoreBand.EXCELLENT;
            bandMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$od$ScoreBand = bandMap;
        int[] toneMap = new int[FeedbackTone.values().length];
        try {
            toneMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FeedbackTone tone = FeedbackTone.Neutral;
            toneMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FeedbackTone tone = FeedbackTone.Neutral;
            toneMap[0] = 3;
        } catch (NoSuchFieldError e) {}
        int[] statusMap = new int[WordStatus.values().length];
        try {
            statusMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            WordStatus status = WordStatus.CORRECT;
            statusMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            WordStatus status = WordStatus.CORRECT;
            statusMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            WordStatus status = WordStatus.CORRECT;
            statusMap[3] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
