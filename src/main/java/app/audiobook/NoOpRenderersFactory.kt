/*
 * Builds a player renderer set in which camera-motion, text, miscellaneous, metadata and video
 * renderers are never created, because each override returns without adding to the list; builders
 * not overridden here, such as the audio one, still run in DefaultRenderersFactory.
 */
package app.audiobook

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.metadata.MetadataOutput
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.video.VideoRendererEventListener

class NoOpRenderersFactory(context: Context) : DefaultRenderersFactory(context) {
	override fun buildCameraMotionRenderers(context: Context, extensionRendererMode: Int, renderers: ArrayList<Renderer>) {}

	override fun buildTextRenderers(
		context: Context,
		output: TextOutput,
		outputLooper: Looper,
		extensionRendererMode: Int,
		renderers: ArrayList<Renderer>,
	) {
	}

	override fun buildMiscellaneousRenderers(context: Context, handler: Handler, extensionRendererMode: Int, renderers: ArrayList<Renderer>) {}

	/**
	 * Leaving this empty means embedded metadata is never passed to a MetadataOutput.
	 */
	override fun buildMetadataRenderers(
		context: Context,
		output: MetadataOutput,
		outputLooper: Looper,
		extensionRendererMode: Int,
		renderers: ArrayList<Renderer>,
	) {
	}

	/**
	 * No video renderer is added, so video tracks in a file get no renderer.
	 */
	override fun buildVideoRenderers(
		context: Context,
		mode: Int,
		mediaCodecSelector: MediaCodecSelector,
		enableDecoderFallback: Boolean,
		handler: Handler,
		output: VideoRendererEventListener,
		allowedVideoJoiningTimeMs: Long,
		renderers: ArrayList<Renderer>,
	) {
	}
}
