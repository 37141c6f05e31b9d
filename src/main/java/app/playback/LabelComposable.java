package app.playback;

import app.ui.lambda.z8_2;

/** Tab label text whose layout is reported into a shared map under its index. */
public final class LabelComposable implements te.Function2 {
    public final TabbedPage owner;
    public final int index;
    public final boolean isCompleted;
    public final c1.SnapshotStateMap tabLayoutInfo;

    public LabelComposable(TabbedPage tabbedPage, int index, boolean isCompleted, c1.SnapshotStateMap map) {
        this.owner = tabbedPage;
        this.index = index;
        this.isCompleted = isCompleted;
        this.tabLayoutInfo = map;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        s0.Composer composer = (s0.Composer) composerArg;
        // Only the low two bits matter for the skip test below.
        int changed = ((Number) changedArg).intValue() & 3;
        if (changed == 2 && composer.F()) {
            composer.T();
        } else {
            String label = this.owner.label;

            e1.Modifier modifier = androidx.compose.foundation.layout.c_2.s(e1.n_2.a, 2);

            composer.Z(-556322101);
            int index = this.index;
            // The recorder is rebuilt only when index changes, so layout results always land under
            // the current index.
            boolean indexChanged = composer.d(index);
            Object remembered = composer.O();
            if (indexChanged || remembered == s0.l_2.a) {
                remembered = new OffsetRecorder(this.tabLayoutInfo, index);
                composer.j0(remembered);
            }

            // Layout info is written into the shared map keyed by this tab's index.
            te.Function1 onLayout = (te.Function1) remembered;
            composer.q(false);

            modifier = androidx.compose.ui.layout.a_2.d(modifier, onLayout);
            boolean completed = this.isCompleted;
            long textColor;
            // Text colour and the style argument both switch on completed. Change them together.
            if (completed) {
                composer.Z(-65885615);
                textColor = ((p0.a1_2) composer.k(p0.c1_2.a)).a;
                composer.q(false);
            } else {
                composer.Z(-65783160);
                textColor = ((p0.a1_2) composer.k(p0.c1_2.a)).s;
                composer.q(false);
            }

            z8_2.b(label, modifier, textColor, 0L, null, completed ? r2.r_2.i : r2.r_2.f, null, 0L, new x2.i_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 130520);
        }

        return ge.Unit.a;
    }
}
