/*
 * Stores the arguments for one of two static calls so the call can be run later as a two-argument
 * function. The first constructor sets up a call to android.support.v4.media.session.b_2.c with
 * three strings. The second sets up a call to ReaderScreen.show with an ArrayList and an extra
 * te.a_2 callback. invoke picks the call from $r8$classId and returns Unit.
 */
package app.audiobook.ui;

import app.reader.ReaderScreen;
import java.io.Serializable;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MediaSessionCall implements Function2 {
    /**
     * Picks the branch in invoke. It is 0 when the three-string constructor is used and 1 when the
     * ArrayList constructor is used.
     */
    public final int $r8$classId;
    /**
     * Holds a String in variant 0 and an ArrayList in variant 1, and invoke casts it back to
     * match.
     */
    public final Serializable $categoryStats;
    public final int $changed;
    public final te.c_2 $content;
    public final te.a_2 $filter;
    /**
     * Holds the third String in variant 0 and a second te.a_2 callback in variant 1.
     */
    public final Object $filteredWords;
    public final String $label;

    public MediaSessionCall(String str, String str2, String str3, te.c_2 function1, te.a_2 function0, int i) {
        this.$r8$classId = 0;
        this.$label = str;
        this.$categoryStats = str2;
        this.$filteredWords = str3;
        this.$content = function1;
        this.$filter = function0;
        this.$changed = i;
    }

    /**
     * The first argument is cast to s0.o_2 and the second argument is ignored. Before it is passed
     * on, $changed is ORed with 1, which sets its low bit: 0 becomes 1 and 6 becomes 7.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                android.support.v4.media.session.b_2.c(this.$label, (String) this.$categoryStats, (String) this.$filteredWords, this.$content, this.$filter, (s0.o_2) obj, s0.d_2.b0(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                ReaderScreen.show(this.$label, (ArrayList) this.$categoryStats, this.$content, this.$filter, (te.a_2) this.$filteredWords, (s0.o_2) obj, s0.d_2.b0(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }

    public MediaSessionCall(String str, ArrayList arrayList, te.c_2 function1, te.a_2 function0, te.a_2 function02, int i) {
        this.$r8$classId = 1;
        this.$label = str;
        this.$categoryStats = arrayList;
        this.$content = function1;
        this.$filter = function0;
        this.$filteredWords = function02;
        this.$changed = i;
    }
}
