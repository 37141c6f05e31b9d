/*
 * Captures a flag plus three untyped slots whose meaning depends on which constructor built the
 * object, and on invoke uses the flag to choose between two outcomes. The first constructor fixes
 * tag 0 and the second fixes tag 1. invoke casts the slots back to the types that constructor
 * stored, so slots written for one tag must never be read by the other.
 */
package app.audiobook.ui;

import app.navigation2.NavigationCoroutine;
import app.ui.lambda.SessionStore;
import core.Unit;
import coroutines.BuildersKt;
import coroutines.CoroutineScope;
import functions.Function0;
import functions.Function1;

// Tag 0 hands the collection id to one of two callbacks; tag 1 either starts a coroutine or goes back.
public final class ToggleAction implements Function0 {
    public final int tag;
    /**
     * Set once at construction, so each invoke takes the same branch.
     */
    public final boolean flag;
    public final Object callbackA;
    public final Object callbackB;
    public final Object navController;

    public ToggleAction(boolean flag, Function1 function1, AudiobookCollection navController, Function1 function12) {
        this.tag = 0;
        this.flag = flag;
        this.callbackA = function1;
        this.navController = navController;
        this.callbackB = function12;
    }

    public ToggleAction(boolean flag, CoroutineScope callbackA, androidx.navigation.f0_2 callbackB, SessionStore navController) {
        this.tag = 1;
        this.flag = flag;
        this.callbackA = callbackA;
        this.callbackB = callbackB;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.tag) {
            case 0: {
                Function1 function1 = (Function1) this.callbackA;
                AudiobookCollection navController = (AudiobookCollection) this.navController;
                Function1 function11 = (Function1) this.callbackB;
                if (this.flag) {
                    // A true flag sends the collection's audiobookId to callbackA and a false flag
                    // sends it to callbackB; exactly one callback runs per call.
                    function1.invoke(navController.audiobookId);
                } else {
                    function11.invoke(navController.audiobookId);
                }
                return Unit.INSTANCE;
            }
            default: {
                CoroutineScope callbackA = (CoroutineScope) this.callbackA;
                androidx.navigation.f0_2 callbackB = (androidx.navigation.f0_2) this.callbackB;
                SessionStore navController = (SessionStore) this.navController;
                if (this.flag) {
                    // Launches NavigationCoroutine with the SessionStore in callbackA's scope and
                    // returns without waiting for it to finish.
                    BuildersKt.launch(callbackA, null, new NavigationCoroutine(navController, null, 2), 3);
                } else {
                    callbackB.p();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
