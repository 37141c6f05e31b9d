/*
 * Room database base type whose only member supplies the speaking-practice DAO.
 */
package com.welririo.language.journey.android.data.speaking;

import androidx.room.RoomDatabase;

public abstract class SpeakingPracticeDatabase extends RoomDatabase {
    public abstract SpeakingPracticeDao speakingPracticeDao();
}
