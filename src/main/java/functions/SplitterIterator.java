/*
 * Lazily splits a character sequence on the separator held by the splitter, trimming each piece
 * with the trimmer and keeping to a piece limit. hasNext computes at most one piece ahead and
 * keeps it in nextValue. next hands that piece out and resets state, so the following hasNext
 * searches again from searchPosition. Empty pieces are returned; for example, "a," yields "a" and
 * then "".
 */
package functions;

import c1.e0_2;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SplitterIterator implements Iterator {
    public final CharSequence toSplit;
    public final CharMatcher trimmer;
    /**
     * Pieces still allowed; it drops by one per piece, and at 1 the current piece takes the rest
     * of the input.
     */
    public int limit;
    // 1: a value is ready, 2: not computed yet, 3: done, 4: computing
    public int state = 2;
    /**
     * Index where the next search starts, or -1 once the end of the input has been used.
     */
    public int searchPosition = 0;
    public String nextValue;
    public final j9.i_2 splitter;

    public SplitterIterator(j9.i_2 splitter, e0_2 options, CharSequence toSplit) {
        this.splitter = splitter;
        this.trimmer = (CharMatcher) options.c;
        this.limit = options.b;
        this.toSplit = toSplit;
    }

    @Override
    public final boolean hasNext() {
        int currentState = this.state;
        // State 4 is set only while the search below runs; if that search throws, state stays 4
        // and every later call throws here.
        if (currentState == 4) {
            throw new IllegalStateException();
        }
        int ordinal = q.g_2.e(currentState);
        if (ordinal == 0) {
            return true;
        }
        if (ordinal == 2) {
            return false;
        }
        this.state = 4;
        int start = this.searchPosition;
        String result;
        while (true) {
            int end = this.searchPosition;
            if (end == -1) {
                this.state = 3;
                result = null;
                break;
            }
            SingleCharMatcher separator = (SingleCharMatcher) splitter.b;
            CharSequence toSplitObject = this.toSplit;
            int toSplitLength = toSplitObject.length();
            eb.b_2.O(end, toSplitLength);

            // find the next separator
            while (true) {
                if (end >= toSplitLength) {
                    end = -1;
                    break;
                }
                if (separator.matches(toSplitObject.charAt(end))) {
                    break;
                }
                end++;
            }
            // No separator is left, so this piece runs to the end, and searchPosition -1 makes the
            // following call finish.
            if (end == -1) {
                end = toSplitObject.length();
                this.searchPosition = -1;
            } else {
                this.searchPosition = end + 1;
            }
            int next = this.searchPosition;
            if (next == start) {
                next++;
                this.searchPosition = next;
                if (next > toSplitObject.length()) {
                    this.searchPosition = -1;
                }
                continue;
            }

            // trim start and end
            CharMatcher localTrimmer = this.trimmer;
            while (start < end && localTrimmer.matches(toSplitObject.charAt(start))) {
                start++;
            }
            while (end > start && localTrimmer.matches(toSplitObject.charAt(end - 1))) {
                end--;
            }
            int localLimit = this.limit;
            // Example with limit 2 on "a, b ,c" split by ',' and trimming spaces: the first piece
            // is "a" and limit drops to 1. The second piece starts at "b", runs to the end and
            // yields "b ,c", keeping the inner space.
            if (localLimit == 1) {
                // last allowed piece takes the rest of the input
                end = toSplitObject.length();
                this.searchPosition = -1;
                while (end > start && localTrimmer.matches(toSplitObject.charAt(end - 1))) {
                    end--;
                }
            } else {
                this.limit = localLimit - 1;
            }
            result = toSplitObject.subSequence(start, end).toString();
            break;
        }
        this.nextValue = result;
        if (this.state != 3) {
            this.state = 1;
            return true;
        }
        return false;
    }

    @Override
    public final Object next() { // String
        if (hasNext()) {
            this.state = 2;
            String result = this.nextValue;
            this.nextValue = null;
            return result;
        } else {
            throw new NoSuchElementException();
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
