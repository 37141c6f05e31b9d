package app.tasks;

import java.util.List;

public abstract class PracticeOptions {
    public static final List modeLabels;
    /**
     * The lists are fixed at class load. The 0 in scoreOptions is an entry of its own, placed last
     * after 50.
     */
    public static final List scoreOptions = he.o_2.F0(new Integer[]{10, 20, 30, 50, 0});
    public static final List limitOptions = he.o_2.F0(new Integer[]{10, 20, 30});
    public static final List levelLabels = he.o_2.F0(new String[]{"auto", "beginner", "intermediate", "advanced"});

    static {
        modeLabels = he.o_2.F0(new String[]{"random", "new", "mistakes", "review"});
    }
}
