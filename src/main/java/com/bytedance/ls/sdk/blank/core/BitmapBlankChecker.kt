/*
 * Sorts a captured bitmap into blank, half blank or content by cutting it into horizontal bands of
 * height/sliceCount rows, plus any remainder rows. A band counts as blank when every row matches
 * the band's first pixel repeated across the width. check sets one flag per non-blank band and
 * packs the flags into an int. It then compares the share of non-blank bands with halfBlankRatio
 * and writes everything into the BlankResult it is given.
 */
package com.bytedance.ls.sdk.blank.core

import android.graphics.Bitmap
import com.bytedance.android.standard.tools.log.LevelLogger
import java.util.Arrays
import kotlin.math.pow

/**
 * sliceCount and factor are copied from BlankConfigHolder.config once, when the instance is built,
 * so later config changes never reach an existing checker.
 */
class BitmapBlankChecker {

    companion object {
        private const val TAG = "BitmapBlankChecker"
    }

    // 切割数量（用于空白分析）
    private var sliceCount = BlankConfigHolder.config.sliceCount

    // 半白判定阈值：有内容的切块占比低于该值时视为半白
    private var factor = BlankConfigHolder.config.halfBlankRatio

    // 背景色（取自左上角像素）
    var backgroundColor = 0

    // 根据给定的bitmap检测是否是空白页
    fun check(bitmap: Bitmap?, state: BlankResult) {
        if (bitmap == null) {
            state.blankType = -1
            state.errorCode = 3
            return
        }
        val width = bitmap.width
        val height = bitmap.height
        if (width <= 0 || height <= 0) {
            state.blankType = -1
            state.errorCode = 2
            return
        }
        // Integer division: height 1010 with sliceCount 20 gives 50-row bands, so passes 0..19
        // cover rows 0..999 and pass 20 takes the 10-row remainder; that extra band is why the
        // flags, and the ratio's divisor, have sliceCount + 1 slots.
        val segmentHeight = height / sliceCount
        var contentSliceLen = 0
        val slideFlag = IntArray(sliceCount + 1)
        for (i in 0..sliceCount) {
            val from = i * segmentHeight
            var to = (i + 1) * segmentHeight
            if (to > height) {
                to = height
            }
            // When height divides evenly, the last pass has from == to (== height): an empty slice,
            // whose first row isSliceBlank could not read.
            if (from >= to) {
                break
            }
            val isBlankSlice = isSliceBlank(bitmap, from, to)
            if (!isBlankSlice) {
                // Band i is stored at index size-1-i, so packBits makes the top band bit 0: with
                // sliceCount 4 and content in bands 0 and 2, indices 4 and 2 are set and sliceFlag
                // is 1 + 4 = 5.
                slideFlag[slideFlag.size - 1 - i] = 1
                contentSliceLen++
            }
        }
        val result = packBits(slideFlag)

        val bottomLinePos = slideFlag.size * factor //底部动态页界线
        state.sliceFlag = result
        val contentRatio = contentSliceLen * 1f / slideFlag.size
        state.contentRatio = contentSliceLen * 1f / slideFlag.size
        LevelLogger.info(TAG,"contentSliceLen = $contentSliceLen|bottomLinePos=$bottomLinePos|contentRatio=$contentRatio")

        when {
            // No non-blank band means fully blank (1); otherwise the ratio decides, e.g. 3 of 21
            // slots is about 0.14, which is half blank (2) with a halfBlankRatio of 0.2.
            contentSliceLen <= 0 -> {
                state.blankType = 1
                return
            }
            // 有内容的切块占比小于阈值，半白
            contentRatio < factor -> {
                state.blankType = 2
            }
            else -> {
                state.blankType = 0
            }
        }
    }

    //检测某一切块中每一行像素是否都与该切块首个像素颜色相同
    private fun isSliceBlank(bitmap: Bitmap, from: Int, to: Int): Boolean {
        val width = bitmap.width
        // Rows are read one at a time into a reused buffer and compared with a row filled with the
        // band's top-left pixel; the first differing row ends the scan, so a band of any single
        // colour counts as blank.
        val firstPixel = bitmap.getPixel(0, from)
        val firstRow = IntArray(width)
        Arrays.fill(firstRow, firstPixel)
        val rowPixels = IntArray(width)
        for (pixelsHeight in from until to) {
            bitmap.getPixels(rowPixels, 0, width, 0, pixelsHeight, width, 1)
            // Arrays.equals() : 比较两个数组是否相等
            if (!Arrays.equals(firstRow, rowPixels)) {
                return false
            }
        }
        return true
    }

    // 将切块标记按二进制位拼成整数（数组末位为最低位）
    private fun packBits(bits: IntArray): Int {
        var answer = 0
        var power = 0
        for (i in (bits.size - 1) downTo 0) {
            val compare = bits[i]
            answer += (compare * 2.0.pow(power.toDouble())).toInt()
            power++
        }
        return answer
    }
}
