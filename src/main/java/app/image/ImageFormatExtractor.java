/*
 * Wraps one d0_2 delegate built for either image/bmp or image/png and passes e, f, h and i
 * straight through to it. a returns this instance and g returns b1_2.e for every type. release
 * does nothing, so type matters only in the constructor's choice of delegate.
 */
package app.image;

import java.util.List;

import ka.b1_2;
import ka.h0_2;
import ka.j0;

import t5.d0_2;
import t5.n_2;
import t5.o_2;
import t5.p_2;
import t5.r_2;

public final class ImageFormatExtractor implements n_2 {

    public final int type;
    public final d0_2 delegate;

    /**
     * Only type 1 picks the bmp delegate with 0x424d and 2; 0 and every other value, negative ones
     * included, fall to the png delegate with 0x8950 and 2.
     */
    public ImageFormatExtractor(int i) {
        this.type = i;
        switch (i) {
            case 1:
                this.delegate = new d0_2(0x424d, 2, "image/bmp");
                break;
            default:
                this.delegate = new d0_2(0x8950, 2, "image/png");
                break;
        }
    }

    @Override
    public final n_2 a() {
        switch (this.type) {
            default:
        }
        return this;
    }

    private final void dispose() {
        switch (this.type) {
            default:
        }
    }

    /**
     * Has no effect for any type and does not reach the delegate.
     */
    @Override
    public final void release() {
        switch (this.type) {
            default:
        }
    }

    private final void reset() {
        switch (this.type) {
            default:
        }
    }

    /**
     * Both cases make the same call. A new type value changes behavior only through a constructor
     * case, since the switches here do not really branch on it.
     */
    @Override
    public final boolean e(o_2 extractorInput) {
        switch (this.type) {
            case 0:
                return this.delegate.e(extractorInput);
            default:
                return this.delegate.e(extractorInput);
        }
    }

    @Override
    public final void f(long j, long j2) {
        switch (this.type) {
            case 0:
                this.delegate.f(j, j2);
                return;
            default:
                this.delegate.f(j, j2);
                return;
        }
    }

    @Override
    public final List g() {
        switch (this.type) {
            default:
                h0_2 tag = j0.b;
                return b1_2.e;
        }
    }

    @Override
    public final void h(p_2 extractorOutput) {
        switch (this.type) {
            case 0:
                this.delegate.h(extractorOutput);
                return;
            default:
                this.delegate.h(extractorOutput);
                return;
        }
    }

    @Override
    public final int i(o_2 extractorInput, r_2 positionHolder) {
        switch (this.type) {
            case 0:
                return this.delegate.i(extractorInput, positionHolder);
            default:
                return this.delegate.i(extractorInput, positionHolder);
        }
    }
}
