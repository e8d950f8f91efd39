package com.dortedex.revcoll.ui.shift.models

/**
 * Lightweight, UI-layer projection of an active shift.
 *
 * @property shiftId Numeric identifier of the shift.
 * @property userId Identifier of the user who owns the shift.
 * @property assignedArea Area assigned to this shift.
 */
class ActiveShiftDisplayable(
    val shiftId: Long?,
    val userId: Long?,
    val assignedArea: String?,
) {
    /**
     * Builder for [ActiveShiftDisplayable].
     *
     * The identifying fields are supplied as constructor parameters.
     *
     * @param shiftId Identifier of the shift.
     * @param userId Identifier of the user who owns the shift.
     */
    class Builder(
        private val shiftId: Long?,
        private val userId: Long?,
    ) {
        /**
         * Starts null and build() passes it through as is; shiftId and userId are fixed when the
         * Builder is constructed and may also be null.
         */
        private var assignedArea: String? = null

        /**
         * Assembles and returns an [ActiveShiftDisplayable] from the
         * accumulated builder state.
         *
         * @return A fully assembled [ActiveShiftDisplayable].
         */
        fun build() =
            ActiveShiftDisplayable(
                shiftId = shiftId,
                userId = userId,
                assignedArea = assignedArea,
            )
    }
}
