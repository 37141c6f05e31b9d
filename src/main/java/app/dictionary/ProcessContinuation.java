/*
 * Holds a word, a timestamp and TrafficPair references around a TrafficPair.process call, and
 * re-enters process with two null arguments and itself when invoked.
 */
package app.dictionary;

import parcelcodec.TrafficPair;

public final class ProcessContinuation extends me.c_2 {

    public TrafficPair currentRepository;

    public Object result;

    public int label;

    public final TrafficPair repository;

    public String word;

    public long timestamp;

    public ProcessContinuation(TrafficPair p1, me.c_2 p2) {

        super(p2);
        this.repository = p1;
    }

    @Override
    public final Object invokeSuspend(Object p1) {

        this.result = p1;
        this.label |= Integer.MIN_VALUE;
        // Returns the value of process as is, without a suspension check or ge.l_2 wrapping.
        return this.repository.process(null, null, this);
    }
}
