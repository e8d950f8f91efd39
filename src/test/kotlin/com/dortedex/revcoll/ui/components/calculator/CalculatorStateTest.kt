package com.dortedex.revcoll.ui.components.calculator

import android.app.Application
import androidx.compose.runtime.snapshots.Snapshot
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalculatorStateTest {

    @Test
    fun aZeroSecondOperandIsCalculatedBeforeTheNextOperator() {
        // The keys are pressed in a snapshot of their own, as a composition would, so the global
        // snapshot that later tests compose in is left untouched.
        Snapshot.withMutableSnapshot {
            val calculator = CalculatorState()
            calculator.onDigit("5")
            calculator.onOperation(CalculatorOperation.ADD)
            calculator.onDigit("0")
            calculator.onOperation(CalculatorOperation.MULTIPLY)
            calculator.onDigit("2")
            calculator.onEquals()
            assertEquals("10", calculator.display)
        }
    }
}
