package com.welririo.language.journey.android.data.speaking;

import n7.u_2;

/**
 * Room database with a single DAO. Its tables are listed in SpeakingPracticeDatabase_Impl.
 */
public abstract class SpeakingPracticeDatabase extends u_2 {
    public abstract SpeakingPracticeDao speakingPracticeDao();
}
