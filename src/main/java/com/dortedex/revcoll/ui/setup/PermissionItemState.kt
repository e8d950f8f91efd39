/*
 * Immutable state for one permission row; isRequired defaults to true unless given.
 */
package com.dortedex.revcoll.ui.setup

data class PermissionItemState(val name: String,
                        val description: String,
                        val isGranted: Boolean,
                        val isRequired: Boolean = true,
                        val permissionKey: String
)
