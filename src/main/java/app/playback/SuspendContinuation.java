package app.playback;

/**
 * Saved state of a suspended ThresholdCollector.emit or ValueCollector.emit call; resuming stores
 * the result and calls emit again with this continuation.
 */
public final class SuspendContinuation extends me.ContinuationImpl {
    public Object result;
    public int label;
    public final ThresholdCollector owner;
    public final ValueCollector this$0;

    public SuspendContinuation(ThresholdCollector owner, ke.Continuation completion) {
        super(completion);
        this.owner = owner;
        this.this$0 = null;
    }

    public SuspendContinuation(ValueCollector collector, ke.Continuation completion) {
        super(completion);
        this.owner = null;
        this.this$0 = collector;
    }

    /**
     * Re-enters emit on the owner; the sign bit set in label marks this frame as resumed.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        if (this.owner == null) {
            return this.this$0.emit(null, this);
        }
        return this.owner.emit((Object) null, this);
    }
}
