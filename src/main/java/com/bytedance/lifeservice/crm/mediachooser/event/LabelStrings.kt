/*
 * Holds the chooser's fixed event label strings and one replaceable reporter that events are
 * forwarded to. Callers read labels through the alias getters at the bottom, which return existing
 * constants rather than new text. Several aliases share one value; for example `showLabel`,
 * `trailingLabel`, `sourceLabel` and `labelW` all return `labelEnter`. Events go through `report`,
 * which hands its arguments unchanged to whatever `reporter` is set. Until a host assigns a real
 * `EventReporter`, every reported event is dropped.
 */
package com.bytedance.lifeservice.crm.mediachooser.event

/**
 * The chooser's event labels and the reporter their events go to.
 */
class LabelStrings {
    companion object {
        // default reporter ignores every event
        @JvmField
        var reporter: EventReporter = object : EventReporter {
            override fun endEvent(
                eventList: List<String>?,
                keyMap: Map<String, String>?,
                content: String,
                source: String?,
                type: String?
            ) {
            }
        }

        //label 相关
        val labelImage = "图片" //图片
        val labelImageSelectPage = "图片选择页"
        val labelImagePreviewPage = "图片预览页"
        private val labelImageEdit = "图片编辑"
        val labelPhoneAlbum = "手机相册"
        val labelHalfScreenAlbum = "半屏相册"
        val labelFreeGallery = "免费图库"
        val labelMaterialLibrary = "素材库"
        val labelArticleImage = "文中图片"
        val labelEnter = "进入"
        val labelSelect = "选择"
        val labelDelete = "删除"
        val labelExit = "退出"
        private val labelCrop = "裁剪"
        private val labelFilter = "滤镜"
        private val labelSticker = "贴纸"
        private val labelBrush = "画笔"
        private val labelText = "文字"
        private val labelMosaic = "马赛克"
        private val undoAction = "undo"
        private val redoAction = "redo"
        /**
         * `actionEnter` has the same text as `labelEnter`, so an event cannot tell the two apart
         * by value alone.
         */
        val actionEnter = "进入"
        val actionChoose = "选中"
        val actionCancel = "取消"
        val actionFinish = "完成"
        private val actionGiveUp = "放弃"
        private val actionUnchanged = "未变更"

        // The names the chooser's pages read the labels under.
        @JvmStatic val moduleLabel get() = labelImage
        @JvmStatic val previewLabel get() = labelImagePreviewPage
        @JvmStatic val showLabel get() = labelEnter
        @JvmStatic val selectLabel get() = labelSelect
        @JvmStatic val checkboxLabel get() = actionChoose
        @JvmStatic val deleteLabel get() = labelDelete
        @JvmStatic val exitLabel get() = labelExit
        @JvmStatic val cancelLabel get() = actionCancel
        @JvmStatic val confirmLabel get() = actionFinish
        val pageLabel get() = labelImage
        val chooserLabel get() = labelImageSelectPage
        val localImageLabel get() = labelPhoneAlbum
        val materialLibraryLabel get() = labelMaterialLibrary
        val legalGalleryLabel get() = labelFreeGallery
        val contentImageLabel get() = labelArticleImage
        val trailingLabel get() = labelEnter
        val entryLabel get() = labelHalfScreenAlbum
        val sourceLabel get() = labelEnter
        val sceneLabel get() = labelImageSelectPage
        val labelB get() = labelImage
        val labelC get() = labelImageSelectPage
        val labelJ get() = labelArticleImage
        val labelW get() = labelEnter

        /**
         * This forwards to the current `reporter` at call time. Nullable arguments are passed
         * through as null, not replaced by defaults.
         */
        fun report(eventList: List<String>?, keyMap: Map<String, String>?, content: String, source: String?, type: String?) {
            reporter.endEvent(eventList, keyMap, content, source, type)
        }
    }
}
