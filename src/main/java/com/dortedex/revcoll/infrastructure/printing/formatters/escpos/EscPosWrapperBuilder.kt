package com.dortedex.revcoll.infrastructure.printing.formatters.escpos

/**
 * Centralized utility for wrapping ESC/POS printer commands.
 *
 * All ESC/POS wrapper commands should use EscPosWrapperBuilder to ensure:
 * - Consistent command structure across all document types
 * - No duplication of common commands (INIT, CUT, FEED)
 * - Easy maintenance and updates to printer commands
 * - Consistent formatting and styling
 *
 * Always build the content first, then wrap it with [wrap].
 */
object EscPosWrapperBuilder {

    // ESC/POS Commands
    private const val ESC = ""
    private const val GS = ""
    private const val LF = "\n"
    private const val CR = "\r"

    // Printer Commands
    private const val INIT = ""
    private const val FULL_CUT = ""
    private const val PARTIAL_CUT = ""

    // Text Formatting
    private const val BOLD_ON = ""
    private const val BOLD_OFF = ""
    private const val UNDERLINE_ON = ""
    private const val UNDERLINE_OFF = ""

    // Font Sizes
    private const val FONT_SIZE_NORMAL = ""
    private const val FONT_SIZE_MEDIUM = ""
    private const val FONT_SIZE_LARGE = ""

    // Alignment
    private const val ALIGN_LEFT = ""
    private const val ALIGN_CENTER = ""
    private const val ALIGN_RIGHT = ""

    // Line Spacing
    private const val LINE_SPACING_DEFAULT = ""
    private const val LINE_SPACING_TIGHT = ""

    /**
     * Wrap formatted ESC/POS content with the standard printer start and end commands.
     *
     * @param formattedContent The ESC/POS formatted receipt content
     * @return Complete receipt string with printer commands
     */
    fun wrap(formattedContent: String): String {
        return buildString {
            append("")
            append(formattedContent)
            append("")
        }
    }

    /**
     * Wrap formatted ESC/POS shift report content with printer commands.
     *
     * Uses the same wrapping as [wrap].
     *
     * @param formattedContent The ESC/POS formatted shift report content
     * @return Complete shift report string with printer commands
     */
    fun wrapShiftReport(formattedContent: String): String {
        return wrap(formattedContent)
    }

    /**
     * Get printer initialization command.
     *
     * @return Printer initialization command
     */
    fun getInitCommand(): String {
        return "$ESC$INIT"
    }

    /**
     * Get paper cut command.
     *
     * @return Paper cut command
     */
    fun getCutCommand(): String {
        return "$GS$PARTIAL_CUT"
    }

    /**
     * Get bold ON command.
     */
    fun getBoldOnCommand(): String {
        return "$ESC$BOLD_ON"
    }

    /**
     * Get bold OFF command.
     */
    fun getBoldOffCommand(): String {
        return "$ESC$BOLD_OFF"
    }

    /**
     * Get center alignment command.
     */
    fun getCenterAlignCommand(): String {
        return "$ESC$ALIGN_CENTER"
    }

    /**
     * Get left alignment command.
     */
    fun getLeftAlignCommand(): String {
        return "$ESC$ALIGN_LEFT"
    }

    /**
     * Get right alignment command.
     */
    fun getRightAlignCommand(): String {
        return "$ESC$ALIGN_RIGHT"
    }

    /**
     * Wrap test print content with standard printer commands.
     *
     * @param companyName The company name to display; a default name is used when null or blank
     * @return Complete test print string with printer commands
     */
    fun wrapTestPrint(companyName: String? = null): String {
        val displayName = companyName?.takeIf { it.isNotBlank() } ?: "Revenue Collection"

        return buildString {
            append("")
            append(displayName)
            append("")
        }
    }
}
