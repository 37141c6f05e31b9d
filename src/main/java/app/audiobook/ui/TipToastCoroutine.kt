/*
 * Shows a long toast with a caption tip and then calls onDone, but only when label is true,
 * tipEnabled is false and items is not empty; otherwise it returns unit without showing the toast
 * or calling onDone. isPlaying is the resume state: 0 on the first run and 1 after the delay
 * suspends.
 */
package app.audiobook.ui

import android.content.Context
import android.widget.Toast

class TipToastCoroutine(
    @JvmField val label: Boolean,
    @JvmField val tipEnabled: Boolean,
    @JvmField val items: List<*>,
    @JvmField val context: Context,
    @JvmField val onDone: te.a_2<*>,
    completion: ke.d_2<*>?
) : me.i_2(2, completion as ke.d_2<Any?>?), te.e_2<Any?, Any?, Any?> {
    @JvmField
    var isPlaying: Int = 0

    /**
     * create copies all five captured values into a new instance, so each invoke starts a fresh
     * run with isPlaying at 0.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: ke.d_2<*>): ke.d_2<ge.p_2> {
        val context = this.context
        val onDone = this.onDone
        return TipToastCoroutine(label, tipEnabled, items, context, onDone, completion) as ke.d_2<ge.p_2>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as cf.d0_2, p2 as ke.d_2<*>) as TipToastCoroutine).invokeSuspend(ge.p_2.a)
    }

    // Shows the caption tip after a 2s delay, then reports back through onDone.
    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = le.a_2.COROUTINE_SUSPENDED
        val state = isPlaying
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            v1.c_2.f0(result)
            Toast.makeText(context, "Tip: Long-press any caption to pause and study it", 1).show()
            onDone.invoke()
        } else {
            v1.c_2.f0(result)
            // Example: label true, tipEnabled false and two items show the tip; tipEnabled true,
            // or an empty list, skips both the toast and onDone.
            if (label && !tipEnabled && !items.isEmpty()) {
                // isPlaying becomes 1 before the delay, so a suspended delay resumes into the
                // branch that shows the toast.
                isPlaying = 1
                if (cf.g0_2.h(2000L, this) === suspended) {
                    return suspended
                }
                Toast.makeText(context, "Tip: Long-press any caption to pause and study it", 1).show()
                onDone.invoke()
            }
        }
        return ge.p_2.a
    }
}
