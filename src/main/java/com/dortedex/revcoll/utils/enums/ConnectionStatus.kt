/*
 * Two-value outcome, SUCCESS or FAIL, with no extra data attached.
 */
package com.dortedex.revcoll.utils.enums

enum class ConnectionStatus {
    SUCCESS, FAIL
}
