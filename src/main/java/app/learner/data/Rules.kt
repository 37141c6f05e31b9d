/*
 * Content part holding a list of rule strings, compared by value.
 */
package app.learner.data

data class Rules(val rules: List<String>) : ContentPart
