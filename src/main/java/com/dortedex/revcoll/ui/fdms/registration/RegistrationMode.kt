package com.dortedex.revcoll.ui.fdms.registration

/**
 * Registration flow mode.
 */
enum class RegistrationMode {
    /**
     * Picks which step list stepsForMode returns.
     */
    REGISTER,
    IMPORT
}
