package app.playback;

import ff.FlowCollector;

public final class BooleanStorePutter implements FlowCollector {
    public final int kind;
    public final c1.SnapshotStateMap states;
    public final String key;

    public BooleanStorePutter(c1.SnapshotStateMap states, String key, int kind) {
        this.kind = kind;
        this.states = states;
        this.key = key;
    }

    @Override
    public final Object emit(Object value, ke.Continuation continuation) {
        // Both kinds store the flag under key. A null value throws at the unboxing call, before
        // the map is touched.
        switch (this.kind) {
            case 0: {
                Boolean flag = (Boolean) value;
                flag.booleanValue();
                this.states.put(this.key, flag);
                return ge.Unit.a;
            }
            default: {
                Boolean flag = (Boolean) value;
                flag.booleanValue();
                this.states.put(this.key, flag);
                return ge.Unit.a;
            }
        }
    }
}
