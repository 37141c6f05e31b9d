/*
 * Position callback that receives a playback position as a float and records it in positionState.
 * It converts the position to whole milliseconds and may update scrubState from it. A positive
 * value marks playingState true, calls setTrue on bufferState and clears seekingState if set. It
 * can also snap scrubState to maxPositionState near the end. A non-positive value writes 0 to
 * scrubState only when playing, or when durationState and scrubState are both 0 or less. The two
 * kind branches run the same steps on the same fields.
 */
package app.audiobook.ui;

import androidx.compose.runtime.MutableState;
import app.dispatch.PlayerScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SeekPositionHandler implements Function1 {
    public final int kind;
    public final MutableState positionState;
    public final MutableState durationState;
    public final MutableState playingState;
    public final MutableState bufferState;
    public final MutableState seekingState;
    public final MutableState lastSeekState;
    public final MutableState maxPositionState;
    public final MutableState scrubState;

    public SeekPositionHandler(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, int i) {
        this.kind = i;
        this.positionState = mutableState;
        this.durationState = mutableState2;
        this.playingState = mutableState3;
        this.bufferState = mutableState4;
        this.seekingState = mutableState5;
        this.lastSeekState = mutableState6;
        this.maxPositionState = mutableState7;
        this.scrubState = mutableState8;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                float floatValue = ((Number) obj).floatValue();
                this.positionState.setValue(Float.valueOf(floatValue));
                MutableState mutableState = this.scrubState;
                MutableState mutableState2 = this.playingState;
                // The cast truncates toward zero: 2.5 gives 2500, and 0.0004 gives 0, so a tiny
                // position counts as zero. A negative value such as -0.4 gives -400, which the
                // next line raises to 0.
                long j = (long) (floatValue * 1000);
                long j2 = j >= 0 ? j : 0L;
                // Only a strictly positive millisecond value takes the playing path. A value of 0
                // goes to the branches below.
                if (j2 > 0) {
                    mutableState2.setValue(Boolean.TRUE);
                    PlayerScreens.setTrue(this.bufferState);
                    MutableState mutableState3 = this.seekingState;
                    // seekingState is written only when it is currently true.
                    if (((Boolean) mutableState3.getValue()).booleanValue()) {
                        mutableState3.setValue(Boolean.FALSE);
                    }
                    MutableState mutableState4 = this.lastSeekState;
                    boolean visible = PlayerScreens.readVisible(mutableState4);
                    MutableState mutableState5 = this.maxPositionState;
                    // scrubState is written only if readVisible returns true, if readLong of
                    // maxPositionState is 0 or less, or if the position is at least
                    // maxPositionState minus 1500. In any other case this call leaves scrubState
                    // unchanged.
                    if (visible || PlayerScreens.readLong(mutableState5) <= 0 || j2 >= ((Number) mutableState5.getValue()).longValue() - 1500) {
                        // Within 1.5 s of the end: flag it once and jump to the full length
                        if (!((Boolean) mutableState4.getValue()).booleanValue() && PlayerScreens.readLong(mutableState5) > 0 && j2 >= ((Number) mutableState5.getValue()).longValue() - 1500) {
                            // Example with maxPositionState 600000: a position of 598600 reaches
                            // the threshold of 598500. On the first such call lastSeekState
                            // becomes true and scrubState gets 600000.
                            mutableState4.setValue(Boolean.TRUE);
                            PlayerScreens.writeLong(mutableState, ((Number) mutableState5.getValue()).longValue());
                        } else {
                            // The raw position is written when lastSeekState is already true, when
                            // readLong of maxPositionState is not positive, or when the position
                            // is below the near-end threshold.
                            PlayerScreens.writeLong(mutableState, j2);
                        }
                    }
                } else if (((Boolean) mutableState2.getValue()).booleanValue()) {
                    // A zero position while playingState is true resets scrubState to 0 through
                    // writeLong.
                    PlayerScreens.writeLong(mutableState, 0L);
                } else if (((Number) this.durationState.getValue()).longValue() <= 0 && ((Number) mutableState.getValue()).longValue() <= 0) {
                    // When not playing, 0 is stored only if durationState and scrubState are both
                    // 0 or less. A positive scrub value is kept.
                    mutableState.setValue(0L);
                }
                return Unit.INSTANCE;
            default:
                float floatValue2 = ((Number) obj).floatValue();
                this.positionState.setValue(Float.valueOf(floatValue2));
                MutableState mutableState6 = this.scrubState;
                MutableState mutableState7 = this.playingState;
                long j3 = (long) (floatValue2 * 1000);
                long j4 = j3 >= 0 ? j3 : 0L;
                if (j4 > 0) {
                    mutableState7.setValue(Boolean.TRUE);
                    PlayerScreens.setTrue(this.bufferState);
                    MutableState mutableState8 = this.seekingState;
                    if (((Boolean) mutableState8.getValue()).booleanValue()) {
                        mutableState8.setValue(Boolean.FALSE);
                    }
                    MutableState mutableState9 = this.lastSeekState;
                    boolean visible2 = PlayerScreens.readVisible(mutableState9);
                    MutableState mutableState10 = this.maxPositionState;
                    // This uses the same threshold as the kind 0 branch: the position must reach
                    // maxPositionState minus 1500 ms.
                    if (visible2 || PlayerScreens.readLong(mutableState10) <= 0 || j4 >= ((Number) mutableState10.getValue()).longValue() - 1500) {
                        // Within 1.5 s of the end: flag it once and jump to the full length
                        if (!((Boolean) mutableState9.getValue()).booleanValue() && PlayerScreens.readLong(mutableState10) > 0 && j4 >= ((Number) mutableState10.getValue()).longValue() - 1500) {
                            mutableState9.setValue(Boolean.TRUE);
                            PlayerScreens.writeLong(mutableState6, ((Number) mutableState10.getValue()).longValue());
                        } else {
                            PlayerScreens.writeLong(mutableState6, j4);
                        }
                    }
                } else if (((Boolean) mutableState7.getValue()).booleanValue()) {
                    PlayerScreens.writeLong(mutableState6, 0L);
                } else if (((Number) this.durationState.getValue()).longValue() <= 0 && ((Number) mutableState6.getValue()).longValue() <= 0) {
                    mutableState6.setValue(0L);
                }
                return Unit.INSTANCE;
        }
    }
}
