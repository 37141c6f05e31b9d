/*
 * A predicate that returns true only for a null argument, shared through one companion instance.
 */
package app.functions

class NullCheckLambda : kotlin.jvm.functions.Function1<Any?, Boolean> {
    operator override fun invoke(value: Any?): Boolean {
        return value == null
    }

    companion object {
        @JvmField
        val nullCheck: NullCheckLambda = NullCheckLambda()
    }
}
