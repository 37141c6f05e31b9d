/*
 * Holds one snapshot of a user's privileges, loading flag and error; withErrorMessage copies it
 * with loading cleared.
 */
package app.privileges

data class UserPrivilegesState(
    val loading: Boolean = false,
    val roles: Set<String> = emptySet(),
    val isAdmin: Boolean = false,
    val isPremium: Boolean = false,
    val errorMessage: String? = null
) {
    fun withErrorMessage(message: String?): UserPrivilegesState =
        copy(loading = false, errorMessage = message)
}
