/*
 * Holds the saved progress of one LanguageJourneyApp.scheduleNotificationsIfEnabled call so that
 * suspend function can stop and later carry on; when the coroutine resumes, invokeSuspend hands
 * the resumed value back to that same function along with this object.
 */
package app.navigation2;

import com.welririo.language.journey.android.LanguageJourneyApp;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for LanguageJourneyApp.scheduleNotificationsIfEnabled
public final class AppStartContinuation extends ContinuationImpl {
    public LanguageJourneyApp app;
    public final LanguageJourneyApp appContext;
    public Object result;
    public int label;

    public AppStartContinuation(LanguageJourneyApp appContext, ContinuationImpl completion) {
        super(completion);
        this.appContext = appContext;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return LanguageJourneyApp.scheduleNotificationsIfEnabled(this.appContext, this);
    }
}
