package com.dortedex.revcoll.infrastructure.fdms

/**
 * DSL marker for FDMS SDK builders.
 */
@DslMarker
annotation class FdmsDsl
