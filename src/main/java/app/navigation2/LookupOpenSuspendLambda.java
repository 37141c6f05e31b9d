/*
 * One-shot coroutine body that, when isActive, opens the lookup route and then counts one use on
 * the tracker under a label saying how the lookup was reached. It never suspends: invoke builds a
 * fresh copy with create and runs invokeSuspend at once.
 */
package app.navigation2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.session.WordUsageTracker;

public final class LookupOpenSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean isActive;
    public final androidx.navigation.NavController navController;
    public final boolean isWidget;
    public final Long sharedQuery;
    public final Long shortcutId;
    public final WordUsageTracker tracker;

    public LookupOpenSuspendLambda(boolean isActive, androidx.navigation.NavController navController, boolean isWidget, Long sharedQuery, Long shortcutId, WordUsageTracker tracker, Continuation completion) {
        super(2, completion);
        this.isActive = isActive;
        this.navController = navController;
        this.isWidget = isWidget;
        this.sharedQuery = sharedQuery;
        this.shortcutId = shortcutId;
        this.tracker = tracker;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        Long shortcutId2 = this.shortcutId;
        WordUsageTracker tracker2 = this.tracker;
        // create ignores value and copies every captured field into a new instance bound to
        // completion.
        return new LookupOpenSuspendLambda(this.isActive, this.navController, this.isWidget, this.sharedQuery, shortcutId2, tracker2, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        LookupOpenSuspendLambda lambda = (LookupOpenSuspendLambda) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here before any navigation happens.
        kotlin.ResultKt.throwOnFailure(result);
        // With isActive false the body does nothing and returns Unit.
        if (this.isActive) {
            androidx.navigation.NavController nav = this.navController;
            // Navigation comes before counting, so it still happens when tracker is null.
            nav.navigate("lookup", new NavOptionsLambda(nav, 3));
            String source = "lookup_open";
            // The checks run in the order widget, shared query, shortcut. For example, isWidget
            // false, sharedQuery 42 and shortcutId 7 give lookup_shared_query, and with all three
            // unset the label stays lookup_open.
            if (this.isWidget) {
                source = "lookup_widget";
            } else if (this.sharedQuery != null) {
                source = "lookup_shared_query";
            } else if (this.shortcutId != null) {
                source = "lookup_shortcut";
            }
            WordUsageTracker tracker = this.tracker;
            if (tracker != null) {
                tracker.countWord(source);
            }
        }
        return Unit.INSTANCE;
    }
}
