/*
 * Checks the base module's string and span helpers under Robolectric. Each check feeds fixed
 * inputs and compares the text, or the start and end of each span of a given type.
 */
package com.telrador.garden

import android.graphics.Color
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.dallevel.module_base.utils.SpanStringUtils
import com.dallevel.module_base.utils.StringUtils
import com.dallevel.module_base.utils.TopSpan
import com.dallevel.module_base.vo.SpannableStrVo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    /**
     * Pairs each span of the type with its start and end, in the order getSpans returns them.
     */
    private fun Spanned.ranges(type: Class<*>) = getSpans(0, length, type).map { getSpanStart(it) to getSpanEnd(it) }

    @Test
    fun stringUtilsFollowTheirStatedRules() {
        // Input is in seconds: 125 gives 02:05, and 4000, which would be 66:40, is expected as
        // 60:00.
        assertEquals(listOf("00:00", "02:05", "60:00"), listOf(0, 125, 4000).map { StringUtils.formatTime(it) })
        assertEquals("! A", StringUtils.ToDBC("！\u3000Ａ"))
        // 12345 words give 12.3千 and 150000 give 15.0万, while a count below a thousand is kept as
        // it is.
        assertEquals(listOf("999字", "12.3千字", "15.0万字"), listOf(999, 12345, 150000).map { StringUtils.caculateWords(it) })
        assertEquals("12.34", StringUtils.fen2YuanGetString(1234))
        // 1.235 yuan is expected as 123 fen, with the half fen dropped, and unparsable text as 0.
        assertEquals(listOf(123, 0), listOf("1.235", "x").map { StringUtils.yuan2FenGetString(it) })
        assertEquals("7", StringUtils.parseUrlKey("uid=5&id=7", "id"))
        assertEquals("", StringUtils.parseUrlKey("a=1", "id"))
        // 70 kg at 1.75 m gives 70 / 3.0625 = 22.857, shown as 22.9, and a height of 0 gives an
        // empty string.
        assertEquals(listOf("22.9", ""), listOf("1.75", "0").map { StringUtils.computeBmi("70", it) })
        // The pattern matches three digit runs, but only the first run is expected back.
        assertArrayEquals(arrayOf("13800138000"), StringUtils.getMatcher("\\d+", "a13800138000b123c138001380001"))
    }

    @Test
    fun highlightMarkupBecomesColouredRanges() {
        // Each <#RRGGBB>…</> pair is removed from the text, and the characters between its markers
        // get that colour.
        val text = StringUtils.setHeightLight("ab<#FF0000>cd</>ef<#00FF00>gh</>")!!
        assertEquals("abcdefgh", text.toString())
        assertEquals(listOf(2 to 4, 6 to 8), text.ranges(ForegroundColorSpan::class.java))
        assertEquals(Color.RED, text.getSpans(0, 4, ForegroundColorSpan::class.java).single().foregroundColor)
        assertNull(StringUtils.setHeightLight(""))
    }

    @Test
    fun spanStylesSkipEmptyEntriesAndTopSpanCoversTheFirstTwoCharacters() {
        val vo = { color: String, start: Int, end: Int, size: Int -> SpannableStrVo().also { it.color = color; it.start = start; it.end = end; it.txtSize = size } }
        // The second entry has no colour, so it only gets a size span, and the third is empty (4
        // to 4), so it adds nothing.
        val styled = SpanStringUtils.setTextForegroundColorAndSize("abcdef", vo("#FF0000", 0, 2, 30), vo("", 2, 4, 20), vo("#00FF00", 4, 4, 10))
        assertEquals(listOf(0 to 2), styled.ranges(ForegroundColorSpan::class.java))
        assertEquals(listOf(0 to 2, 2 to 4), styled.ranges(AbsoluteSizeSpan::class.java).sortedBy { it.first })

        // Characters before the start index get a TopSpan, and the range from start to end gets a
        // size span.
        val price = SpanStringUtils.getStyle(RuntimeEnvironment.getApplication(), "¥ 12.5", 2, 6, "")
        assertEquals(listOf(0 to 2), price.ranges(TopSpan::class.java))
        assertEquals(listOf(2 to 6), price.ranges(AbsoluteSizeSpan::class.java))
    }
}
