/*
 * User details for display in settings; photoUrl may be null, and isGoogleSignIn flags the sign-in
 * method.
 */
package app.tasks

data class SettingsUserProfile(
    val name: String,
    val email: String,
    val photoUrl: String?,
    val isGoogleSignIn: Boolean,
)
