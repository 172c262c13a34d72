/*
 * A data class that wraps any value in one field.
 */
package abtest

data class RequestGroup (
    val value: Any
    )
