/*
 * Abstract base exception whose optional message reaches Exception as a String.
 */
package credentials.exceptions

abstract class AbstractCredentialException(
    errorMessage: CharSequence?,
    type: String
) : Exception(errorMessage?.toString())
