package com.dortedex.revcoll.ui.fdms.registration

/**
 * Steps within a registration flow.
 */
enum class RegistrationStep(val stepNumber: Int, val title: String) {
    MODE_SELECTION(0, "Choose Method"),
    CREDENTIALS(1, "Credentials"),
    VERIFICATION(2, "Verification"),
    /**
     * Shares stepNumber 1 with CREDENTIALS because both are the first step of their flow.
     */
    IMPORT_FILE(1, "Import Certificate"),
    /**
     * stepNumber is fixed, not the index in stepsForMode. In IMPORT this step sits at index 1 but
     * keeps 3.
     */
    CONFIG_SYNC(3, "Sync Configuration"),
    COMPLETE(4, "Complete");

    companion object {
        // Named step counts: REGISTER = 4 wizard pages, IMPORT = 3 wizard pages.
        const val REGISTER_FLOW_STEPS = 4
        /**
         * These counts must equal the sizes of the lists in stepsForMode.
         */
        const val IMPORT_FLOW_STEPS = 3

        /**
         * Returns the ordered list of wizard steps for the given mode.
         * REGISTER: [CREDENTIALS, VERIFICATION, CONFIG_SYNC, COMPLETE]
         * IMPORT:   [IMPORT_FILE, CONFIG_SYNC, COMPLETE]
         */
        fun stepsForMode(mode: RegistrationMode): List<RegistrationStep> = when (mode) {
            RegistrationMode.REGISTER -> listOf(
                RegistrationStep.CREDENTIALS,
                RegistrationStep.VERIFICATION,
                RegistrationStep.CONFIG_SYNC,
                RegistrationStep.COMPLETE,
            )
            RegistrationMode.IMPORT -> listOf(
                RegistrationStep.IMPORT_FILE,
                RegistrationStep.CONFIG_SYNC,
                RegistrationStep.COMPLETE,
            )
        }

        /** Returns the total number of wizard steps for the given mode. */
        fun totalStepsForMode(mode: RegistrationMode?): Int = when (mode) {
            // With no mode chosen, only MODE_SELECTION is shown, so the count is one.
            null                     -> 1
            RegistrationMode.REGISTER -> REGISTER_FLOW_STEPS
            RegistrationMode.IMPORT   -> IMPORT_FLOW_STEPS
        }
    }
}
