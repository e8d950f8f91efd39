/*
 * Three text styles, normal, bold and italic, declared as plain enum constants with no data.
 */
package com.dortedex.revcoll.infrastructure.printing.model

enum class Emphasis { NORMAL, BOLD, ITALIC }
