/*
 * Three header levels, H1 through H3, declared as plain enum constants with no data.
 */
package com.dortedex.revcoll.infrastructure.printing.model

enum class HeaderLevel { H1, H2, H3 }
