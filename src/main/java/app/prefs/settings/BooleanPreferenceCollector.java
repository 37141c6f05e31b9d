/*
 * Builds suspend lambdas that apply one flag, chosen by phase, either to a preferences object or
 * to a held state. Phases 0 to 6 each pair this.enabled with one fixed key from the
 * speaking-practice, session or notification key sets and pass both to the target's e call. The
 * constructor that takes an s0_2 sets phase 7, which falls to the default branch and calls
 * setValue(null) on that state when the flag is false. In every phase invoke first builds a fresh
 * copy through create and then runs that copy, so the receiver's own target is never replaced.
 */
package app.prefs.settings;

import androidx.datastore.preferences.core.MutablePreferences;

import app.prefs.tuning.NotificationPreferencesKeys;
import app.vocabulary.ui.VocabularyScreens;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import s0.s0_2;

public final class BooleanPreferenceCollector extends SuspendLambda implements Function2 {
    /**
     * For phases 0 to 6 this holds the MutablePreferences that create receives; for the default
     * branch it holds the s0_2 from the first constructor. invokeSuspend casts it according to
     * phase, so the phase and the kind of object stored here must agree.
     */
    public Object target;
    /**
     * For phases 0 to 6 this is the value handed over with the key; in the default branch it
     * decides whether the held state is left alone.
     */
    public final boolean enabled;
    /**
     * Values 0 to 6 each select one key in invokeSuspend; any other value takes the default
     * branch, which treats target as an s0_2.
     */
    public final int phase;

    public BooleanPreferenceCollector(boolean enabled, s0_2 state, Continuation continuation) {
        super(2, continuation);
        // Phase 7 matches no numbered case, so this instance always takes the default branch and
        // never reads the argument passed to create.
        this.phase = 7;
        this.enabled = enabled;
        this.target = state;
    }

    public BooleanPreferenceCollector(int phase, Continuation continuation, boolean enabled) {
        super(2, continuation);
        this.phase = phase;
        this.enabled = enabled;
    }

    /**
     * Phases 0 to 6 copy phase and flag and take obj as the new target. The default branch ignores
     * obj and reuses the held state, so a phase 7 instance given a MutablePreferences here still
     * acts on its original s0_2.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.phase) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                BooleanPreferenceCollector collector = new BooleanPreferenceCollector(this.phase, continuation, this.enabled);
                collector.target = obj;
                return collector;
            default:
                return new BooleanPreferenceCollector(this.enabled, (s0_2) this.target, continuation);
        }
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.phase) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            default:
                // Every phase takes the same route: it makes a new instance through create and
                // resumes it with Unit, leaving this object unchanged.
                return ((BooleanPreferenceCollector) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    public final Object invokeSuspend(Object obj) {
        switch (this.phase) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                VocabularyScreens.throwIfFailure(obj);
                ((MutablePreferences) this.target).e(SpeakingPracticePreferencesKt.autoPlayPromptKey, this.enabled);
                return Unit.INSTANCE;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                VocabularyScreens.throwIfFailure(obj);
                ((MutablePreferences) this.target).e(SpeakingPracticePreferencesKt.countdownEnabledKey, this.enabled);
                return Unit.INSTANCE;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                VocabularyScreens.throwIfFailure(obj);
                ((MutablePreferences) this.target).e(SpeakingPracticePreferencesKt.selfPlaybackEnabledKey, this.enabled);
                return Unit.INSTANCE;
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                VocabularyScreens.throwIfFailure(obj);
                ((MutablePreferences) this.target).e(SessionKeys.primaryToggleKey, this.enabled);
                return Unit.INSTANCE;
            case 4:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                VocabularyScreens.throwIfFailure(obj);
                ((MutablePreferences) this.target).e(SessionKeys.secondaryToggleKey, this.enabled);
                return Unit.INSTANCE;
            case 5:
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                VocabularyScreens.throwIfFailure(obj);
                ((MutablePreferences) this.target).e(NotificationPreferencesKeys.notificationsEnabledKey, this.enabled);
                return Unit.INSTANCE;
            case 6:
                CoroutineSingletons coroutineSingletons7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                VocabularyScreens.throwIfFailure(obj);
                ((MutablePreferences) this.target).e(NotificationPreferencesKeys.streakRemindersEnabledKey, this.enabled);
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons8 = CoroutineSingletons.COROUTINE_SUSPENDED;
                // When enabled is true, this branch returns Unit without touching the state.
                VocabularyScreens.throwIfFailure(obj);
                // Clears the held state once the flag is switched off
                if (!this.enabled) {
                    ((s0_2) this.target).setValue(null);
                }
                return Unit.INSTANCE;
        }
    }
}
