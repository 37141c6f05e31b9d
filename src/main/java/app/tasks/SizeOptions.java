package app.tasks;

import he.e0_2;
import java.util.List;
import java.util.Set;

public abstract class SizeOptions {
    /**
     * A Set, so it is meant for membership checks. The 0 entry is a value of its own.
     */
    public static final Set presetSizes = e0_2.k0(new Integer[]{10, 20, 30, 50, 0});
    public static final List defaultSizes = he.o_2.F0(new Integer[]{10, 20, 30});
}
