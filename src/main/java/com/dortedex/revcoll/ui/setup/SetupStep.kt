/*
 * Ordered setup steps numbered one to six; only the printer and FDMS steps are optional.
 */
package com.dortedex.revcoll.ui.setup

enum class SetupStep(val stepNumber: Int, val title: String, val isOptional: Boolean = false) {
    WELCOME(1, "Welcome"),
    PERMISSIONS(2, "Permissions"),
    API_SETUP(3, "API Setup"),
    PRINTER_SETUP(4, "Printer", isOptional = true),
    FDMS_SETUP(5, "FDMS", isOptional = true),
    COMPLETE(6, "Complete");

    companion object {
        /**
         * Hardcoded, so it must equal the number of entries.
         */
        const val TOTAL_STEPS = 6
    }
}
