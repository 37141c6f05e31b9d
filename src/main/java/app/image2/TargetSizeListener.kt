package app.image2

import android.graphics.ImageDecoder
import compat.DecoderConfig

class TargetSizeListener : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(
        decoder: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        source: ImageDecoder.Source
    ) {
        DecoderConfig.configureAllocator(decoder)
        DecoderConfig.configureMutability(decoder)
        // The size is set from the header alone, so the full-resolution image is never decoded.
        val (width, height) = ImageUtils.computeTargetSize(info.size.width, info.size.height)
        if (width > 0 && height > 0) {
            decoder.setTargetSize(width, height)
        }
    }
}
