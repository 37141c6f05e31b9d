/*
 * An exception raised when creating a public key credential fails. Its type string is built from a
 * fixed prefix plus the option's value.
 */
package credential

import credentials.exceptions.AbstractCredentialException
import domerrors.PublicKeyCredentialOption

class PublicKeyCreateException private constructor(
    errorMessage: String?,
    type: String,
) : AbstractCredentialException(errorMessage, type) {
    constructor(
        option: PublicKeyCredentialOption,
        errorMessage: String?,
    ) : this(errorMessage, createType(option))

    /**
     * Rejects an empty type at construction.
     */
    init {
        require(type.isNotEmpty()) { "type must not be empty" }
    }

    companion object {
        /**
         * The option's value follows the slash, so each option value yields its own type string.
         */
        private fun createType(
            option: PublicKeyCredentialOption,
        ): String = "androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/" + option.value
    }
}
