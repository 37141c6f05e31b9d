/*
 * Wraps an upstream Flow so that each collection sends its values through an
 * EntityMappingCollector. That collector is tied to the downstream collector and to the
 * AudiobookRepository owner. Kind 0 builds it with mode 0; any other kind uses mode 1.
 */
package app.audiobook;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
	
    public final int kind;
    public final Flow upstream;
	public final AudiobookRepository owner;
	
	public MappedFlow(Flow upstream,AudiobookRepository owner,int kind){
        this.kind= kind;
		this.upstream= upstream;
		this.owner= owner;
	}

    
    @Override
	public final Object collect(FlowCollector collector, Continuation continuation){
		EntityMappingCollector mappingCollector;
        switch(kind){
			case 0:
                mappingCollector= new EntityMappingCollector(collector,owner ,0);
                break;
			default:
				mappingCollector= new EntityMappingCollector(collector,owner ,1);
                break;
		}
		Object result= upstream.collect(mappingCollector, continuation);
		// Passes COROUTINE_SUSPENDED through so the caller suspends; any completed result is
		// replaced by Unit.
		return (result == CoroutineSingletons.COROUTINE_SUSPENDED)
				?result
				:Unit.INSTANCE;
	}
}
