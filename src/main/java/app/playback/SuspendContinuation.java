package app.playback;

public final class SuspendContinuation extends me.ContinuationImpl {
    public Object result;
    public int label;
    public final ThresholdCollector owner;

    public SuspendContinuation(ThresholdCollector owner, ke.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Re-enters emit on the owner; the sign bit set in label marks this frame as resumed.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit((Object) null, this);
    }
}
