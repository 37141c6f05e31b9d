package app.audiobook

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Every override has an empty body, so each leaves the passed-in renderers list exactly as it was
 * given.
 */
class NoOpRenderersFactory(context: Context) : g5.k_2(context) {
	override fun a(context: Context, renderers: ArrayList<g5.m_0>) {}

	override fun b(
		context: Context,
		output: g5.u_2,
		outputLooper: Looper,
		renderers: ArrayList<g5.m_0>,
	) {
	}

	override fun c(context: Context, handler: Handler, renderers: ArrayList<g5.m_0>) {}

	override fun d(
		context: Context,
		output: g5.u_2,
		outputLooper: Looper,
		renderers: ArrayList<g5.m_0>,
	) {
	}

	override fun e(
		context: Context,
		mode: Int,
		handler: Handler,
		output: g5.u_2,
		renderers: ArrayList<g5.m_0>,
	) {
	}
}
