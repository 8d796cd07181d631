/*
 * Keeps two pools of Android graphics objects, one of Matrix and one of RectF, behind obtain,
 * create and recycle calls, and adds stateless point math. Both pools extend ObjectPool and supply
 * its create and reset hooks. Reset turns a passed object back into an identity matrix or an empty
 * rectangle, and builds a new one when given null. mapPointsInverse is the only helper that uses a
 * pool: it borrows a matrix and hands it back before it returns.
 */
package com.bytedance.lifeservice.crm.utils

import android.graphics.Matrix
import android.graphics.RectF

import com.bytedance.lifeservice.crm.utils.thread.ObjectPool

import kotlin.math.sqrt

internal object GeometryPool {

    private val matrixPool = MatrixPool()

    private val rectPool = RectFPool()

    fun obtainMatrix(): Matrix {
        return matrixPool.acquire()
    }

    fun recycleMatrix(matrix: Matrix) {
        matrixPool.release(matrix)
    }

    fun obtainRectF(): RectF {
        return rectPool.acquire()
    }

    /**
     * Every bound is overwritten, so whatever the pooled rectangle held before does not matter.
     */
    fun createRectF(left: Float, top: Float, right: Float, bottom: Float): RectF {
        val rectF = rectPool.acquire()
        rectF.set(left, top, right, bottom)
        return rectF
    }

    fun recycleRectF(rectF: RectF) {
        rectPool.release(rectF)
    }

    fun obtainMatrixCopy(matrix: Matrix?): Matrix {
        val result = matrixPool.acquire()
        // With a null source, the result is whatever the pool handed out, left unchanged.
        matrix?.also {
            result.set(it)
        }
        return result
    }

    // calculate distance between two points
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        // For (0,0) and (3,4), dx is -3 and dy is -4, so sqrt(9 + 16) gives 5.
        val dx = x1 - x2
        val dy = y1 - y2
        return sqrt(dx * dx + dy * dy)
    }

    // get the scale of a matrix
    fun getMatrixScale(matrix: Matrix?): FloatArray {
        return if (matrix != null) {
            val values = FloatArray(9)
            matrix.getValues(values)
            // Entries 0 and 4 of the 3x3 value array are MSCALE_X and MSCALE_Y, so a matrix built
            // with setScale(2f, 3f) yields [2, 3].
            floatArrayOf(values[0], values[4])
        } else {
            floatArrayOf(0f, 0f)
        }
    }

    // map points inverse
    fun mapPointsInverse(points: FloatArray?, matrix: Matrix?): FloatArray {
        val result = FloatArray(2)
        if (points != null && matrix != null) {
            val inverse = obtainMatrix()
            matrix.invert(inverse)
            // The result holds only two floats, so points must carry a single x,y pair; a null
            // input leaves the result at (0, 0).
            inverse.mapPoints(result, points)
            recycleMatrix(inverse)
        }
        return result
    }

    // get the midpoint of two points
    fun midpoint(x1: Float, y1: Float, x2: Float, y2: Float): FloatArray {
        return floatArrayOf((x1 + x2) / 2, (y1 + y2) / 2)
    }

    private class RectFPool : ObjectPool<RectF>(16) {

        override fun reset(data: RectF?): RectF {
            return resetRectF(data)
        }

        override fun create(): RectF {
            return createRectF()
        }

        private fun createRectF(): RectF {
            return RectF()
        }

        private fun resetRectF(rectF: RectF?): RectF {
            if (rectF == null) {
                return createRectF()
            }
            rectF.setEmpty()
            return rectF
        }
    }

    private class MatrixPool : ObjectPool<Matrix>(16) {

        override fun reset(data: Matrix?): Matrix {
            return resetMatrix(data)
        }

        override fun create(): Matrix {
            return createMatrix()
        }

        private fun createMatrix(): Matrix {
            return Matrix()
        }

        private fun resetMatrix(matrix: Matrix?): Matrix {
            if (matrix == null) {
                return createMatrix()
            }
            matrix.reset()
            return matrix
        }
    }
}
