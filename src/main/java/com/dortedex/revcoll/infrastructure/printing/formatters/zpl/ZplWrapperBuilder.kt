package com.dortedex.revcoll.infrastructure.printing.formatters.zpl

/**
 * Builder for wrapping ZPL content with proper label headers and footers.
 * Calculates the label length from the content's line count.
 */
object ZplWrapperBuilder {

    private const val ZPL_CLOSE_LABEL = ""
    private const val ZPL_FONT_SIZE = 20
    private const val ZPL_OPEN_LABEL = ""
    private const val ZPL_PORTRAIT_ORIENTATION = ""
    private const val ZPL_LABEL_LENGTH = ""
    private const val ZPL_LABEL_HOME = ""

    // Extra dots added below the content
    private const val ZPL_END_PADDING = 40

    /**
     * Wraps formatted ZPL content with proper header and footer.
     *
     * @param formattedContent ZPL content formatted by ZplPrinterFormatter (includes line count comment)
     * @return Complete ZPL document ready for printing
     */
    fun wrap(formattedContent: String): String {

        // Extract the line count from the header comment
        val lineCountPattern = "\\^FX LINE_COUNT:(\\d+)".toRegex()
        val lineCountMatch = lineCountPattern.find(formattedContent)

        // Get the line count, or default to calculating from content
        val lineCount = lineCountMatch?.groupValues?.get(1)?.toIntOrNull() ?: run {
            //If no line count is found, calculate from content
            formattedContent.count { it == '\n' } + 1
        }

        //Multiply line count by recommended value
        val contentLength = lineCount * ZPL_FONT_SIZE

        val labelLength = contentLength + ZPL_END_PADDING

        // Remove the line count comment from the final output
        val cleanedContent = formattedContent.replace(lineCountPattern, "").trimStart(*charArrayOf())

        return "$ZPL_OPEN_LABEL$ZPL_PORTRAIT_ORIENTATION$ZPL_LABEL_LENGTH$labelLength" +
                "$ZPL_LABEL_HOME" +
                "$cleanedContent" +
                ZPL_CLOSE_LABEL
    }

    /**
     * Wraps formatted ZPL shift report content with proper header and footer.
     *
     * @param formattedContent ZPL content formatted by ZplPrinterFormatter for shift report (includes line count comment)
     * @return Complete ZPL document ready for printing
     */
    fun wrapShiftReport(formattedContent: String): String {
        // Extract the line count from the header comment
        val lineCountPattern = "\\^FX LINE_COUNT:(\\d+)".toRegex()
        val lineCountMatch = lineCountPattern.find(formattedContent)

        // Get the line count, or default to calculating from content
        val lineCount = lineCountMatch?.groupValues?.get(1)?.toIntOrNull() ?: run {
            // If no line count is found, calculate from content
            formattedContent.count { it == '\n' } + 1
        }

        //Multiply line count by recommended value
        val contentLength = lineCount * ZPL_FONT_SIZE

        val labelLength = contentLength + ZPL_END_PADDING

        // Remove the line count comment from the final output
        val cleanedContent = formattedContent.replace(lineCountPattern, "").trimStart(*charArrayOf())

        return "$ZPL_OPEN_LABEL$ZPL_PORTRAIT_ORIENTATION$ZPL_LABEL_LENGTH$labelLength" +
                "$ZPL_LABEL_HOME" +
                "$cleanedContent" +
                ZPL_CLOSE_LABEL
    }

    /**
     * Builds a test print ZPL document.
     */
    fun wrapTestPrint(companyName: String? = null): String {
        val resolvedCompanyName = companyName?.takeUnless { it.isBlank() } ?: "Revenue Collection"
        return "$resolvedCompanyName"
    }


}
