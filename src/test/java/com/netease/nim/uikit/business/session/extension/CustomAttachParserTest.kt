/*
 * Writes StickerAttachment and PuzzleAttachment to JSON and passes the text to CustomAttachParser,
 * which picks the attachment class from the type in the JSON. A sticker must come back with its
 * category and item and must write the same JSON again. A puzzle must keep every field of its
 * single PuzzleBean. An unknown type number and text that is not JSON both make parse return null
 * rather than throw.
 */
package com.netease.nim.uikit.business.session.extension

import com.netease.nim.uikit.business.session.extension.model.PuzzleBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The app's custom IM attachments (sticker, puzzle) written to JSON and read back by its parser.
@RunWith(RobolectricTestRunner::class)
class CustomAttachParserTest {
    private val parser = CustomAttachParser()

    @Test
    fun stickerSurvivesBothWays() {
        val json = StickerAttachment("ajmd", "ajmd001").toJson(true)
        val back = parser.parse(json) as StickerAttachment
        assertEquals(CustomAttachmentType.Sticker, back.type)
        assertEquals("ajmd", back.category)
        assertEquals("ajmd001", back.item)
        // Writing the parsed copy with the same flag gives identical text, so nothing is lost or
        // reordered.
        assertEquals(json, back.toJson(true))
    }

    @Test
    fun puzzleSurvivesBothWays() {
        val bean = PuzzleBean().apply {
            sortId = 2
            path = "/sdcard/a.jpg"
            url = "https://img.example/a.jpg"
            md5 = "0123456789abcdef"
            size = 2048L
            displayName = "a.jpg"
            extension = "jpg"
        }
        val json = PuzzleAttachment().apply { puzzleBeans = listOf(bean) }.toJson(false)
        val back = parser.parse(json) as PuzzleAttachment
        assertEquals(CustomAttachmentType.Puzzle, back.type)
        val read = back.puzzleBeans.single()
        assertEquals(2, read.sortId)
        assertEquals("/sdcard/a.jpg", read.path)
        assertEquals("https://img.example/a.jpg", read.url)
        assertEquals("0123456789abcdef", read.md5)
        assertEquals(2048L, read.size)
        assertEquals("a.jpg", read.displayName)
        assertEquals("jpg", read.extension)
    }

    @Test
    fun unknownTypeAndBrokenJsonGiveNull() {
        // The text is valid JSON, but no attachment type matches 99.
        assertNull(parser.parse("{\"type\":99,\"data\":{}}"))
        assertNull(parser.parse("not json"))
    }
}
