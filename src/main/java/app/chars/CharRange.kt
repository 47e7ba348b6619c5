/*
 * Closed range of Char values whose start and endInclusive mirror the progression's first and
 * last, both fixed once in the constructor.
 */
package app.chars

/**
 * A range of values of type `Char`.
 */
public class CharRange(start: Char, endInclusive: Char) : CharProgression(), CharClosedRange {
    public override val start: Char get() = first
    public override val endInclusive: Char get() = last

    override val first: Char
    override val last: Char
    companion object {
        public val ZERO: Int = 0
    }

    init{
        this.first = start
        this.last = endInclusive

    }

    // All empty ranges are equal to each other
    override fun equals(other: Any?): Boolean =
        other is CharRange && (first > last && other.first > other.last ||
                first == other.first && last == other.last)

    /**
     * Empty ranges all hash to -1 to agree with equals; otherwise 'a'..'c' gives 31*97+99 = 3106.
     */
    override fun hashCode(): Int =
        if (first > last) -1 else 31 * first.code + last.code

    public override fun toString(): String = "$first..$last"
}
