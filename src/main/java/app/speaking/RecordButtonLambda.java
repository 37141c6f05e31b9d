/*
 * Draws the record button icon for the current recording state. While recording it uses the vector
 * returned by u9.b_2.L(). Otherwise it uses a microphone vector that is built on first use and
 * stored in the static field d7.i_2.c for every later call. The content description follows the
 * same flag, so the text and the icon always agree.
 */
package app.speaking;

import java.util.ArrayList;

import app.ui.lambda.v2_2;

public final class RecordButtonLambda implements te.e_2 {
    /**
     * Fixed at construction, so showing the other icon needs a new instance.
     */
    public final boolean recording;

    public RecordButtonLambda(boolean recording) {
        this.recording = recording;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        r1.f_2 imageVector;
        s0.o_2 composer = (s0.o_2) composerArg;
        // The body is skipped, and composer.T() is called instead, only when the low two bits of
        // changedArg equal 2 and composer.F() returns true. For example, changedArg 2 with F()
        // true skips the body, while changedArg 3 or 0 always draws.
        if ((((Number) changedArg).intValue() & 3) != 2 || !composer.F()) {
            boolean isRecording = this.recording;
            if (isRecording) {
                imageVector = u9.b_2.L();
            } else {
                r1.f_2 cachedIcon = d7.i_2.c;
                // A null field means the vector has not been built yet. Once it is set, later
                // invokes reuse it and skip the path work.
                if (cachedIcon == null) {
                    // Filled microphone icon, built once and cached
                    r1.e_2 builder = new r1.e_2("Filled.Mic", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int defaultFillType = r1.h0_2.a;
                    l1.r0_2 fill = new l1.r0_2(l1.u_2.b);
                    lb.o_2 pathBuilder = new lb.o_2(16);
                    pathBuilder.G(12.0f, 14.0f);
                    pathBuilder.y(1.66f, 0.0f, 2.99f, -1.34f, 2.99f, -3.0f);
                    pathBuilder.E(15.0f, 5.0f);
                    pathBuilder.y(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f);
                    pathBuilder.K(9.0f, 3.34f, 9.0f, 5.0f);
                    pathBuilder.T(6.0f);
                    pathBuilder.y(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f);
                    pathBuilder.i();
                    pathBuilder.G(17.3f, 11.0f);
                    pathBuilder.y(0.0f, 3.0f, -2.54f, 5.1f, -5.3f, 5.1f);
                    pathBuilder.K(6.7f, 14.0f, 6.7f, 11.0f);
                    pathBuilder.E(5.0f, 11.0f);
                    pathBuilder.y(0.0f, 3.41f, 2.72f, 6.23f, 6.0f, 6.72f);
                    pathBuilder.E(11.0f, 21.0f);
                    pathBuilder.C(2.0f);
                    pathBuilder.T(-3.28f);
                    pathBuilder.y(3.28f, -0.48f, 6.0f, -3.3f, 6.0f, -6.72f);
                    pathBuilder.C(-1.7f);
                    pathBuilder.i();
                    // The collected path commands are attached to the builder with the fill before
                    // build, and the built vector is cached so the next idle draw reuses it.
                    r1.e_2.a(builder, (ArrayList) pathBuilder.a, fill);
                    imageVector = builder.b();
                    d7.i_2.c = imageVector;
                } else {
                    imageVector = cachedIcon;
                }
            }
            // The content description reads "Stop recording" while recording and "Start recording"
            // otherwise.
            v2_2.b(imageVector, isRecording ? "Stop recording" : "Start recording", null, 0L, composer, 0, 12);
        } else {
            composer.T();
        }
        return ge.p_2.a;
    }
}
