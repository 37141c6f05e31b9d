/*
 * Holds a settings session, two saved values and repository references around a
 * LookupService.fetchWordOfDay call. invokeSuspend records the resume value, sets the sign bit of
 * label and calls fetchWordOfDay with null and itself.
 */
package app.dictionary;

import app.prefs.settings.SettingsSession;

public final class FetchWordOfDayContinuation extends me.c_2 {

    public LookupService currentRepository;

    public Object savedValue;

    public Object savedEntry;

    public SettingsSession session;

    public Object result;

    public int label;

    public final LookupService repository;

    public FetchWordOfDayContinuation(LookupService p1, me.c_2 p2) {

        super(p2);
        this.repository = p1;
    }

    @Override
    public final Object invokeSuspend(Object p1) {

        this.result = p1;
        this.label |= Integer.MIN_VALUE;
        // The value here is either COROUTINE_SUSPENDED, which is returned unchanged, or a finished
        // value, which is wrapped in ge.l_2 below.
        Object suspendResult = this.repository.fetchWordOfDay(null, this);
        if (suspendResult == le.a_2.COROUTINE_SUSPENDED) {
            return suspendResult;
        }
        return new ge.l_2(suspendResult);
    }
}
