/*
 * Enumerates the four states of configuration sync: idle, in progress, succeeded and failed.
 */
package com.dortedex.revcoll.ui.fdms.registration

enum class ConfigSyncStatus { IDLE, SYNCING, SUCCESS, FAILED }
