/*
 * Content part holding one string, compared by value with other Text parts.
 */
package app.learner.data

data class Text(val text: String) : ContentPart
