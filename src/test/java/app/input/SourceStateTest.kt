package app.input

import org.junit.Assert.assertEquals
import org.junit.Test

class SourceStateTest {
    @Test
    fun holdsTheSetTypeAndNamesEachType() {
        val state = SourceState(SourceType.Touch) { true }
        assertEquals(SourceType.Touch, state.getValue())
        state.setValue(SourceType.Keyboard)
        assertEquals(SourceType.Keyboard, state.getValue())
        // Ids 1, 2 and 3 print as Touch, Keyboard and Error, in that order.
        assertEquals(listOf("Touch", "Keyboard", "Error"), listOf(1, 2, 3).map { SourceType(it).toString() })
    }
}
