package app.chars

internal class CharRangeIterator(start: Char, endInclusive: Char, private val step : Int) : CharIterator() {
    private val last: Int = endInclusive.code
    private var more: Boolean = if ( step > 0 ) start <= endInclusive else start >= endInclusive
    // With an empty progression the cursor sits on the final element so the next call throws
    private var next: Int = if (more) start.code else last

    override fun nextChar(): Char {
        val value = next
        if (value == last) {
            if (!more) throw NoSuchElementException()
            more = false
        }
        else {
            next += step
        }
        return value.toChar()
    }

    override fun hasNext(): Boolean = more
}
