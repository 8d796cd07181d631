@file:JvmName("LabelStrings")

package com.bytedance.lifeservice.crm.mediachooser.event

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
 * actionEnter has the same text as labelEnter, so events using either label cannot be told apart.
 */
val actionEnter = "进入"
val actionChoose = "选中"
val actionCancel = "取消"
val actionFinish = "完成"
private val actionGiveUp = "放弃"
private val actionUnchanged = "未变更"
