/*
 * Runs one of three short coroutine bodies, chosen by $r8$classId, and none of them suspends.
 * Variant 0 copies a millisecond value into shared state unless PlayerScreens.readActive reports
 * the L$0 state as active. Variant 1 merges a per-key timestamp into a stored language-key string
 * and writes it back joined with ';'. Variant 2 records the last decision type, reason and
 * timestamp in preferences. create copies the captured values into a new instance; for variants 1
 * and 2 it also stores the receiver in L$0, which invokeSuspend then reads as the i4.b_2
 * preferences.
 */
package app.audiobook.ui;

import app.prefs.settings.SessionKeys;
import app.prefs.settings.SettingsRepository;
import app.prefs.tuning.CandidateType;
import app.prefs.tuning.DecisionReason;
import app.prefs.tuning.NotificationPreferencesKeys;
import app.vocabulary.ui.VocabularyScreens;
import app.dispatch.PlayerScreens;
import app.navigation2.ConfigLambda;
import app.common.EntryFilter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PlaybackStateSave extends SuspendLambda implements Function2 {
    /**
     * Chooses the body in create, invoke and invokeSuspend. It is 0 when the MutableState
     * constructor is used; the general constructor sets it to 1 or 2.
     */
    public final int $r8$classId;
    /**
     * The type of this field and of $wasPlaying depends on the variant: both are MutableStates in
     * variant 0, a String key and a SettingsRepository in variant 1, and a DecisionReason and a
     * nullable CandidateType in variant 2.
     */
    public final Object $category;
    public final long $currentMs;
    public final Object $wasPlaying;
    /**
     * In variant 0 this holds the state checked by readActive. In variants 1 and 2, create
     * overwrites it with the receiver.
     */
    public Object L$0;

    public PlaybackStateSave(long j, s0.s0_2 mutableState, s0.s0_2 mutableState2, s0.s0_2 mutableState3, Continuation continuation) {
        super(2, continuation);
        this.$r8$classId = 0;
        this.$currentMs = j;
        this.L$0 = mutableState;
        this.$wasPlaying = mutableState2;
        this.$category = mutableState3;
    }

    /**
     * Variant 0 ignores obj because its L$0 already holds its state. Variants 1 and 2 must store
     * obj in L$0, because invokeSuspend reads the preferences from there.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.$r8$classId) {
            case 0:
                s0.s0_2 mutableState = (s0.s0_2) this.L$0;
                return new PlaybackStateSave(this.$currentMs, mutableState, (s0.s0_2) this.$wasPlaying, (s0.s0_2) this.$category, continuation);
            case 1:
                PlaybackStateSave playbackStateSave = new PlaybackStateSave(1, this.$currentMs, (SettingsRepository) this.$wasPlaying, (String) this.$category, continuation);
                playbackStateSave.L$0 = obj;
                return playbackStateSave;
            default:
                PlaybackStateSave playbackStateSave2 = new PlaybackStateSave(2, this.$currentMs, (CandidateType) this.$wasPlaying, (DecisionReason) this.$category, continuation);
                playbackStateSave2.L$0 = obj;
                return playbackStateSave2;
        }
    }

    /**
     * Cases 0 and 1 run the body and return Unit whatever invokeSuspend returns. The default case
     * returns the result of invokeSuspend, which is Unit on every path shown.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                PlaybackStateSave playbackStateSave = (PlaybackStateSave) create((cf.d0_2) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                playbackStateSave.invokeSuspend(unit);
                return unit;
            case 1:
                PlaybackStateSave playbackStateSave2 = (PlaybackStateSave) create((i4.b_2) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                playbackStateSave2.invokeSuspend(unit2);
                return unit2;
            default:
                return ((PlaybackStateSave) create((i4.b_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        long j = this.$currentMs;
        Object obj2 = this.$category;
        Object obj3 = this.$wasPlaying;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                VocabularyScreens.throwIfFailure(obj);
                // The update runs only when the state is not active. It stores j and sets the flag
                // to true exactly when j <= 0, so j = 0 gives true and j = 1500 gives false.
                if (!PlayerScreens.readActive((s0.s0_2) this.L$0)) {
                    ((s0.s0_2) obj3).setValue(Long.valueOf(j));
                    PlayerScreens.writeBoolean((s0.s0_2) obj2, j <= 0);
                }
                return unit;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                VocabularyScreens.throwIfFailure(obj);
                i4.b_2 preferences = (i4.b_2) this.L$0;
                SettingsRepository settingsRepository = (SettingsRepository) obj3;
                // Parses the stored language-key string with SettingsRepository.parseLanguageMap
                // and passes the result through he.b0_2.r0 to get the LinkedHashMap that is
                // updated below.
                LinkedHashMap linkedHashMapMutableMap = he.b0_2.r0(SettingsRepository.parseLanguageMap(settingsRepository, (String) preferences.c(SessionKeys.languageKey)));
                String str = (String) obj2;
                Long l = (Long) linkedHashMapMutableMap.get(str);
                // A missing key is compared against Long.MIN_VALUE, so any j is stored for it. An
                // existing value is replaced only when j is strictly greater: a stored 2000 stays
                // when j is 1500.
                if (j > (l != null ? l.longValue() : Long.MIN_VALUE)) {
                    linkedHashMapMutableMap.put(str, new Long(j));
                }
                // Sorted entries, at most 50 of them
                Iterable limitedEntries = he.n_2.o1(he.n_2.n1(new EntryFilter(8), linkedHashMapMutableMap.entrySet()), 50);
                int iMapCapacity = he.b0_2.j0(he.p_2.K0(limitedEntries));
                // The capacity has a floor of 16, so a computed 3 becomes 16.
                if (iMapCapacity < 16) {
                    iMapCapacity = 16;
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap(iMapCapacity);
                Iterator it = limitedEntries.iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
                // When no entries are left, the key is removed instead of being written as an
                // empty string.
                if (linkedHashMap.isEmpty()) {
                    preferences.d(SessionKeys.languageKey);
                } else {
                    // Otherwise the entries are joined with ';', and each one is formatted by
                    // ConfigLambda(9).
                    preferences.e(SessionKeys.languageKey, he.n_2.f1(linkedHashMap.entrySet(), ";", null, null, new ConfigLambda(9), 30));
                }
                return unit;
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                VocabularyScreens.throwIfFailure(obj);
                i4.b_2 preferences2 = (i4.b_2) this.L$0;
                CandidateType candidateType = (CandidateType) obj3;
                // A null type removes the stored type key. The reason and timestamp below are
                // written in both cases.
                if (candidateType == null) {
                    preferences2.d(NotificationPreferencesKeys.lastDecisionTypeKey);
                } else {
                    preferences2.e(NotificationPreferencesKeys.lastDecisionTypeKey, candidateType.name());
                }
                preferences2.e(NotificationPreferencesKeys.lastDecisionReasonKey, ((DecisionReason) obj2).name());
                preferences2.e(NotificationPreferencesKeys.lastDecisionTimestampKey, new Long(j));
                return unit;
        }
    }

    /**
     * Used by create for variants 1 and 2. L$0 stays null here until create assigns the receiver
     * to it.
     */
    public PlaybackStateSave(int i, long j, Object obj, Object obj2, Continuation continuation) {
        super(2, continuation);
        this.$r8$classId = i;
        this.$wasPlaying = obj;
        this.$category = obj2;
        this.$currentMs = j;
    }
}
