/*
 * Exception for failed credential retrieval; each constructor settles on a type string, and a
 * message alone falls back to an interrupted type.
 */
package credentials.exceptions

import w3.a_2

class GetCredentialException : CredentialException {
    constructor(
        errorMessage: String?
    ) : super(errorMessage, "android.credentials.GetCredentialException.TYPE_INTERRUPTED")

    public constructor(
        type: String,
        errorMessage: String?
    ) : super(errorMessage, type) {
        // Runs after super has stored the message; an empty type throws IllegalArgumentException.
        require(type.isNotEmpty()) { "type must not be empty" }
    }

    /**
     * The type is the fixed prefix, a slash, then domError.a, so it always passes the non-empty
     * check.
     */
    constructor(
        domError: a_2,
        errorMessage: String?
    ) : this("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/" + domError.a, errorMessage)

    constructor(
        errorMessage: CharSequence?,
        type: String
    ) : super(errorMessage, type)

    companion object {
        public const val ERROR_CODE_UNSPECIFIED: Int = 0
        public const val ERROR_CODE_NONE: Int = 0
    }
}
