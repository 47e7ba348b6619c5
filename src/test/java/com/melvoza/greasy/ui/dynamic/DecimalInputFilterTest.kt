/*
 * Feeds the cost field's filter one keystroke at a time through the Android InputFilter contract.
 * A null result keeps the typed text and an empty string drops it.
 */
package com.melvoza.greasy.ui.dynamic

import android.text.SpannableStringBuilder
import com.melvoza.greasy.ui.dynamic.dialog.DecimalInputFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The cost input of the post screen: nine integer digits and two decimals at most.
@RunWith(RobolectricTestRunner::class)
class DecimalInputFilterTest {
    private val filter = DecimalInputFilter()

    /**
     * Inserts typed at an empty selection at position at, which defaults to the end. The current
     * text is wrapped as the Spanned destination the filter inspects.
     */
    private fun type(current: String, typed: String, at: Int = current.length) =
        filter.filter(typed, 0, typed.length, SpannableStringBuilder(current), at, at)

    @Test
    fun limitsIntegerAndDecimalDigits() {
        assertNull(type("12345678", "9"))
        // Nine integer digits are already full, so a tenth is refused; 12.34 refuses a third
        // decimal the same way.
        assertEquals("", type("123456789", "1"))
        assertNull(type("12.3", "4"))
        assertEquals("", type("12.34", "5"))
        // Typing before the point of a full decimal part is still allowed.
        assertNull(type("12.34", "1", at = 0))
    }
}
