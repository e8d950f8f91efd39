/*
 * Checked exception carrying only a message, so Java callers must catch it or declare it.
 */
package com.dortedex.revcoll.utils.exceptions

class DatabaseSettingsException(message: String) : Exception(message)
