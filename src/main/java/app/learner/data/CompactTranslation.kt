/*
 * Gson model for one translation, where is_primary maps to isPrimary and every field may be null.
 */
package app.learner.data

import com.google.gson.annotations.SerializedName

data class CompactTranslation(
    val text: String? = "",
    val context: String? = null,
    @SerializedName("is_primary")
    val isPrimary: Boolean? = false,
    val example: String? = null
)
