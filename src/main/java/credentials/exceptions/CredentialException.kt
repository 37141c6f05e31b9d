/*
 * Abstract parent for credential errors; a non-null message is passed on as its String form.
 */
package credentials.exceptions

abstract class CredentialException(
    errorMessage: CharSequence?,
    type: String
) : Exception(errorMessage?.toString())
