/*
 * Forwards close, flush and o to a wrapped h0_2 sink but turns an IOException from any of them
 * into a set failed flag and a call to errorHandler; other exceptions still propagate. Once
 * failed, o discards its bytes instead of forwarding them.
 */
package app.cache;

import app.ui.lambda.MultiActionLambda;

import java.io.IOException;

import okio.h0_2;
import okio.i_2;
import okio.q_2;

public final class ErrorHandlingSink extends q_2 {

    public final MultiActionLambda errorHandler;
    public boolean failed;

    public ErrorHandlingSink(h0_2 sink, MultiActionLambda errorHandler) {
        super(sink);
        this.errorHandler = errorHandler;
    }

    @Override
    public final void close() {
        try {
            super.close();
        } catch (Exception e1) {
            // the delegate may throw IOException without declaring it; anything else propagates
            if (!(e1 instanceof IOException)) {
                throw e1;
            }
            // failed is set before errorHandler runs, so a handler that writes again already
            // reaches the skip path in o.
            this.failed = true;
            this.errorHandler.invoke(e1);

        }
    }

    @Override
    public final void flush() {
        try {
            super.flush();
        } catch (Exception e1) {
            if (!(e1 instanceof IOException)) {
                throw e1;
            }
            this.failed = true;
            this.errorHandler.invoke(e1);
        }
    }

    @Override
    public final void o(i_2 sourceBuffer, long j) {
        if (this.failed) {
            // The j bytes are still removed from sourceBuffer, so data written after a failure
            // does not pile up in the source.
            sourceBuffer.skip(j);
            return;
        }
        try {
            super.o(sourceBuffer, j);
        } catch (Exception e1) {
            if (!(e1 instanceof IOException)) {
                throw e1;
            }
            this.failed = true;
            this.errorHandler.invoke(e1);
        }
    }
}
