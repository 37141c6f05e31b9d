/*
 * Suspend lambdas that encode a map into one string and write it under LookupCacheKeys.entriesKey.
 * The encoding uses the host LookupCache's format and its mapSerializer. Variant 0, built by the
 * constructor that takes the map first, hands the key to d when the map is empty. Variant 1, built
 * by the constructor that takes the cache first, encodes the map even when it is empty. create
 * calls the same constructor again, so the variant is kept, and it puts the object passed to
 * invoke into the copy's preferences field.
 */
package app.prefs.settings;

import androidx.datastore.preferences.core.MutablePreferences;

import java.util.LinkedHashMap;
import java.util.Map;

import app.vocabulary.ui.VocabularyScreens;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LanguageMapCollector extends SuspendLambda implements Function2 {
    /**
     * Only create fills this field; both constructors leave it unset.
     */
    public Object preferences;
    /**
     * Set by whichever constructor ran: map first gives 0, cache first gives 1.
     */
    public final int variant;
    /**
     * The same map instance is read in both variants; it is not copied here.
     */
    public final LinkedHashMap entries;
    public final LookupCache host;

    public LanguageMapCollector(LinkedHashMap map, LookupCache lookupCache, Continuation continuation) {
        super(2, continuation);
        this.variant = 0;
        this.entries = map;
        this.host = lookupCache;
    }

    public LanguageMapCollector(LookupCache lookupCache, LinkedHashMap map, Continuation continuation) {
        super(2, continuation);
        this.variant = 1;
        this.host = lookupCache;
        this.entries = map;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0: {
                LanguageMapCollector collector = new LanguageMapCollector(this.entries, this.host, continuation);
                collector.preferences = obj;
                return collector;
            }
            default: {
                // Passing the cache first picks variant 1 again for the copy.
                LanguageMapCollector collector = new LanguageMapCollector(this.host, this.entries, continuation);
                collector.preferences = obj;
                return collector;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LanguageMapCollector) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        Map map = this.entries;
        LookupCache lookupCache = this.host;
        switch (this.variant) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                VocabularyScreens.throwIfFailure(obj);
                MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
                // An empty map removes the stored entry instead of saving an empty one
                if (map.isEmpty()) {
                    mutablePreferences.d(LookupCacheKeys.entriesKey);
                } else {
                    mutablePreferences.e(LookupCacheKeys.entriesKey, lookupCache.format.j(map, lookupCache.mapSerializer));
                }
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                VocabularyScreens.throwIfFailure(obj);
                ((MutablePreferences) this.preferences).e(LookupCacheKeys.entriesKey, lookupCache.format.j(map, lookupCache.mapSerializer));
                return Unit.INSTANCE;
            }
        }
    }
}
