package org.beldaria.slog.printer.view

/**
 * Its value differs from TAG_LOG_VIEW, so the two tags never match each other.
 */
const val TAG_FLOATING_VIEW = "TAG_FLOATING_VIEW"

const val TAG_LOG_VIEW = "TAG_LOG_VIEW"
