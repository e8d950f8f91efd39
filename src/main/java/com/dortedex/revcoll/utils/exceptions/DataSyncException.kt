/*
 * Unchecked exception that carries only a message.
 */
package com.dortedex.revcoll.utils.exceptions

class DataSyncException(message: String) : RuntimeException(message)
