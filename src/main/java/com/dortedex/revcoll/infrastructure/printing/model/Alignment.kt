/*
 * Three horizontal placement choices, left, center and right, declared as plain enum constants.
 */
package com.dortedex.revcoll.infrastructure.printing.model

enum class Alignment { LEFT, CENTER, RIGHT }
