package com.welririo.language.journey.android

import android.media.MediaCodecInfo
import android.media.MediaFormat
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * An AAC decoder for Robolectric's MediaCodec shadow, so ExoPlayer plays the test `.m4b` files:
 * each frame becomes 1024 silent 16-bit mono samples (the frames M4bFiles writes carry no sound).
 */
object AudiobookCodecs {
    fun install() {
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, "audio/mp4a-latm") }
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
            .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply { profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC })).build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.aac.decoder").setCapabilities(capabilities).build())
        ShadowMediaCodec.addDecoder("test.aac.decoder", ShadowMediaCodec.CodecConfig(4096, 2048) { input, output ->
            input.position(input.limit())
            output.put(ByteArray(2048))
        })
    }
}
