package org.beldaria.slog.utils

/**
 * The caller's frames: those of classes in [packageName] are left out, and at most [maxDepth] kept.
 */
fun getCroppedRealStackTrace(
    stackTrace: Array<StackTraceElement>,
    maxDepth: Int,
    packageName: String
): Array<StackTraceElement> =
    stackTrace.filterNot { it.className.startsWith(packageName) }.take(maxDepth).toTypedArray()
