package app.book;

import s0.n0_2;

import te.a_2;

/**
 * Each kind yields one fixed default, wrapped by s0.d_2.P with n0_2.f.
 */
public final class SettingsDefaultProvider implements a_2 {

    public final int kind;

    public SettingsDefaultProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 4, 8 and any unknown kind all give FALSE. Kind 2 throws instead of supplying a
        // value, and kind 9 returns ge.p_2.a without wrapping it.
        switch (this.kind) {
            case 0:
                return s0.d_2.P(RemoteConfigProvider.BOOKS, n0_2.f);
            case 1:
                return s0.d_2.P(Boolean.TRUE, n0_2.f);
            case 2:
                throw new IllegalStateException("CollapsibleBarsState not provided");
            case 3:
                return s0.d_2.P((Object) null, n0_2.f);
            case 4:
                return s0.d_2.P(Boolean.FALSE, n0_2.f);
            case 5:
                return s0.d_2.P(Float.valueOf(16.0f), n0_2.f);
            case 6:
                return s0.d_2.P(Float.valueOf(1.5f), n0_2.f);
            case 7:
                return s0.d_2.P("lato", n0_2.f);
            case 8:
                return s0.d_2.P(Boolean.FALSE, n0_2.f);
            case 9:
                return ge.p_2.a;
            case 10:
                return s0.d_2.P("", n0_2.f);
            default:
                return s0.d_2.P(Boolean.FALSE, n0_2.f);
        }
    }
}
