/*
 * Suspend lambda with four kinds. Each kind is a single check that never suspends and adjusts one
 * state holder based on the other. Kind 0 clears a flag when the other flag is false. Kind 1
 * clears a stored comment id that no longer matches the active comment. Kind 2 clears a selected
 * id that matches no comment in the list, and kind 3 sets a flag when the other flag is true.
 * create copies both states and the kind into a new instance bound to the given continuation, and
 * invoke then runs invokeSuspend on that copy.
 */
package app.audiobook.ui;

import androidx.compose.runtime.MutableState;
import app.reader2.ChapterReaderScreensKt;
import app.reader2.CommentUi;
import app.reader2.CommentsState;
import java.util.Iterator;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SelectionSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The kind also fixes the state types. Kinds 0 and 3 use two Booleans. Kind 1 uses
     * CommentsState then Integer, and kind 2 uses Integer then CommentsState, the other way round.
     */
    public final int kind;
    public final MutableState firstState;
    public final MutableState secondState;

    public SelectionSyncCoroutine(MutableState firstState, MutableState secondState, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // All four branches differ only in the kind literal, so the copy always keeps the
        // receiver's kind.
        switch (kind) {
            case 0:
                return new SelectionSyncCoroutine(firstState, this.secondState, continuation, 0);
            case 1:
                return new SelectionSyncCoroutine(firstState, this.secondState, continuation, 1);
            case 2:
                return new SelectionSyncCoroutine(firstState, this.secondState, continuation, 2);
            default:
                return new SelectionSyncCoroutine(firstState, this.secondState, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        switch (kind) {
            case 0:
                // Each call builds a fresh instance and runs it at once with Unit; the receiver
                // itself is never resumed.
                return ((SelectionSyncCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SelectionSyncCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((SelectionSyncCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SelectionSyncCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (kind) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows when the resumed value carries a failure. None of the branches returns
                // COROUTINE_SUSPENDED, so each one finishes in a single step.
                ResultKt.throwOnFailure(obj);
                // firstState must hold a non-null Boolean, because its value is unboxed here.
                if (!((Boolean) firstState.getValue()).booleanValue()) {
                    secondState.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                List fontList = ChapterReaderScreensKt.getFonts();
                CommentUi activeComment = ((CommentsState) firstState.getValue()).getActiveComment();
                // Acts only when there is both an active comment and a stored id; with no active
                // comment, the stored id is kept. For example, an active comment 7 with a stored 5
                // clears the stored id, while a stored 7 keeps it.
                if (activeComment != null && secondState.getValue() != null) {
                    int i = activeComment.getId();
                    Integer num = (Integer) secondState.getValue();
                    if (num == null || i != num.intValue()) {
                        secondState.setValue(null);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                List fontList2 = ChapterReaderScreensKt.getFonts();
                // A null selection leaves nothing to check.
                if (firstState.getValue() != null) {
                    List<CommentUi> list = ((CommentsState) secondState.getValue()).getComments();
                    // An empty comment list falls straight through to clearing the selection.
                    if (!list.isEmpty()) {
                        Iterator<CommentUi> it = list.iterator();
                        while (it.hasNext()) {
                            int id = it.next().getId();
                            Integer selectedId = (Integer) firstState.getValue();
                            // Stops at the first comment whose id equals the selection and leaves
                            // the selection set. For example, selection 3 with ids [1, 3] returns,
                            // and with ids [1, 2] it is cleared.
                            if (selectedId != null && id == selectedId.intValue()) {
                                return Unit.INSTANCE;
                            }
                        }
                    }
                    firstState.setValue(null);
                }
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Writes only on a change from false to true, so a true secondState is not written
                // again. Both states must hold non-null Booleans.
                if (((Boolean) firstState.getValue()).booleanValue() && !((Boolean) secondState.getValue()).booleanValue()) {
                    secondState.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
        }
    }
}
