@file:JvmName("v_2")

package gf

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/** [FlowCollector.emit] as a plain three-argument function taking the continuation last. */
@Suppress("UNCHECKED_CAST")
@JvmField
val a: Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?> =
    FlowCollector<Any?>::emit as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>
