/*
 * Suspend lambdas that write a count and a date string into preferences, with phase picking one of
 * two key pairs. Phase 0 passes the count under the daily-completed key and the date under the
 * last-progress-date key. Any other phase passes the count under the streak key. It then passes
 * the date under the last-practice-date key if the date is non-null, or hands that key to d if it
 * is null. invoke builds a fresh copy through create, with the incoming preferences object in its
 * collector field, and runs that copy.
 */
package app.prefs.settings;

import androidx.datastore.preferences.core.MutablePreferences;

import app.vocabulary.ui.VocabularyScreens;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class KeyValueCollector extends SuspendLambda implements Function2 {
    public Object collector;
    public final int phase;
    /**
     * Boxed into an Integer before it is handed to e, in both phases.
     */
    public final int count;
    /**
     * Phase 0 passes this as it is, even when null; only the other phase checks it for null.
     */
    public final String date;

    public KeyValueCollector(String str, int count, int phase, Continuation continuation) {
        super(2, continuation);
        this.phase = phase;
        this.count = count;
        this.date = str;
    }

    /**
     * Phase 0 stays 0 and every other value becomes 1. For example, a phase of 5 yields a copy
     * with phase 1, which goes through the default branch just as 5 would.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.phase) {
            case 0:
                KeyValueCollector progressCollector = new KeyValueCollector(this.date, this.count, 0, continuation);
                progressCollector.collector = obj;
                return progressCollector;
            default:
                KeyValueCollector streakCollector = new KeyValueCollector(this.date, this.count, 1, continuation);
                streakCollector.collector = obj;
                return streakCollector;
        }
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.phase) {
            case 0:
            default:
                return ((KeyValueCollector) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    public final Object invokeSuspend(Object obj) {
        switch (this.phase) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                VocabularyScreens.throwIfFailure(obj);
                MutablePreferences mutablePreferences = (MutablePreferences) this.collector;
                mutablePreferences.e(SpeakingPracticePreferencesKt.dailyCompletedKey, new Integer(this.count));
                mutablePreferences.e(SpeakingPracticePreferencesKt.lastProgressDateKey, this.date);
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                VocabularyScreens.throwIfFailure(obj);
                MutablePreferences mutablePreferences2 = (MutablePreferences) this.collector;
                mutablePreferences2.e(SpeakingPracticePreferencesKt.streakCountKey, new Integer(this.count));
                String str = this.date;
                // With count 3 and a null date, e receives 3 under the streak key and d receives
                // the last-practice-date key.
                if (str != null) {
                    mutablePreferences2.e(SpeakingPracticePreferencesKt.lastPracticeDateKey, str);
                } else {
                    mutablePreferences2.d(SpeakingPracticePreferencesKt.lastPracticeDateKey);
                }
                return Unit.INSTANCE;
        }
    }
}
