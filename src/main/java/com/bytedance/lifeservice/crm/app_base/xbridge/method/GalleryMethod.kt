/*
 * Declares the parameters of the openGallery bridge call for a concrete subclass to implement,
 * with an empty result model. Only images and index are required. The rest are optional lists,
 * flags and strings that adjust looping, downloading, closing, dismissal and tracking. List
 * parameters carry primitiveClassType so the framework knows their elements are strings.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

public abstract class GalleryMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<GalleryMethod.GalleryParams, GalleryMethod.GalleryResult>() {
  @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
  public interface GalleryParams : XBaseParamModel {
    /**
     * images is a required string list and index is a required Number, and nothing here bounds
     * index against images.size. For example, index 3 with two images points past the end, so code
     * using it as a position must check the range.
     */
    @get:XBridgeParamField(
      keyPath = "images",
      isGetter = true,
      primitiveClassType = String::class,
      required = true
    )
    public val images: List<String>

    @get:XBridgeParamField(
      keyPath = "index",
      isGetter = true,
      required = true
    )
    public val index: Number

    /**
     * thumb_images and description_list are optional string lists, and nothing here ties their
     * lengths to images.
     */
    @get:XBridgeParamField(
      keyPath = "thumb_images",
      isGetter = true,
      primitiveClassType = String::class,
      required = false
    )
    public val thumbImages: List<String>?

    @get:XBridgeParamField(
      keyPath = "description_list",
      isGetter = true,
      primitiveClassType = String::class,
      required = false
    )
    public val descriptionList: List<String>?

    @get:XBridgeParamField(
      keyPath = "needDownload",
      isGetter = true,
      required = false
    )
    /**
     * needDownload is a Number, while loop, show_close_button and drag_dismiss are nullable
     * Booleans, so the two kinds are read differently and each may be null.
     */
    public val needDownload: Number?

    @get:XBridgeParamField(
      keyPath = "loop",
      isGetter = true,
      required = false
    )
    public val loop: Boolean?

    @get:XBridgeParamField(
      keyPath = "show_close_button",
      isGetter = true,
      required = false
    )
    public val showCloseButton: Boolean?

    @get:XBridgeParamField(
      keyPath = "openType",
      isGetter = true,
      required = false
    )
    public val openType: String?

    @get:XBridgeParamField(
      keyPath = "drag_dismiss",
      isGetter = true,
      required = false
    )
    public val dragDismiss: Boolean?

    @get:XBridgeParamField(
      keyPath = "tracker_data",
      isGetter = true,
      required = false
    )
    /**
     * tracker_data arrives as a single String, not as a map.
     */
    public val trackerData: String?
  }

  @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
  public interface GalleryResult : XBaseResultModel

  public companion object {
    private val ticketIds: Map<String, Any> = mapOf("TicketID" to "24300")
  }

  /**
   * There is no results list, which matches the field-less GalleryResult.
   */
  @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(
    params = ["images", "index", "thumb_images", "description_list", "needDownload", "loop", "show_close_button", "openType", "drag_dismiss", "tracker_data"]
  )
  private val methodName: String = "openGallery"

  /**
   * PUBLIC access level, reported through the access override below.
   */
  private val methodAccess: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PUBLIC

  override val name: String get() = methodName

  override val access: IDLXBridgeMethod.Access get() = methodAccess
}
