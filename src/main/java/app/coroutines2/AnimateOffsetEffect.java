/*
 * A coroutine body that recomputes a popup offset and writes it into a target state holder. It
 * captures a view model, three floats, an animation flag and two s0_2 holders. create copies all
 * of them into a fresh instance bound to the new completion. invoke builds that instance and runs
 * invokeSuspend once, right away, then returns p_2.a. The target is written only when the view
 * model is non-null and its dictionary-mode flag reads true.
 */
package app.coroutines2;

import app.vocabulary.ui.VocabularyScreens;
import ge.p_2;
import ke.d_2;
import me.i_2;
import s0.s0_2;
import te.e_2;

public final class AnimateOffsetEffect extends i_2 implements e_2 {
    public final LookupViewModel2 state;
    public final float fromValue;
    public final float toValue;
    public final float offset;
    public final boolean isAnimating;
    public final s0_2 sourceState;
    public final s0_2 targetState;

    public AnimateOffsetEffect(LookupViewModel2 state, float fromValue, float toValue, float offset, boolean isAnimating, s0_2 sourceState, s0_2 targetState, d_2 completion) {
        super(2, completion);
        float smallSpacing = SelectionDimens.smallSpacing;
        this.state = state;
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.offset = offset;
        this.isAnimating = isAnimating;
        this.sourceState = sourceState;
        this.targetState = targetState;
    }

    @Override
    public final d_2 create(Object value, d_2 completion) {
        float smallSpacing = SelectionDimens.smallSpacing;
        return new AnimateOffsetEffect(this.state, this.fromValue, this.toValue, this.offset, this.isAnimating, this.sourceState, this.targetState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Whatever invokeSuspend returns is dropped; the caller always gets p_2.a.
        AnimateOffsetEffect effect = (AnimateOffsetEffect) create(scope, (d_2) completion);
        p_2 unit = p_2.a;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        VocabularyScreens.throwIfFailure(obj);
        LookupViewModel2 lookup = this.state;
        // With a null view model or dictionary mode off, the target state keeps its old value.
        if (lookup != null && (Boolean) lookup.isDictionaryMode.getValue()) {
            // The source holder's value is cast to y2.h and its field a is read. That field, the
            // captured floats, the animation flag and SelectionDimens.mediumSpacing (8) go into
            // computePopupOffset, and the result is wrapped in a new y2.h.
            float sourceValue = ((y2.h) this.sourceState.getValue()).a;
            float mediumSpacing = SelectionDimens.mediumSpacing;
            float smallSpacing = SelectionDimens.smallSpacing;
            float value = VocabularyScreens.computePopupOffset(this.fromValue, this.toValue, this.offset, sourceValue, this.isAnimating, mediumSpacing);
            this.targetState.setValue(new y2.h(value));
        }
        return p_2.a;
    }

}
