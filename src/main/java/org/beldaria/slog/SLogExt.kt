/*
 * Shorthand for SLog.d with the message only.
 */
package org.beldaria.slog

fun logD(message: String) {
    SLog.d(message)
}
