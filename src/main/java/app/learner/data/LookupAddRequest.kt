/*
 * Wraps one LookupData under the lookup_data key of the request body.
 */
package app.learner.data

data class LookupAddRequest(
    val lookup_data: LookupData
)
