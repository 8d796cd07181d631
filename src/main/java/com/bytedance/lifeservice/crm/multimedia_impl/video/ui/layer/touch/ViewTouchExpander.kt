package com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.touch

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * 触摸区域扩展工具类
 *
 * 通过在父视图上设置触摸委托（TouchDelegate），扩大目标视图的可点击区域。
 *
 * @see View.setTouchDelegate
 * @see TouchDelegate
 */
object ViewTouchExpander {

    /**
     * 通用扩展方法
     * 为目标视图增加触控区域
     *
     * @param view 目标视图
     * @param extra 扩展像素值，正值向外扩张，负值向内缩小
     */
    @JvmStatic
    fun expandTouchArea(view: View, extra: Int) {
        // 延后到视图的消息队列中执行
        view.post {
            // Runs after layout so getHitRect returns real bounds; called directly before layout,
            // the rect would be empty.
            applyTouchDelegate(view, extra)
        }
    }

    /**
     * 核心实现：应用触摸委托（TouchDelegate）
     * 通过创建新的触摸区域并将其委托给目标视图，实现触控增强
     *
     * @param view 目标视图
     * @param extra 扩展像素值
     */
    private fun applyTouchDelegate(view: View, extra: Int) {
        // 1. 获取视图原始触摸区域
        val touchAreaRect = Rect().apply {
            // The hit rect is in the parent's coordinates, which is why the delegate is installed
            // on the parent.
            view.getHitRect(this) // 获取相对于父视图的坐标
        }

        // 2. 计算扩展后的触摸边界
        touchAreaRect.apply {
            // Each edge moves by extra, so a 40x40 view with extra 10 becomes 60x60 around the
            // same center.
            top -= extra      // 上扩展
            bottom += extra   // 下扩展
            left -= extra     // 左扩展
            right += extra    // 右扩展
        }

        // 3. 创建新触摸区域的触摸委托，委托目标为原视图
        val touchDelegate = TouchDelegate(touchAreaRect, view)

        // 4. 将委托绑定到父视图
        if (View::class.java.isInstance(view.parent)) { // 有效性检查
            (view.parent as View).touchDelegate = touchDelegate
        }
    }
}
