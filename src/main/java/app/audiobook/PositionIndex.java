/*
 * Keeps one ArrayList, entities, whose use depends on kind. As a list of q6.a_2 entries that d
 * keeps in ascending order of their b field, it answers playTime queries through a, c, e and f. As
 * a list of Integers it acts as a max-heap through push and pop. The three-argument constructor
 * fills it with q.b0_2 items that get reads back. Every method shares this one list, so the
 * methods called must match what it holds.
 */
package app.audiobook;

import java.util.ArrayList;
import java.util.Iterator;

public final class PositionIndex implements he.y_2, o5.a_2, q.q_2 {
    public final int kind;
    public ArrayList entities;

    public PositionIndex(int kind) {
        this.kind = kind;
        switch (kind) {
            // Kinds 2, 4 and 5 start with an empty list; any other kind leaves entities null here.
            case 2:
                entities = new ArrayList<>();
                return;
            case 4:
                {
                    ArrayList list = new ArrayList<>();
                    entities = list;
                    return;
                }
            case 5:
                entities = new ArrayList<>();
                return;
            default:
                return;
        }
    }

    // Next time after playTime at which the set of active entries changes, or Long.MIN_VALUE if none.
    @Override
    public long a(long playTime) {
        ArrayList entities = this.entities;
        if (entities.isEmpty()) {
            return Long.MIN_VALUE;
        }
        // Take entries with b,d of (10,20) and (30,-9223372036854775807L): playTime 5 returns 10,
        // 15 returns 20 and 25 returns 30.
        if (playTime < ((q6.a_2) entities.get(0)).b) {
            return ((q6.a_2) entities.get(0)).b;
        }
        for (int i = 1; i < entities.size(); i++) {
            q6.a_2 tail = (q6.a_2) entities.get(i);
            long tailStart = tail.b;
            long nextStart = tail.b;
            if (playTime < tailStart) {
                long headEnd = ((q6.a_2) entities.get(i - 1)).d;
                // A d equal to -9223372036854775807L is never used as a bound. An earlier entry's
                // d is returned only if it lies strictly between playTime and the next b.
                if (headEnd != -9223372036854775807L && headEnd > playTime && headEnd < nextStart) {
                    return headEnd;
                }
                return nextStart;
            }
        }
        // Reached when no b exceeds playTime; the only thing left to report is a d that is still
        // after playTime.
        long tailEnd = ((q6.a_2) ka.r_2.j(entities)).d;
        if (tailEnd != -9223372036854775807L && playTime < tailEnd) {
            return tailEnd;
        }
        return Long.MIN_VALUE;
    }

    @Override
    public Object b(Object clip) {
        return (String) clip;
    }

    @Override
    public ka.j0 c(long playTime) {
        // Only the entry just before the first one starting after playTime is checked. With
        // (10,20) and (30,…), playTime 15 returns the first entry's a, and 25 returns ka.b1_2.e
        // because 25 is at or past 20.
        int index = indexOfFirstAfter(playTime);
        if (index == 0) {
            ka.h0_2 ignored = ka.j0.b;
            return ka.b1_2.e;
        }
        ArrayList entities = this.entities;
        index--;
        q6.a_2 tail = (q6.a_2) entities.get(index);
        long tailEnd = tail.d;
        if (tailEnd != -9223372036854775807L && playTime >= tailEnd) {
            ka.h0_2 ignored = ka.j0.b;
            return ka.b1_2.e;
        }
        return tail.a;
    }

    @Override
    public void clear() {
        switch (kind) {
            case 1:
                // Kind 1 drops the list reference; every other kind empties the list in place.
                entities = null;
                return;
            default:
                entities.clear();
                return;
        }
    }

    // Inserts the entry sorted by start time; returns whether it is the one shown at playTime.
    @Override
    public boolean d(q6.a_2 entry, long playTime) {
        ArrayList list = this.entities;
        long entryStartTime = entry.b;
        c5.a_2.d(entryStartTime != -9223372036854775807L);
        boolean active;
        // The new entry starts out active only if b <= playTime and either d is
        // -9223372036854775807L or playTime < d.
        if (entryStartTime <= playTime) {
            long entryEndTime = entry.d;
            if (entryEndTime == -9223372036854775807L || playTime < entryEndTime) {
                active = true;
            } else {
                active = false;
            }
        } else {
            active = false;
        }
        // Scanning from the end puts the entry after any entry with an equal b, so ties keep their
        // arrival order. Passing a later-starting entry that has already begun by playTime clears
        // active. Example: with b values 10 and 20, adding an entry with b=15 and
        // d=-9223372036854775807L at playTime 25 goes to index 1 and returns false.
        for (int j = list.size() - 1; j >= 0; j--) {
            if (entryStartTime >= ((q6.a_2) list.get(j)).b) {
                list.add(j + 1, entry);
                return active;
            }
            if (((q6.a_2) list.get(j)).b <= playTime) {
                active = false;
            }
        }
        list.add(0, entry);
        return active;
    }

    // Last time at or before playTime at which the set of active entries changed.
    @Override
    public long e(long playTime) {
        ArrayList entities = this.entities;
        // On an empty list, or when playTime is before the first b, -9223372036854775807L is
        // returned.
        if (!entities.isEmpty() && playTime >= ((q6.a_2) entities.get(0)).b) {
            for (int i = 1; i < entities.size(); i++) {
                long tailStart = ((q6.a_2) entities.get(i)).b;
                // With (10,20) and (30,…), playTime 15 returns 10, 25 returns 20 and 30 returns
                // 30.
                if (playTime == tailStart) {
                    return tailStart;
                }
                if (playTime < tailStart) {
                    q6.a_2 head = (q6.a_2) entities.get(i - 1);
                    long headEnd = head.d;
                    if (headEnd != -9223372036854775807L && headEnd <= playTime) {
                        return headEnd;
                    }
                    return head.b;
                }
            }
            q6.a_2 tail = (q6.a_2) ka.r_2.j(entities);
            long tailEnd = tail.d;
            if (tailEnd != -9223372036854775807L && playTime >= tailEnd) {
                return tailEnd;
            }
            return tail.b;
        }
        return -9223372036854775807L;
    }

    @Override
    public void f(long playTime) {
        int index = indexOfFirstAfter(playTime);
        if (index > 0) {
            // Drops every entry whose b is at or before playTime, even one whose d is still ahead:
            // f(15) on (10,20),(30,…) leaves only the second.
            entities.subList(0, index).clear();
        }
    }

    // Adds value to the max-heap held in entities unless it equals the first or last element.
    public void push(int value) {
        ArrayList entities = this.entities;
        if (!entities.isEmpty() && (((Number) entities.get(0)).intValue() == value || ((Number) entities.get(entities.size() - 1)).intValue() == value)) {
            return;
        }
        int index = entities.size();
        entities.add(Integer.valueOf(value));
        int parent;
        for (; index > 0; index = parent) {
            // The parent of slot i is ((i+1)>>>1)-1, so slot 4's parent is 1 and slot 1's parent
            // is 0. Smaller parents move down until value fits.
            parent = (index + 1 >>> 1) - 1;
            int parentValue = ((Number) entities.get(parent)).intValue();
            if (value <= parentValue) {
                break;
            }
            entities.set(index, parentValue);
        }
        entities.set(index, value);
    }

    @Override
    public q.a0_2 get(int index) {
        return (q.b0_2) entities.get(index);
    }

    /**
     * A linear scan that relies on the order d maintains; it returns size when no b is greater
     * than playTime.
     */
    public int indexOfFirstAfter(long playTime) {
        ArrayList entities = this.entities;
        for (int i = 0; i < entities.size(); i++) {
            if (playTime < ((q6.a_2) entities.get(i)).b) {
                return i;
            }
        }
        return entities.size();
    }

    // Removes every copy of the largest value from the max-heap and returns it.
    public int pop() {
        ArrayList entities = this.entities;
        // An empty list goes to s0.d_2.z with "Set is empty" and never reaches the heap code.
        if (entities.size() <= 0) {
            s0.d_2.z("Set is empty");
            throw null;
        }
        int top = ((Number) entities.get(0)).intValue();
        // Repeats while the root still equals top, which also removes copies that sat deeper in
        // the heap.
        while (!entities.isEmpty() && ((Number) entities.get(0)).intValue() == top) {
            // The root slot takes the value he.n_2.g1 gives for the list, then the last slot is
            // dropped before sifting down.
            entities.set(0, he.n_2.g1(entities));
            entities.remove(entities.size() - 1);
            int size = entities.size();
            int half = entities.size() >>> 1;
            int index = 0;
            while (index < half) {
                int current = ((Number) entities.get(index)).intValue();
                // The children of slot i are at 2i+1 and 2i+2, so slot 0 compares slots 1 and 2.
                // Only slots below size/2 have a left child, which bounds the loop.
                int right = (index + 1) * 2;
                int left = right - 1;
                int leftValue = ((Number) entities.get(left)).intValue();
                // The right child is chosen only when it is strictly larger than the left, and the
                // chosen child swaps up only if it exceeds current.
                if (right < size) {
                    int rightValue = ((Number) entities.get(right)).intValue();
                    if (rightValue > leftValue) {
                        if (rightValue > current) {
                            entities.set(index, rightValue);
                            entities.set(right, current);
                            index = right;
                            continue;
                        }
                        break;
                    }
                }
                if (leftValue <= current) {
                    break;
                }
                entities.set(index, leftValue);
                entities.set(left, current);
                index = left;
            }
        }
        return top;
    }

    @Override
    public Iterator j() {
        // Returns an iterator over the live list, so changes made through other methods are
        // visible to it.
        return entities.iterator();
    }

    public PositionIndex(q.p_2 get, float clipWidth, float clipHeight) {
        kind = 3;
        // Adds one q.b0_2 for each index the range from y.z_2.m(0, get.b()) yields, each built
        // from the same clipWidth and clipHeight plus get.a(index).
        ye.e_2 range = y.z_2.m(0, get.b());
        ArrayList entities2 = new ArrayList<>(he.p_2.K0(range));
        ye.f_2 iterator = range.iterator();
        while (iterator.c) {
            int index = iterator.nextInt();
            entities2.add(new q.b0_2(clipWidth, clipHeight, get.a(index)));
        }
        this.entities = entities2;
    }

    public PositionIndex(ArrayList entities) {
        kind = 0;
        // Keeps the caller's list object itself, so later changes by either side are seen by both.
        this.entities = entities;
    }
}
