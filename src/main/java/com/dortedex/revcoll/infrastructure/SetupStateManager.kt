package com.dortedex.revcoll.infrastructure

import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase

/**
 * Manages the state of the first-run device setup wizard.
 * Tracks which setup steps have been completed and provides
 * the ability to determine if setup is complete.
 */
class SetupStateManager(
    private val dataStoreManager: DataStoreManager,
    private val getFdmsReadinessUseCase: GetFdmsReadinessUseCase? = null
) {

    /**
     * Enum representing the different setup steps in the wizard.
     */
    enum class SetupStep {
        WELCOME_PERMISSIONS,    // Step 1: Welcome and permissions
        API_CONFIGURATION,      // Step 2: API credentials
        PRINTER_SETUP,          // Step 3: Printer
        COMPANY_INFO,           // Step 4: Company information
        FDMS_CONFIGURATION,     // Step 5: FDMS settings
        COMPLETE                // Step 6: Setup complete
    }

    /**
     * Check if the required setup is complete.
     * Setup is considered complete when both the API Configuration step
     * and the Complete step are done.
     *
     * @return true if setup is complete
     */
    suspend fun isSetupComplete(): Boolean {
        // WELCOME_PERMISSIONS is not required here.
        return hasCompletedStep(SetupStep.API_CONFIGURATION) &&
                hasCompletedStep(SetupStep.COMPLETE)
    }

    /**
     * Mark a setup step as complete.
     *
     * @param step The setup step to mark as complete
     */
    suspend fun markStepComplete(step: SetupStep) {
        // The enum constant name is the storage key, so renaming or removing a constant orphans
        // its saved flag and the step reads as incomplete again.
        dataStoreManager.setSetupStepComplete(step.name, true)
    }

    /**
     * Check if a specific setup step has been completed.
     *
     * @param step The setup step to check
     * @return true if the step is completed
     */
    suspend fun hasCompletedStep(step: SetupStep): Boolean {
        return dataStoreManager.getSetupStepComplete(step.name)
    }

    /**
     * Get all completed setup steps.
     *
     * @return List of completed SetupStep
     */
    suspend fun getCompletedSteps(): List<SetupStep> {
        // Results follow declaration order, with one store read per step.
        return SetupStep.entries.filter { hasCompletedStep(it) }
    }

    /**
     * Get the first incomplete required step in the setup flow.
     *
     * @return The first incomplete SetupStep, or null if all required steps are complete
     */
    suspend fun getFirstIncompleteStep(): SetupStep? {
        val orderedSteps = listOf(
            SetupStep.WELCOME_PERMISSIONS,
            SetupStep.API_CONFIGURATION,
            SetupStep.COMPLETE
        )

        // Optional steps are never returned; WELCOME_PERMISSIONS is returned before the two steps
        // isSetupComplete() checks.
        return orderedSteps.firstOrNull { !hasCompletedStep(it) }
    }

    /**
     * Check if the device has basic API configuration.
     *
     * @return true if the API configuration step is complete
     */
    suspend fun hasApiConfiguration(): Boolean {
        return hasCompletedStep(SetupStep.API_CONFIGURATION)
    }

    /**
     * Check if the device has any incomplete optional steps.
     *
     * @return true if printer, company info, or FDMS setup are not complete
     */
    suspend fun hasIncompleteOptionalSteps(): Boolean {
        // True when any one of the three is missing.
        return !hasCompletedStep(SetupStep.PRINTER_SETUP) ||
                !hasCompletedStep(SetupStep.COMPANY_INFO) ||
                !hasCompletedStep(SetupStep.FDMS_CONFIGURATION)
    }

    /**
     * Check if printer settings are configured.
     */
    private suspend fun hasPrinterSettings(): Boolean {
        return dataStoreManager.checkPrinterSettings()
    }

    /**
     * Check if company name is configured.
     */
    private suspend fun hasCompanyName(): Boolean {
        return !dataStoreManager.getCompanyName().isNullOrEmpty()
    }

    /**
     * Check if FDMS settings are configured.
     * Uses [GetFdmsReadinessUseCase.getReadiness] when available.
     * Falls back to [DataStoreManager.isFdmsEnabled] when [getFdmsReadinessUseCase] is not injected.
     */
    private suspend fun hasFdmsSettings(): Boolean {
        // Without the use case, only the enabled flag decides whether the FDMS step is marked.
        val readinessUseCase = getFdmsReadinessUseCase
            ?: return dataStoreManager.isFdmsEnabled() // Fallback when use case not injected

        val readiness = readinessUseCase.getReadiness()
        // Every readiness state other than NotConfigured counts as configured.
        return readiness !is FdmsReadiness.NotConfigured
    }

    /**
     * Run migration logic if needed for existing installations.
     * Marks setup steps as complete when existing settings are found.
     *
     * @return true if migration was performed, false if already migrated or not needed
     */
    suspend fun performMigrationIfNeeded(): Boolean {
        // Check if migration already completed
        if (dataStoreManager.getSetupMigrationComplete()) {
            // Once the flag is set, every later call returns here without touching step state.
            return false
        }

        // Check for existing settings before marking migration complete
        val hasExistingSettings = hasApiConfiguration() ||
                hasPrinterSettings() ||
                hasCompanyName()

        // If no existing settings, mark migration complete without migrating
        if (!hasExistingSettings) {
            // Setting the flag here means this install is never migrated later, even if settings
            // are added afterwards; the wizard handles it from then on.
            dataStoreManager.setSetupMigrationComplete(true)
            return false
        }

        // Mark setup steps as complete for existing installation
        markStepComplete(SetupStep.WELCOME_PERMISSIONS)
        // Marked even when only printer or company settings triggered migration, because any one
        // existing setting counts as a configured install.
        markStepComplete(SetupStep.API_CONFIGURATION)

        if (hasPrinterSettings()) {
            markStepComplete(SetupStep.PRINTER_SETUP)
        }

        if (hasCompanyName()) {
            markStepComplete(SetupStep.COMPANY_INFO)
        }

        if (hasFdmsSettings()) {
            markStepComplete(SetupStep.FDMS_CONFIGURATION)
        }

        // Together with API_CONFIGURATION above, this makes isSetupComplete() return true right
        // after migration, so the wizard is skipped.
        markStepComplete(SetupStep.COMPLETE)

        // Mark migration as complete only after migrating existing settings
        dataStoreManager.setSetupMigrationComplete(true)

        return true
    }

    /**
     * Reset all setup state.
     */
    suspend fun resetSetup() {
        dataStoreManager.clearSetupState()
    }
}
