package app.playback;

public final class SuspendContinuationTwo extends me.ContinuationImpl {
    public Object result;
    public int label;
    public final ThresholdCollector owner;

    public SuspendContinuationTwo(ThresholdCollector owner, ke.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the resumed value, sets the sign bit on label and re-enters the owner's emit.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit((Object) null, this);
    }
}
