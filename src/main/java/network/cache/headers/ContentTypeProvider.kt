/*
 * Zero-argument provider that reads the Content-Type header from the cached response, returning
 * null when the header is absent.
 */
package network.cache.headers

import coil.network.CacheResponse
import kotlin.jvm.internal.Lambda
import okhttp3.MediaType
import te.a_2

class ContentTypeProvider(val cacheResponse: CacheResponse) : Lambda<MediaType?>(0), a_2<MediaType?> {

    override fun invoke(): MediaType? {
        return cacheResponse.responseHeaders.get("Content-Type")
            ?.let { MediaType.b(it) }
    }
}
