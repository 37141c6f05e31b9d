/*
 * Shared Function0 that makes one small change to a single MutableState, selected by kind. Kinds
 * 0–9, 11, 15 and 18 set it to null. Kinds 12, 17, 19 and 25 set it to true, and kinds 13, 14 and
 * 20–24 and 26 set it to false. Kind 16 toggles a Boolean, and kind 10 returns the value as a
 * Float instead of Unit. Kind 27 runs a selection's clear callback and then replaces the selection
 * with the empty one.
 */
package app.audiobook.ui;

import android.util.Log;
import androidx.compose.runtime.MutableState;
import app.reader2.ChapterReaderScreensKt;
import app.reader2.SelectionState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    /**
     * The state's value type must match the branch for this kind: a Number for 10, a Boolean for
     * 16 and a SelectionState for 27, as the casts require.
     */
    public final int kind;
    public final MutableState state;

    public ResetStateAction(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (this.kind) {
            case 0:
                mutableState.setValue(null);
                break;
            case 1:
                mutableState.setValue(null);
                break;
            case 2:
                mutableState.setValue(null);
                break;
            case 3:
                mutableState.setValue(null);
                break;
            case 4:
                mutableState.setValue(null);
                break;
            case 5:
                mutableState.setValue(null);
                break;
            case 6:
                mutableState.setValue(null);
                break;
            case 7:
                mutableState.setValue(null);
                break;
            case 8:
                mutableState.setValue(null);
                break;
            case 9:
                mutableState.setValue(null);
                break;
            case 10:
                // This is the only branch that returns something other than Unit. An Integer 3 in
                // the state yields Float 3.0.
                return Float.valueOf(((Number) mutableState.getValue()).floatValue());
            case 11:
                mutableState.setValue(null);
                break;
            case 12:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 13:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 14:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 15:
                mutableState.setValue(null);
                break;
            case 16:
                // Toggles the value: true becomes false and false becomes true. A null value would
                // fail when the Boolean is unboxed.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                break;
            case 17:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 18:
                mutableState.setValue(null);
                break;
            case 19:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 20:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 21:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 22:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 23:
                // Kind 23 logs the dismissal under the AudiobookDetailUI tag before closing the
                // menu.
                Log.d("AudiobookDetailUI", "DropdownMenu dismissed");
                mutableState.setValue(Boolean.FALSE);
                break;
            case 24:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 25: {
                List fonts = ChapterReaderScreensKt.getFonts();
                mutableState.setValue(Boolean.TRUE);
                break;
            }
            case 26: {
                List fonts = ChapterReaderScreensKt.getFonts();
                mutableState.setValue(Boolean.FALSE);
                break;
            }
            case 27: {
                List fonts = ChapterReaderScreensKt.getFonts();
                // The clear callback may be null, in which case only the reset to EMPTY happens.
                Function0 function02 = ((SelectionState) mutableState.getValue()).getClearCallback();
                if (function02 != null) {
                    function02.invoke();
                }
                // The callback runs before this write, so at that moment the state still holds the
                // old selection.
                mutableState.setValue(SelectionState.Companion.getEMPTY());
                break;
            }
            default:
                // Any kind not listed, including negative values and values above 27, sets the
                // state to true.
                mutableState.setValue(Boolean.TRUE);
                break;
        }
        return unit;
    }
}
