/*
 * Turns an SVG path string into an android Path by splitting it at command letters and passing
 * each run of numbers to applySegment, which draws one segment and returns the new pen position.
 * Commas become spaces at construction, so "M10,20" parses like "M10 20". The first parseInto
 * builds the Path and caches it, and later calls only copy the cache, so each object parses its
 * string once. Each run of numbers yields at most one segment from its first six values.
 */
package app.svg

import android.graphics.Path
import command.PathCommands
import geometry.PathPoint
import java.util.StringTokenizer

open class SvgPathParser(pathStr: String) {

    /**
     * Typed Any but always holds a String, which parseInto casts back.
     */
    private val pathData: Any = if (pathStr.contains(",")) {
        pathStr.replace(",", " ")
    } else {
        pathStr
    }
    /**
     * Stays null until the first parseInto finishes.
     */
    private var cachedPath: Any? = null


    fun parseInto(toPath: Path) {

        val cached = cachedPath as Path?
        if (cached != null) {
            // Path.set copies the contents, so later edits to toPath leave the cache unchanged.
            toPath.set(cached)
            return
        } else {
            val path = Path()
            // Delimiters are returned as tokens, so "M10 20L30 40" yields "M", "10 20", "L", "30
            // 40".
            val st =
                java.util.StringTokenizer(pathData as String, "MLHVCSQRAZmlhvcsqraz", true)
            var commandStr: String? = ""
            // The point each segment ends on, which H and V keep one coordinate of.
            var current = PathPoint(0.0f, 0.0f)
            while (st.hasMoreTokens()) {
                val token: String = st.nextToken()
                if (token.length == 0)
                    continue
                // A letter is only remembered; the number run that follows is drawn with it.
                if (PathCommands.LETTERS.contains(token)) {
                    commandStr = token
                    // Z takes no numbers, so it is applied at once with an empty tokenizer.
                    if (token == "Z" || token == "z") {
                        current = applySegment(
                            path,
                            token,
                            StringTokenizer("", ""),
                            current
                        )
                    }
                } else {
                    current = applySegment(
                        path,
                        commandStr,
                        StringTokenizer(token, " "),
                        current
                    )
                }
            }
            cachedPath = path
            toPath.set(path)
        }
    }

    companion object {

        /**
         * Arguments fill x1, y1, x2, y2, x3, y3 in order. Slots with no argument stay 0. Returns
         * the point the segment ends on, starting from the given one.
         */
        internal fun applySegment(
            parentPath: Path,
            commandStr: String?,
            st: StringTokenizer,
            from: PathPoint
        ): PathPoint {
            var x1 = 0.0f
            var y1 = 0.0f
            var x2 = 0.0f
            var y2 = 0.0f
            var x3 = 0.0f
            var y3 = 0.0f
            var idx = 0
            // A number that fails to parse ends reading. Values read so far are kept and the
            // segment is still drawn, so "5 x" under L gives lineTo(5, 0).
            try {

                while (st.hasMoreTokens()) {
                    val token: String = st.nextToken()
                    if (token.length == 0)
                        continue
                    // Tokens past the sixth are counted but ignored.
                    if (idx == 0) x1 = token.toFloat()
                    if (idx == 1) y1 = token.toFloat()
                    if (idx == 2) x2 = token.toFloat()
                    if (idx == 3) y2 = token.toFloat()
                    if (idx == 4) x3 = token.toFloat()
                    if (idx == 5) y3 = token.toFloat()
                    idx++
                }
            } catch (e: Exception) {
            }
            // lastPoint为当前点：上一段命令结束的点，本段命令移动后为移动到的点
            var lastPoint = from

            // 当命令为M和m时，表示路径的起始点，需要两个参数值（即x,y）
            // 并将lastPoint设为当前的点
            if (commandStr == "M") {
                parentPath.moveTo(x1, y1)
                lastPoint = PathPoint(x1, y1)
            } else if (commandStr == "m") {
                parentPath.rMoveTo(x1, y1)
                // Relative commands add to the incoming point: from (10, 20), "m 5 5" ends at (15,
                // 25).
                lastPoint = PathPoint(lastPoint.x + x1, lastPoint.y + y1)
            }
            //L和l用于绘制直线，需要两个参数
            if (commandStr == "L") {
                parentPath.lineTo(x1, y1)
                lastPoint = PathPoint(x1, y1)
            } else if (commandStr == "l") {
                // rLineTo以上一个点为基准，按相对坐标绘制直线
                parentPath.rLineTo(x1, y1)
                lastPoint = PathPoint(lastPoint.x + x1, lastPoint.y + y1)
            }
            //C和c用于绘制三次贝塞尔曲线，需要6个参数
            //x1,y1和x2,y2为两个控制点，x3,y3为终点
            if (commandStr == "C") {
                parentPath.cubicTo(x1, y1, x2, y2, x3, y3)
                lastPoint = PathPoint(x3, y3)
            } else if (commandStr == "c") {
                parentPath.rCubicTo(x1, y1, x2, y2, x3, y3)
                // For c, the end is the start plus (x3, y3), since both control points are also
                // relative.
                lastPoint = PathPoint(lastPoint.x + x3, lastPoint.y + y3)
            }
            //Q和q用于绘制二次贝塞尔曲线，需要4个参数
            //x1,y1为控制点，x2,y2为终点
            if (commandStr == "Q") {
                parentPath.quadTo(x1, y1, x2, y2)
                lastPoint = PathPoint(x2, y2)
            } else if (commandStr == "q") {
                parentPath.rQuadTo(x1, y1, x2, y2)
                lastPoint = PathPoint(lastPoint.x + x2, lastPoint.y + y2)
            }
            //H和h表示水平线的绘制。只需要x轴的坐标即可
            if (commandStr == "H") {
                // y值取lastPoint的y值
                parentPath.lineTo(x1, lastPoint.y)
                lastPoint = PathPoint(x1, lastPoint.y)
            } else if (commandStr == "h") {
                // 同上，但是是相对移动
                parentPath.rLineTo(x1, 0f);
                lastPoint = PathPoint(lastPoint.x + x1, lastPoint.y)
            }
            // v和V表示竖直线的绘制，只需要y轴的坐标即可
            if (commandStr == "V") {
                // V reads its single argument from x1 as the new y.
                parentPath.lineTo(lastPoint.x, x1)
                lastPoint = PathPoint(lastPoint.x, x1)
            } else if (commandStr == "v") {
                parentPath.rLineTo(0f, x1)
                lastPoint = PathPoint(lastPoint.x, lastPoint.y + x1)
            }
            // Closing leaves lastPoint at the last drawn point rather than the subpath start.
            if (commandStr == "Z") {
                parentPath.close()
            } else if (commandStr == "z") {
                parentPath.close()
            }
            return lastPoint
        }
    }

}
