/*
 * Coroutine body with three modes chosen by stateKind. Modes 0 and 1 react to an app shortcut:
 * when isActive is set and a shortcut id is present, they open the learn route, mark the learn
 * entry's target tab, open a practice session route and count one use on the tracker. Mode 0 is
 * for vocabulary and mode 1 is for speaking. Mode 2 opens the lookup search once: it clears the
 * view model's results, requests focus, shows the keyboard and sets the search flag. No mode
 * suspends; invoke builds a fresh instance with create and runs invokeSuspend at once.
 */
package app.navigation2;

import com.welririo.language.journey.android.ui.lookup.LookupViewModel;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


import app.session.WordUsageTracker;

public final class ShortcutLaunchAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 2 comes from the lookup constructor, and 0 or 1 from the marker of the shortcut constructor.
     * Any other value takes the mode 2 paths in all three methods, whose casts expect the lookup
     * types.
     */
    public final int stateKind;
    public final boolean isActive;
    /**
     * Holds the LookupViewModel in mode 2; in modes 0 and 1 create stores its value argument here,
     * which is why it is not final.
     */
    public Object viewModel;
    /**
     * target, controller and auxiliary hold the shortcut id, NavController and tracker in modes 0
     * and 1, and the search flag state, FocusRequester and keyboard controller in mode 2.
     */
    public final Object target;
    public final Object controller;
    public final Object auxiliary;

    public ShortcutLaunchAction(boolean isActive, LookupViewModel viewModel, MutableState isSearchActive, FocusRequester focusResult, SoftwareKeyboardController keyboardController, Continuation completion) {
        super(2, completion);
        this.stateKind = 2;
        this.isActive = isActive;
        this.viewModel = viewModel;
        this.target = isSearchActive;
        this.controller = focusResult;
        this.auxiliary = keyboardController;
    }

    /**
     * viewModel starts null here and is filled by create.
     */
    public ShortcutLaunchAction(boolean isActive, Long shortcutId, NavController nav, WordUsageTracker tracker, Continuation completion, int targetKindMarker) {
        super(2, completion);
        this.stateKind = targetKindMarker;
        this.isActive = isActive;
        this.target = shortcutId;
        this.controller = nav;
        this.auxiliary = tracker;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Modes 0 and 1 rebuild with the same marker and keep value; mode 2 rebuilds from its
        // fields and ignores value.
        switch (this.stateKind) {
            case 0: {
                Long id = (Long) this.target;
                NavController nav = (NavController) this.controller;
                WordUsageTracker tracker = (WordUsageTracker) this.auxiliary;
                ShortcutLaunchAction invokeSuspend = new ShortcutLaunchAction(this.isActive, id, nav, tracker, completion, 0);
                invokeSuspend.viewModel = value;
                return invokeSuspend;
            }
            case 1: {
                Long id2 = (Long) this.target;
                NavController nav2 = (NavController) this.controller;
                WordUsageTracker tracker2 = (WordUsageTracker) this.auxiliary;
                ShortcutLaunchAction invokeSuspend2 = new ShortcutLaunchAction(this.isActive, id2, nav2, tracker2, completion, 1);
                invokeSuspend2.viewModel = value;
                return invokeSuspend2;
            }
        }
        LookupViewModel viewModel = (LookupViewModel) this.viewModel;
        MutableState isSearchActive = (MutableState) this.target;
        FocusRequester focusResult = (FocusRequester) this.controller;
        SoftwareKeyboardController keyboardController = (SoftwareKeyboardController) this.auxiliary;
        return new ShortcutLaunchAction(this.isActive, viewModel, isSearchActive, focusResult, keyboardController, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int i = this.stateKind;
        // p1 is cast to CoroutineScope before the mode is checked, so every mode needs a scope or
        // a ClassCastException is thrown.
        CoroutineScope p12 = (CoroutineScope) p1;
        Continuation p22 = (Continuation) p2;
        switch (i) {
            case 0: {
                ShortcutLaunchAction invokeSuspend = (ShortcutLaunchAction) create(p12, p22);
                Unit unit = Unit.INSTANCE;
                invokeSuspend.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                ShortcutLaunchAction invokeSuspend2 = (ShortcutLaunchAction) create(p12, p22);
                Unit unit2 = Unit.INSTANCE;
                invokeSuspend2.invokeSuspend(unit2);
                return unit2;
            }
        }
        ShortcutLaunchAction invokeSuspend3 = (ShortcutLaunchAction) create(p12, p22);
        Unit unit3 = Unit.INSTANCE;
        invokeSuspend3.invokeSuspend(unit3);
        return unit3;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int i = this.stateKind;
        // noEntry is the null fallback used when the learn entry lookup fails.
        Object noEntry = null;
        Unit unit = Unit.INSTANCE;
        Object auxiliary = this.auxiliary;
        Object controller = this.controller;
        boolean active = this.isActive;
        Object target = this.target;
        switch (i) {
            case 0: {
                NavController nav = (NavController) controller;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                CoroutineScope coroutineScope2 = (CoroutineScope) this.viewModel;
                // Only whether the shortcut id is null is checked, so an id of 0 still runs the
                // whole sequence.
                if (active && ((Long) target) != null) {
                    // Navigating to learn first puts it on the back stack before the lookup below,
                    // which must find it to store the target tab.
                    nav.navigate("learn", new NavOptionsLambda(nav, 5));
                    Object entryResult;
                    // getBackStackEntry throws when learn is missing; the failure becomes a null
                    // entry, so the tab key is skipped while the session navigation and the count
                    // still run.
                    try {
                        entryResult = nav.getBackStackEntry("learn");
                    } catch (Throwable error) {
                        entryResult = kotlin.ResultKt.createFailure(error);
                    }
                    NavBackStackEntry entry = (NavBackStackEntry) (!(entryResult instanceof Result.Failure) ? entryResult : noEntry);
                    if (entry != null) {
                        SavedStateHandle handle = entry.getSavedStateHandle();
                        if (handle != null) {
                            handle.set("learn_target_tab", "VOCABULARY");
                        }
                    }
                    // The session route is opened after the tab key is written, and the count
                    // follows navigation, so a null tracker only skips counting.
                    nav.navigate("vocabulary/session", new RouteOptionsLambda(3));
                    WordUsageTracker wordUsageTracker = (WordUsageTracker) auxiliary;
                    if (wordUsageTracker != null) {
                        wordUsageTracker.countWord("flashcard_shortcut");
                    }
                }
                return unit;
            }
            case 1: {
                NavController nav2 = (NavController) controller;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                CoroutineScope coroutineScope3 = (CoroutineScope) this.viewModel;
                if (active && ((Long) target) != null) {
                    // Mode 1 mirrors mode 0 with NavOptionsLambda 6, the SPEAKING tab, the
                    // speaking session route, RouteOptionsLambda 4 and the speaking_shortcut
                    // label.
                    nav2.navigate("learn", new NavOptionsLambda(nav2, 6));
                    Object entryResult2;
                    try {
                        entryResult2 = nav2.getBackStackEntry("learn");
                    } catch (Throwable error2) {
                        entryResult2 = kotlin.ResultKt.createFailure(error2);
                    }
                    NavBackStackEntry entry2 = (NavBackStackEntry) (!(entryResult2 instanceof Result.Failure) ? entryResult2 : noEntry);
                    if (entry2 != null) {
                        SavedStateHandle handle2 = entry2.getSavedStateHandle();
                        if (handle2 != null) {
                            handle2.set("learn_target_tab", "SPEAKING");
                        }
                    }
                    nav2.navigate("vocabulary/speaking/session", new RouteOptionsLambda(4));
                    WordUsageTracker wordUsageTracker2 = (WordUsageTracker) auxiliary;
                    if (wordUsageTracker2 != null) {
                        wordUsageTracker2.countWord("speaking_shortcut");
                    }
                }
                return unit;
            }
            default: {
                MutableState isSearchActive = (MutableState) target;
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                // Runs only when active and the flag reads false; once the flag is set to TRUE,
                // later runs skip everything. A null flag value throws on unboxing.
                if (active && !((Boolean) isSearchActive.getValue()).booleanValue()) {
                    ((LookupViewModel) this.viewModel).clearResults();
                    FocusRequester focusResult = (FocusRequester) controller;
                    SoftwareKeyboardController keyboardController = (SoftwareKeyboardController) auxiliary;
                    // Results are cleared before focus is requested, and focus is requested before
                    // the keyboard is shown.
                    focusResult.requestFocus();
                    // A null keyboard controller only skips showing the keyboard; focus has
                    // already been requested and the flag is still set.
                    if (keyboardController != null) {
                        keyboardController.show();
                    }
                    Boolean bool = Boolean.TRUE;
                    // The flag is set last, so an exception in an earlier step leaves it false and
                    // the next run tries the whole sequence again.
                    isSearchActive.setValue(bool);
                }
                return unit;
            }
        }
    }
}
