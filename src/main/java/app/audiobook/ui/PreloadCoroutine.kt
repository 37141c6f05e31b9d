/*
 * Implements a two-argument suspend lambda whose body is chosen by caseIndex, with shared fields
 * reused for different values per case. invoke asks create for a fresh instance, then starts it
 * with invokeSuspend(unit); create copies the fields forward, and in case 1 also stores the scope
 * it receives in fifthSource. invokeSuspend is a state machine on label. In case 0 it turns reads
 * of firstSource into a flow, passes it through d8.h and ff.q0_2.h with 4000L, and collects it
 * with a StateCollectCoroutine over the other eight states. In case 1 it builds an r.w0_2 from the
 * priority and the scope's job, passes it to r.x0_2.a, suspends on mutex.b, runs the block, then
 * resets the owner and releases the lock before returning or rethrowing.
 */
package app.audiobook.ui

class PreloadCoroutine : me.i_2, te.e_2<Any?, Any?, Any?> {
    /**
     * Resume point of invokeSuspend: 0 on the first run, 1 after the first suspension, 2 (case 1
     * only) once the block has been started; any other value throws IllegalStateException.
     */
    @JvmField
    var label: Int = 0

    // 0: collects the snapshot states; 1: runs a block while holding the mutator lock
    @JvmField
    val caseIndex: Int

    /**
     * In case 1 this holds the priority, and loaderScope, loaderBlock and extraArg hold the mutex,
     * block and receiver; in case 0 these four fields hold the sixth to ninth states.
     */
    @JvmField
    val cacheSource: Any?

    @JvmField
    val loaderScope: Any?

    @JvmField
    val loaderBlock: Any?

    @JvmField
    val extraArg: Any?

    @JvmField
    var firstSource: Any? = null

    /**
     * In case 0 firstSource to fifthSource hold the first five states; in case 1 they save values
     * across suspensions: first the lock, second the block and later the mutex, third the
     * receiver, fourth the mutex.
     */
    @JvmField
    var secondSource: Any? = null

    @JvmField
    var thirdSource: Any? = null

    @JvmField
    var fourthSource: Any? = null

    /**
     * In case 1 this starts as the scope set by create and is overwritten with the mutator before
     * the first suspension.
     */
    @JvmField
    var fifthSource: Any? = null

    /**
     * Case 1 constructor; the block must also be an me.i_2, or the cast below fails, and
     * fifthSource stays null until create sets it.
     */
    constructor(
        priority: r.v0_2,
        mutex: r.x0_2,
        block: te.e_2<*, *, *>,
        receiver: Any?,
        completion: ke.d_2<*>?
    ) : super(2, completion as ke.d_2<Any?>?) {
        caseIndex = 1
        cacheSource = priority
        loaderScope = mutex
        loaderBlock = block as me.i_2
        extraArg = receiver
    }

    /**
     * Case 0 constructor: the nine states fill firstSource to fifthSource, then cacheSource,
     * loaderScope, loaderBlock and extraArg, in that order.
     */
    constructor(
        firstState: s0.s0_2,
        secondState: s0.s0_2,
        thirdState: s0.s0_2,
        fourthState: s0.s0_2,
        fifthState: s0.s0_2,
        sixthState: s0.s0_2,
        seventhState: s0.s0_2,
        eighthState: s0.s0_2,
        ninthState: s0.s0_2,
        completion: ke.d_2<*>?
    ) : super(2, completion as ke.d_2<Any?>?) {
        caseIndex = 0
        firstSource = firstState
        secondSource = secondState
        thirdSource = thirdState
        fourthSource = fourthState
        fifthSource = fifthState
        cacheSource = sixthState
        loaderScope = seventhState
        loaderBlock = eighthState
        extraArg = ninthState
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: ke.d_2<*>): ke.d_2<ge.p_2> {
        when (caseIndex) {
            0 -> return PreloadCoroutine(
                firstSource as s0.s0_2, secondSource as s0.s0_2, thirdSource as s0.s0_2, fourthSource as s0.s0_2,
                fifthSource as s0.s0_2, cacheSource as s0.s0_2, loaderScope as s0.s0_2, loaderBlock as s0.s0_2,
                extraArg as s0.s0_2, completion
            ) as ke.d_2<ge.p_2>
            else -> {
                val coroutine = PreloadCoroutine(
                    cacheSource as r.v0_2, loaderScope as r.x0_2, loaderBlock as te.e_2<*, *, *>, extraArg, completion
                )
                // The scope passed in as value is kept so invokeSuspend can read the job from its
                // context.
                coroutine.fifthSource = value
                return coroutine as ke.d_2<ge.p_2>
            }
        }
    }

    /**
     * Both branches build a new coroutine through create and start it, so invoke never advances
     * this instance's own label.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val index = caseIndex
        val scope = p1 as cf.d0_2
        val continuation = p2 as ke.d_2<*>
        when (index) {
            0 -> return (create(scope, continuation) as PreloadCoroutine).invokeSuspend(ge.p_2.a)
            else -> return (create(scope, continuation) as PreloadCoroutine).invokeSuspend(ge.p_2.a)
        }
    }

    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val suspended = le.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    v1.c_2.f0(result)
                } else {
                    v1.c_2.f0(result)
                    val source = firstSource as s0.s0_2
                    // SnapshotReadLambda variant 10 over firstSource goes to s0.d_2.Y, and the
                    // result passes through d8.h with 4, d8.h with 3, and ff.q0_2.h with 4000L
                    // before collection.
                    val snapshots = s0.d_2.Y(SnapshotReadLambda(source, 10))
                    val firstStage = d8.h(snapshots, 4)
                    val flow = ff.q0_2.h(d8.h(firstStage, 3), 4000L)
                    val second = secondSource as s0.s0_2
                    val third = thirdSource as s0.s0_2
                    val fourth = fourthSource as s0.s0_2
                    val fifth = fifthSource as s0.s0_2
                    val sixth = cacheSource as s0.s0_2
                    val seventh = loaderScope as s0.s0_2
                    val eighth = loaderBlock as s0.s0_2
                    val ninth = extraArg as s0.s0_2
                    val collector = StateCollectCoroutine(second, third, fourth, fifth, sixth, seventh, eighth, ninth, null)
                    // label becomes 1 before the collect call, so if it suspends, the resume
                    // enters the label-1 branch, which just returns unit.
                    label = 1
                    if (ff.q0_2.g(flow, collector, this) === suspended) {
                        return suspended
                    }
                }
                return ge.p_2.a
            }
            else -> {
                // mutex starts from loaderScope but is re-read from fourthSource or secondSource
                // on each resume, because locals do not survive a suspension.
                var mutex = loaderScope as r.x0_2
                val suspended = le.a_2.COROUTINE_SUSPENDED
                val state = label
                val lock: mf.a_2
                val mutator: r.w0_2
                var block: Any? = null
                var receiver: Any? = null
                var outcome: Any? = result
                var failure: Throwable? = null
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        // At label 2 the block has already run; if v1.c_2.f0(result) throws, the
                        // throwable is kept in failure so the owner reset and lock release still
                        // run before it is rethrown.
                        mutex = secondSource as r.x0_2
                        lock = firstSource as mf.a_2
                        mutator = fifthSource as r.w0_2
                        try {
                            v1.c_2.f0(result)
                        } catch (thrown: Throwable) {
                            failure = thrown
                        }
                    } else {
                        mutex = fourthSource as r.x0_2
                        receiver = thirdSource
                        block = secondSource as te.e_2<*, *, *>
                        lock = firstSource as mf.a_2
                        mutator = fifthSource as r.w0_2
                        v1.c_2.f0(result)
                    }
                } else {
                    v1.c_2.f0(result)
                    val scope = fifthSource as cf.d0_2
                    val priority = cacheSource as r.v0_2
                    // The scope's context must hold an element for cf.a0_2.b; the !! throws
                    // NullPointerException when it is missing, before any lock is taken.
                    val job = scope.r().get(cf.a0_2.b)!!
                    mutator = r.w0_2(priority, job as cf.g1_2)
                    r.x0_2.a(mutex, mutator)
                    val mutexLock = mutex.b
                    val mutateBlock = loaderBlock as me.i_2
                    // Mutator, lock, block, receiver and mutex are saved in the source fields
                    // before suspending on the lock, because a resume re-enters invokeSuspend from
                    // the top.
                    fifthSource = mutator
                    firstSource = mutexLock
                    secondSource = mutateBlock
                    thirdSource = extraArg
                    receiver = extraArg
                    fourthSource = mutex
                    label = 1
                    if (mutexLock.d(this) === suspended) {
                        return suspended
                    }
                    block = mutateBlock
                    lock = mutexLock
                }
                // The block runs once the lock is held; on resume after it (state 2) only cleanup remains.
                if (state != 2) {
                    var blockResult: Any? = null
                    try {
                        fifthSource = mutator
                        firstSource = lock
                        secondSource = mutex
                        thirdSource = null
                        fourthSource = null
                        // label is set to 2 before the block is invoked, so a suspending block
                        // resumes straight into the cleanup path; thirdSource and fourthSource are
                        // cleared since that path no longer reads them.
                        label = 2
                        blockResult = (block as te.e_2<Any?, Any?, Any?>).invoke(receiver, this)
                    } catch (thrown: Throwable) {
                        failure = thrown
                    }
                    // When the block threw, blockResult is ignored and outcome stays the incoming
                    // result; when it suspended, cleanup waits until the resume at label 2.
                    if (failure == null) {
                        if (blockResult === suspended) {
                            return suspended
                        }
                        outcome = blockResult
                    }
                }
                // Clears the current owner if it is still this mutator, then releases the lock.
                try {
                    val current = mutex.a
                    while (!current.compareAndSet(mutator, null) && current.get() === mutator) {
                    }
                } finally {
                    (lock as mf.c_2).f(null)
                }
                // The failure is rethrown only after the owner reset and the lock release have
                // both run, so an exception from the block never leaves the lock held.
                if (failure != null) {
                    throw failure
                }
                return outcome
            }
        }
    }
}
