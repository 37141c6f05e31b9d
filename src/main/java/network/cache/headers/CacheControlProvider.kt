/*
 * Zero-argument provider that parses the cached response's headers into a CacheControl afresh on
 * every invoke.
 */
package network.cache.headers

import coil.network.CacheResponse
import kotlin.jvm.internal.Lambda
import okhttp3.CacheControl
import te.a_2

class CacheControlProvider(val cacheResponse: CacheResponse) : Lambda<CacheControl>(0), a_2<CacheControl> {

    override fun invoke(): CacheControl {
        return CacheControl.parse(cacheResponse.responseHeaders)
    }
}
