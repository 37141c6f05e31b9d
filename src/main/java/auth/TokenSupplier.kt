package auth

import app.learner.data.SessionTokenStore

/**
 * The token function AuthInterceptor reads on every request, over the session store. kind picks
 * the value: 1, the only kind built (the backend client's interceptor), is the stored session
 * token.
 */
class TokenSupplier(private val store: SessionTokenStore, private val kind: Int) : () -> String? {
    override fun invoke(): String? = when (kind) {
        1 -> store.getSessionToken()
        else -> throw IllegalArgumentException("Unknown token kind $kind")
    }
}
