/*
 * Holds an int value and a target for a later no-argument invoke, whose mode chooses between
 * passing the value to a callback, stepping it down by one, or calling
 * CommentsViewModel.onDeleteComment.
 */
package app.tasks;

import com.welririo.language.journey.android.ui.chapter.CommentsViewModel;

public final class CommentsActionLambda implements te.a_2 {
    public final int mode;
    public final int value;
    public final Object target;

    /**
     * Fixes mode at 2, which selects the step-back branch.
     */
    public CommentsActionLambda(int value, te.c_2 callback) {
        this.mode = 2;
        this.value = value;
        this.target = callback;
    }

    public CommentsActionLambda(Object target, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ((te.c_2) this.target).invoke(Integer.valueOf(this.value));
                return ge.p_2.a;
            case 1:
                ((te.c_2) this.target).invoke(Integer.valueOf(this.value));
                return ge.p_2.a;
            // Value 3 sends 2 to the callback; value 1 or less calls nothing.
            case 2: {
                te.c_2 callback = (te.c_2) this.target;
                int current = this.value;
                // Step back only while above the first page
                if (current > 1) {
                    callback.invoke(Integer.valueOf(current - 1));
                }
                return ge.p_2.a;
            }
            // Any mode other than 0, 1 or 2 lands here, so target must then be a
            // CommentsViewModel.
            default:
                return CommentsViewModel.onDeleteComment((CommentsViewModel) this.target, this.value);
        }
    }
}
