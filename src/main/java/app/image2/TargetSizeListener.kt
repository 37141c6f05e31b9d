/*
 * Header callback for ImageDecoder that asks for a mutable software bitmap and sets the target
 * size from computeTargetSize, so the decoder scales to at most 768 pixels per side.
 */
package app.image2

import android.graphics.ImageDecoder

class TargetSizeListener : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(
        decoder: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        source: ImageDecoder.Source
    ) {
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
        decoder.isMutableRequired = true
        val (width, height) = ImageUtils.computeTargetSize(info.size.width, info.size.height)
        if (width > 0 && height > 0) {
            decoder.setTargetSize(width, height)
        }
    }
}
