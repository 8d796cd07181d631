/*
 * Hosts a bottom-sheet style media picker that pages between tab fragments (local album, content
 * images, a legal gallery and a material library) and owns the shared header, bottom commit bar
 * and original-image toggle. onCreate reads the arguments into tab ids and flags, then
 * onCreateView binds views; binding wires listeners, builds the tab list and sets the starting
 * page, so the arguments must be read first. Tab fragments report back through the GalleryPageView
 * methods, which update the commit count, loading state and activity result. Closing runs a
 * slide-down and dim-out animation, and then the host activity is finished.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.bytedance.android.standard.tools.log.LevelLogger
import com.bytedance.android.standard.tools.string.NullSafeStringUtils
import com.bytedance.android.standard.tools.ui.SafeToastUtils
import com.bytedance.apm.trace.fps.FpsTracer
import com.bytedance.lifeservice.crm.mediachooser.R
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper
import com.bytedance.lifeservice.crm.mediachooser.data.AttachmentCache
import com.bytedance.lifeservice.crm.mediachooser.baseui.DragableRelativeLayout
import com.bytedance.lifeservice.crm.mediachooser.baseui.PagerSlidingTabStrip
import com.bytedance.lifeservice.crm.mediachooser.baseui.TabItem
import com.bytedance.lifeservice.crm.mediachooser.event.LabelStrings
import com.bytedance.lifeservice.crm.mediachooser.gallery.localalbum.NewLocalAlbumFragment
import com.bytedance.lifeservice.crm.mediachooser.gallery.page.AbsMediaFragment
import com.bytedance.lifeservice.crm.mediachooser.gallery.page.BaseMediaChooserFragment
import com.bytedance.lifeservice.crm.mediachooser.gallery.page.GalleryPageView
import com.bytedance.lifeservice.crm.mediachooser.gallery.view.MediaChooserViewPager
import com.bytedance.lifeservice.crm.mediachooser.image.views.CircleChecker
import com.bytedance.lifeservice.crm.mediachooser.model2.Toggle
import com.bytedance.lifeservice.crm.mediachooser.monitor.PickerPerformance
import com.bytedance.lifeservice.crm.mediachooser.settings.MediaSettings
import com.bytedance.lifeservice.crm.mediachooser.tab.MediaTabEnum
import com.bytedance.lifeservice.crm.mediachooser.tab.MediaTabHost
import com.bytedance.lifeservice.crm.mediachooser.tab.TabButtonView
import com.bytedance.lifeservice.crm.mediachooser.tab.contentimage.TabOfContentImageFragment
import com.bytedance.lifeservice.crm.mediachooser.tab.gallery.ILegalGalleryInputService
import com.bytedance.lifeservice.crm.mediachooser.tab.material.IMaterialInputService
import com.bytedance.lifeservice.crm.mediachooser.utils.DebouncedClickListener
import androidx.fragment.app.FragmentPagerAdapter
import com.bytedance.lifeservice.crm.mediachooser.utils.filterAllowedPaths
import com.bytedance.lifeservice.crm.mediachooser.utils.gone
import com.bytedance.lifeservice.crm.mediachooser.utils.hide
import com.bytedance.lifeservice.crm.mediachooser.utils.isAidValid
import com.bytedance.lifeservice.crm.mediachooser.utils.show
import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.messagebus.BusProvider
import org.json.JSONObject

/**
 * 图片选择器主页面
 */
open class MainMediaFragment : Fragment(), ViewPager.OnPageChangeListener, GalleryPageView {

  private var headView: View? = null
  private var bottomLayout: View? = null
  /**
   * True when the commit_btn_action argument is 1; the bottom bar is then gone for good, and
   * setBottomVisible ignores later requests.
   */
  private var hideBottomLayout = false
  private var fpsTracer: FpsTracer? = null
  /**
   * Set true only in onViewCreated; setDimAmount is a no-op until then, so drag or animation
   * callbacks that fire earlier do not touch the window.
   */
  var viewCreated = false
    private set


  /**
   * Assigned only when the local image tab is built; with no such tab it stays null, and back
   * press and drag dismiss skip the album calls.
   */
  private var localAlbumFragment: BaseMediaChooserFragment? = null
  private var draggableView: View? = null
  private var imageChooserView: View? = null
  private var draggableLayout: DragableRelativeLayout? = null
  private var tabStrip: PagerSlidingTabStrip? = null
  private var viewPager: MediaChooserViewPager? = null
  private var tabAdapter: TabFragmentPagerAdapter? = null
  private var cancelImage: ImageView? = null
  /**
   * Set by the enter and exit animators while they run; onPageFinish checks it so a second exit
   * animation never starts over one already playing.
   */
  private var animationRunning = false

  private var doneIcon: View? = null
  private var selectCountView: TextView? = null

  private var completeButton: TextView? = null

  private var commitButton: View? = null
  private var commitNumView: TextView? = null


  /**
   * 原图选择框布局
   */
  private var originWrapper: View? = null

  /**
   * 原图选择框
   */
  private var originChecker: CircleChecker? = null

  /**
   * 原图大小
   */
  private var originSizeView: TextView? = null

  /**
   * 原图默认选中
   */
  private var originDefaultChoose = false

  /**
   * 是否直接回调（为 true 时隐藏底部栏）
   */
  private var clickCallbackDirectly = false

  /**
   * 顶部分割线
   */
  private var topLayoutDivider: View? = null

  /**
   * 默认选中的TabId
   */
  private var recommendTabId = 1

  /**
   * 提交按钮文案
   */
  private var commitButtonText = "完成"


  /**
   * Shared with the local album fragment through setMediaSelection, and filled with the tab ids
   * and the starting tab in refreshTabs; it is reported once in onDestroy.
   */
  private val pickerState = PickerPerformance()
  private val tabItems: MutableList<TabItem> = ArrayList()
  private val tabIds: MutableList<String> = ArrayList()

  /**
   * 页面布局
   */
  private val layoutRes = R.layout.mediachooser_tab_style_main_fragment

  /**
   * Resolves the fragment on the pager's current page, or on page 0 before the pager exists; an
   * index past the list, or a fragment that is not a MediaTabHost, gives null.
   */
  private val currentTab: MediaTabHost?
    get() = tabItems.getOrNull(viewPager?.currentItem ?: 0)?.fragment as? MediaTabHost

  /**
   * Records the entry time and initialises the image engine before the fragment's own setup, and
   * reads the arguments before the views are created, because bindViews depends on them.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    pickerState.recordEnter()
    MediaSettings.INSTANCE.imageEngine.init()
    super.onCreate(null)
    viewCreated = false
    readArguments()
  }

  /**
   * With no arguments the host activity is finished at once through refreshPage. Otherwise
   * recommend_tab_id defaults to -1 here, so refreshTabs falls back to the local image tab. An
   * empty or fully filtered tab_list still leaves one tab: local image.
   */
  private fun readArguments() {
    val arguments = arguments
    if (arguments == null) {
      this.refreshPage()
      return
    }
    this.originDefaultChoose = arguments.getBoolean("origin_default_choose")
    this.clickCallbackDirectly = arguments.getBoolean("key_click_callback_directly")
    hideBottomLayout = arguments.getInt("commit_btn_action", 0) == 1
    recommendTabId = arguments.getInt("recommend_tab_id", -1)
    commitButtonText = arguments.getString("commit_button_text", "完成")
    tabIds.clear()
    tabIds.addAll(filterAllowedPaths(arguments.getStringArrayList("tab_list")))
    if (tabIds.isEmpty()) {
      tabIds.add(MediaTabEnum.LOCAL_IMAGE.key)
    }
  }

  /**
   * Inflates the layout and binds every view synchronously; the FPS tracer is created here but
   * starts only in onResume.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(layoutRes, container, false)
    bindViews(view)
    initFpsTracer()

    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewCreated = true
  }

  /**
   * Reports the performance data and releases the image engine that onCreate initialised; the
   * attachment cache is cleared after super.onDestroy, so the child fragments have already been
   * torn down.
   */
  override fun onDestroy() {
    pickerState.reportPerformance()
    MediaSettings.INSTANCE.imageEngine.release()
    super.onDestroy()
    AttachmentCache.getInstance().clear()
  }

  /**
   * Order matters here. The views must be found before setupListeners attaches the adapter,
   * refreshTabs needs the adapter to compute positions, and visibility updates need currentTab,
   * which exists only after refreshTabs has run.
   */
  private fun bindViews(root: View) {
    tabStrip = root.findViewById(R.id.tabs)
    topLayoutDivider = root.findViewById(R.id.top_layout_divider)
    viewPager = root.findViewById(R.id.view_pager)
    imageChooserView = root.findViewById(R.id.image_chooser)
    cancelImage = root.findViewById(R.id.cancel_img)
    doneIcon = root.findViewById(R.id.ic_done)
    selectCountView = root.findViewById(R.id.show_select_count)
    completeButton = root.findViewById(R.id.complete_btn)
    headView = root.findViewById(R.id.head)

    commitButton = root.findViewById(R.id.commit_btn)
    root.findViewById<TextView>(R.id.tv_commit_btn)?.text = commitButtonText

    // Commit reports an insert event for the current tab, then asks that tab to refresh; with no
    // MediaTabHost on the current page, nothing happens.
    commitButton?.setOnClickListener {
      currentTab?.apply {
        reportInsertSuccess()
        refreshTab()
      }
    }

    commitNumView = root.findViewById(R.id.tv_commit_num)
    originChecker = root.findViewById(R.id.origin_checker)

    originSizeView = root.findViewById(R.id.tv_origin_size)

    originWrapper = root.findViewById(R.id.origin_wrapper_ll)
    // Applies the origin_default_choose argument before any tab is built, so canEdit reflects it
    // from the start.
    originChecker?.check = originDefaultChoose

    bottomLayout = root.findViewById(R.id.bottom_layout)
    if (hideBottomLayout) {
      bottomLayout?.gone()
    }
    draggableLayout = root.findViewById(R.id.draggable_layout)
    draggableView = draggableLayout
    setupListeners()
    onViewsBound(headView, bottomLayout, draggableLayout, viewPager)
    refreshTabs()
    updateOriginVisibility()
    // When the click-callback-directly mode is on, the bottom bar starts hidden, unless
    // hideBottomLayout has already made it gone.
    setBottomVisible(!clickCallbackDirectly)
  }

  /** A subclass that caches its views by id drops them here; this fragment caches none. */
  open fun clearViewCache() {
  }

  /**
   * Hook for subclasses to adjust the bound views; it runs before the tabs are built, so
   * currentTab is not yet available inside it.
   */
  open fun onViewsBound(headView: View?,
                        bottomLayout: View?,
                        draggableLayout: DragableRelativeLayout?,
                        viewPager: MediaChooserViewPager?) {
  }


  /**
   * Changes the host window's dim; the values passed here run from 0 (no dim) to 0.5 (full
   * backdrop).
   */
  open fun setDimAmount(dimAmount: Float) {
    if (!viewCreated) {
      return
    }
    activity?.window?.setDimAmount(dimAmount)
  }

  private fun setupListeners() {
    cancelImage?.setOnClickListener {
      handleBackPress()
    }
    doneIcon?.gone()

    // The adapter reads tabItems lazily, so it can be attached before refreshTabs fills the list;
    // it then calls notifyDataSetChanged.
    tabAdapter = TabFragmentPagerAdapter(childFragmentManager)
    viewPager?.adapter = tabAdapter
    viewPager?.overScrollMode = View.OVER_SCROLL_NEVER
    // Keeps up to three pages on each side alive, so with four tabs or fewer no tab fragment is
    // destroyed while paging.
    viewPager?.offscreenPageLimit = 3
    tabStrip?.setViewPager(viewPager)
    tabStrip?.setOnPageChangeListener(this)


    draggableLayout?.setOnDragListener(object : DragableRelativeLayout.OnDragListener {

      override fun onDragStart() {
      }

      // After a drag-to-dismiss the enter animator runs, and its end callback finishes the
      // activity through refreshPage; the album reload is requested first.
      override fun onDragDismiss() {
        startEnterAnimation()
        localAlbumFragment?.reloadMedia()
      }

      override fun onDragReset() {

      }

      // Dims in step with how far the sheet is dragged down: height 1000 and top 400 give (1 -
      // 0.4) * 0.5 = 0.3, and top 0 gives the full 0.5. The height is clamped to 1 so that a view
      // not yet laid out does not divide by zero.
      override fun onDragTouch() {
        imageChooserView?.apply {
          val total = if (height > 0) height else 1
          setDimAmount((1.0f - (top * 1.0 / total).toFloat()) * 0.5f)
        }
      }

    })

    originWrapper?.setOnClickListener(object : DebouncedClickListener() {

      override fun onDebouncedClick(view: View) {
        // A null checker counts as unchecked, so the first tap always turns it on.
        val newChosen = originChecker?.check != true
        originChecker?.check = newChosen
        if (newChosen) {
          originSizeView?.visibility = View.VISIBLE
        } else {
          // INVISIBLE rather than GONE keeps the size label's space, so the checker does not shift
          // when toggled.
          originSizeView?.visibility = View.INVISIBLE
        }
        // Every tab gets the new state, not only the visible one, and a Toggle event is posted on
        // the bus for any other listener.
        for (item in getTabItems()) {
          val tab = item.fragment as? MediaTabHost
          tab?.setTabSelected(newChosen)
        }
        BusProvider.post(Toggle(newChosen))
      }

    })
  }

  fun getTabItems(): List<TabItem> {
    return tabItems
  }

  /**
   * 刷新 tabs
   */
  private fun refreshTabs() {
    // Rebuilds from tabIds every time, and ids whose createTab returns null are dropped. Positions
    // therefore follow tabItems, not tabIds, and the pickerState.curTab lookup below indexes
    // tabIds by a pager position.
    tabItems.clear()
    buildTabs()
    viewPager?.adapter?.notifyDataSetChanged()
    tabStrip?.notifyDataSetChanged()
    // recommendTabId is used directly as a pager position. Any negative value, such as the -1
    // default, falls back to the local image tab's position, and 0 is used when the adapter is
    // missing.
    val position = if (recommendTabId >= 0) recommendTabId else tabAdapter?.getTabPosition(MediaTabEnum.LOCAL_IMAGE.key)
        ?: 0
    viewPager?.currentItem = position
    pickerState.tabList.clear()
    if (tabIds.size > 0) {
      pickerState.tabList.addAll(tabIds)
    }

    // Guards the tabIds lookup so that a recommended position past the end records no current tab
    // instead of throwing.
    if (position in 0 until tabIds.size) {
      pickerState.curTab = tabIds[position]
    }
  }

  /**
   * 构建所有 tabs
   */
  private fun buildTabs() {
    for (tabId in tabIds) {
      val tab = createTab(tabId)
      if (tab != null) {
        tabItems += tab
      }
    }
    // With three or more tabs the strip sits to the right of the cancel button and drops its tab
    // padding so that all tabs fit.
    if (tabItems.size > 2) {
      (tabStrip?.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.RIGHT_OF, R.id.cancel_img)
      tabStrip?.setTabPadding(0)
    }
  }

  /**
   * 创建单个 Tab
   *
   * @param tabId String
   * @return TabItem?
   */
  private fun createTab(tabId: String): TabItem? {
    // Returns null for an unknown id, a detached fragment, or a service that is absent or declines
    // to supply a fragment; buildTabs then simply omits the tab.
    val context = context ?: return null
    val tab = PagerSlidingTabStrip.Tab(tabId)
    val fragment: AbsMediaFragment?
    if (MediaTabEnum.LOCAL_IMAGE.key == tabId) {
      // 本地图片
      localAlbumFragment = NewLocalAlbumFragment(this)
      localAlbumFragment?.setMediaSelection(pickerState)
      fragment = localAlbumFragment
      tab.view = TabButtonView(context).apply {
        setText(MediaTabEnum.LOCAL_IMAGE.text)
        setDropIconEnable(true)
      }

      // Tapping the local tab while it is already selected opens the album list; otherwise the
      // pager jumps to it without a scroll animation.
      tab.setOnClickListener {
        val position = tabAdapter?.getTabPosition(tabId) ?: 0
        // 如果当前已经是本地图片选中状态, 再点一下这个tab, 弹出相册列表
        if (viewPager?.currentItem == position) {
          localAlbumFragment?.onAlbumClicked()
        } else {
          viewPager?.setCurrentItem(position, false)
        }
      }
    } else if (MediaTabEnum.CONTENT_IMAGE.key == tabId) {
      tab.view = TabButtonView(context).apply {
        setText(MediaTabEnum.CONTENT_IMAGE.text)
      }
      fragment = TabOfContentImageFragment(this)
    } else if (MediaTabEnum.LEGAL_GALLERY.key == tabId) {
      val service = ServiceManager.getService(ILegalGalleryInputService::class.java)
      // The legal gallery appears only when its service exists, allows showing, and returns a
      // fragment.
      if (service != null && service.shouldShowLegalGalleryFragment()) {
        val useLegalGallery = service.getLegalGalleryFragment(this@MainMediaFragment)
        if (useLegalGallery == null) {
          return null
        } else {
          fragment = useLegalGallery
        }
        tab.view = TabButtonView(context).apply {
          setText(MediaTabEnum.LEGAL_GALLERY.text)
        }
      } else { // 未配置合法图库 Fragment
        return null
      }
    } else if (MediaTabEnum.MATERIAL_LIBRARY.key == tabId) {
      // 素材库
      val service = ServiceManager.getService(IMaterialInputService::class.java) ?: return null
      val useMaterial = service.getMaterialChooseFragment(this@MainMediaFragment)
      if (useMaterial == null) {
        return null
      } else {
        fragment = useMaterial
      }
      tab.view = TabButtonView(context).apply {
        setText(MediaTabEnum.MATERIAL_LIBRARY.text)
      }
    } else {
      return null
    }
    // Each tab fragment receives this fragment's own argument bundle, so tab fragments read the
    // same keys, such as origin_default_choose.
    fragment?.arguments = arguments
    return TabItem(tab, fragment)
  }

  /**
   * Called by tab fragments while media loads; the loading state is forwarded to the local tab's
   * drop icon, and the top divider is hidden until loading ends.
   */
  override fun setLoading(loading: Boolean) {
    val tab = tabAdapter?.findTabById(MediaTabEnum.LOCAL_IMAGE.key)
    val tabView = tab?.view
    if (tabView is TabButtonView) {
      tabView.setDropIconState(loading)
    }
    if (loading) {
      topLayoutDivider?.hide()
    } else {
      topLayoutDivider?.show()
    }
  }

  /**
   * The count is the current tab's selection count: 0 gives an empty label and a half-transparent,
   * unclickable commit button, and 3 gives the label " (3)" with the button enabled.
   */
  override fun setCurrentPage(count: Int) {
    if (count <= 0) {
      commitNumView?.text = ""
      commitButton?.isClickable = false
      commitButton?.alpha = 0.5f // 按钮为半透明状态
    } else {
      commitNumView?.text = " ($count)"
      commitButton?.isClickable = true
      commitButton?.alpha = 1.0f // 按钮为正常不透明状态
    }
  }

  override fun onResume() {
    super.onResume()

    // Refreshes the commit count on return, since the selection may have changed while this
    // fragment was paused.
    currentTab?.let { setCurrentPage(it.getTabIndex()) }
    fpsTracer?.start()
  }

  override fun onPause() {
    super.onPause()

    fpsTracer?.stop()
  }

  /**
   * Slides the chooser from its place down by a full screen height while the dim fades from 0.5 to
   * 0 over 350 ms, then finishes the activity. A second call made while an animation is running is
   * ignored.
   */
  override fun onPageFinish() {
    val context = context ?: return
    val translationAnimation = ObjectAnimator.ofFloat(imageChooserView, "translationY",
        0f, SafeToastUtils.getScreenHeight(context).toFloat())
    val transparentAnimation = ValueAnimator.ofFloat(1f, 0f)
    transparentAnimation.addUpdateListener { animation ->
      val progress = animation.animatedValue as Float
      setDimAmount(0.5f * progress)
    }
    val animatorSet = AnimatorSet()
    animatorSet.duration = 350
    animatorSet.playTogether(translationAnimation, transparentAnimation)
    animatorSet.interpolator = easeInInterpolator
    animatorSet.addListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animation: Animator) {
        animationRunning = true
      }

      override fun onAnimationEnd(animation: Animator) {
        animationRunning = false
        refreshPage()
      }

      override fun onAnimationCancel(animation: Animator) {}
      override fun onAnimationRepeat(animation: Animator) {}
    })

    if (!animationRunning) {
      animatorSet.start()
    }
  }

  /**
   * The animator's own 0 to 1 value is not used; each frame recomputes the dim from the chooser's
   * current top, the same way as onDragTouch. When it ends, the activity is finished through
   * refreshPage.
   */
  fun startEnterAnimation() {
    val animator = ValueAnimator.ofFloat(0f, 1f)
    animator.addUpdateListener { animation ->
      imageChooserView?.apply {
        val total = if (height > 0) height else 1
        setDimAmount((1.0f - 1.0f * top / total) * 0.5f)
      }
    }
    animator.duration = 350
    animator.interpolator = easeInInterpolator
    animator.addListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animation: Animator) {
        animationRunning = true
      }

      override fun onAnimationEnd(animation: Animator) {
        animationRunning = false
        refreshPage()
      }

      override fun onAnimationCancel(animation: Animator) {}
      override fun onAnimationRepeat(animation: Animator) {}
    })
    animator.start()
  }


  /**
   * Whether multi-select is on is read before refreshData runs. The exit animation plays only when
   * single-select is in force and the album fragment has no activity. With no local album
   * fragment, both checks pass, so the page closes.
   */
  fun handleBackPress() {
    val isMultiSelect = localAlbumFragment?.isMultiSelect() ?: false
    localAlbumFragment?.refreshData()
    if (!isMultiSelect && localAlbumFragment?.activity == null) {
      this.onPageFinish()
    }
  }

  /**
   * Starts from the gd_ext_json argument. If that JSON fails to parse, the initial empty object is
   * returned and no fields are added. owner_key is always written, and is_from_inner_image_picker
   * defaults to 0 when absent or JSON null.
   */
  open fun buildEventParams(): JSONObject {
    var extParamJson = JSONObject()
    val extParamStr = arguments?.getString("gd_ext_json") ?: ""
    try {
      extParamJson = if (NullSafeStringUtils.isEmpty(extParamStr)) {
        JSONObject()
      } else {
        JSONObject(extParamStr)
      }
      extParamJson.put("multi_publisher_type", arguments?.getString("owner_key") ?: "")
      if (extParamJson.isNull("is_from_inner_image_picker")) {
        extParamJson.put("is_from_inner_image_picker", 0)
      }
    } catch (e: Exception) {
    }
    return extParamJson
  }

  /**
   * The first setBottomVisible(true) is overridden at once by the tab's own enabled state; a tab
   * that is not a MediaTabHost hides the bar.
   */
  override fun onPageSelected(position: Int) {
    setBottomVisible(true)
    val count = currentTab?.getTabIndex() ?: 0
    setCurrentPage(count)
    setBottomVisible(currentTab?.isTabEnabled() ?: false)
    updateOriginVisibility()
  }

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

  override fun onPageScrollStateChanged(state: Int) {}

  /**
   * 更新原图选项的显示状态
   */
  private fun updateOriginVisibility() {
    // The original-image row is shown only when the current tab reports itself visible and
    // isAidValid() is false.
    if (currentTab?.isTabVisible() != true || isAidValid()) {
      originWrapper?.visibility = View.GONE
    } else {
      originWrapper?.visibility = View.VISIBLE
    }
  }

  /**
   * hideBottomLayout takes precedence over every caller, including onPageSelected and bindViews.
   */
  open fun setBottomVisible(visible: Boolean) {
    if (hideBottomLayout) return
    if (visible) {
      SafeToastUtils.setVisibilitySafe(bottomLayout, View.VISIBLE)
    } else {
      SafeToastUtils.setVisibilitySafe(bottomLayout, View.GONE)
    }
  }

  /**
   * All three counts are first set to 0, then only the current tab's source is filled. For
   * example, two items picked on the material tab send material_image_count 2 and 0 for the
   * others. A JSON error is logged, and the event is still sent.
   */
  private fun reportInsertSuccess() {
    val tab = currentTab ?: return
    val json = buildEventParams()
    try {
      json.apply {
        put("phone_image_count", 0)
        put("gallery_image_count", 0)
        put("material_image_count", 0)
        val count = tab.getTabIndex()
        when (tab) {
          is NewLocalAlbumFragment -> put("phone_image_count", count)
          else -> {
            // Tabs that are not the local album are told apart by their mediaTab key; the
            // content-image tab matches neither case and leaves every count at 0.
            when (tab.mediaTab.key) {
              MediaTabEnum.LEGAL_GALLERY.key -> put("gallery_image_count", count)
              MediaTabEnum.MATERIAL_LIBRARY.key -> put("material_image_count", count)
            }
          }
        }
        put("upload_type", "normal_image_picker_upload")
      }
    } catch (e: Exception) {
      LevelLogger.e("MainMediaFragment", e.toString())
    }
    AppLogNewUtils.onEventV3("editor_pic_insert_success", json)
  }

  /**
   * The text shown in the original-size label is the text the tab sends as a title.
   */
  override fun showTitle(text: String) {
    originSizeView?.text = text
  }

  private fun initFpsTracer() {
    fpsTracer = FpsTracer("media_chooser_new_scene")
  }


  override fun isFullscreen(): Boolean = false

  /**
   * Editing is allowed only while the original-image row is visible and its checker is checked.
   */
  override fun canEdit(): Boolean = originWrapper.let { it != null && it.visibility == View.VISIBLE } && originChecker?.check == true

  override fun handleResult(resultCode: Int, result: Intent?) {
    activity?.setResult(resultCode, result)
  }

  override fun getPreviewArgs(): Bundle {
    return Bundle()
  }

  override fun showMedia(media: AlbumHelper.MediaInfo) {
  }

  /**
   * Finishes the host activity unless it is already finishing; exit and enter animations both end
   * here.
   */
  override fun refreshPage() {
    if (activity?.isFinishing != true) {
      activity?.finish()
    }
  }

  override fun dismissDialog() {

  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    activity?.setResult(resultCode, data)
  }

  override fun canShare(): Boolean {
    return false
  }

  inner class TabFragmentPagerAdapter(fragmentManager: FragmentManager) :
      FragmentPagerAdapter(fragmentManager), PagerSlidingTabStrip.Tab.TabProvider {
    /**
     * Starts at -1 so that the first primary page is always reported.
     */
    private var lastPrimaryPosition = -1

    /**
     * Reads tabItems each time, so notifyDataSetChanged after refreshTabs is enough to reflect a
     * rebuilt list.
     */
    override fun getItem(position: Int): Fragment = getTabItems()[position].fragment!!

    override fun getCount(): Int = getTabItems().size

    override fun getTabInfo(position: Int): PagerSlidingTabStrip.Tab? = when (getTabItems().isEmpty()) {
      true -> null
      false -> when (position >= 0 && position < getTabItems().size) {
        true -> getTabItems().getOrNull(position)?.tab ?: null
        false -> null
      }
    }

    fun findTabById(tabId: String): PagerSlidingTabStrip.Tab? = when (TextUtils.isEmpty(tabId)) {
      true -> null
      false -> getTabItems().firstOrNull { it.tab?.id == tabId }?.tab ?: null
    }

    /**
     * Returns -1 for an empty or unknown id, which refreshTabs then uses as the starting position
     * unless recommendTabId is set.
     */
    fun getTabPosition(tabId: String): Int = when (TextUtils.isEmpty(tabId)) {
      true -> -1
      false -> getTabItems().indexOfFirst { it.tab?.id == tabId }
    }

    fun getTabId(position: Int): String = getTabInfo(position)?.id ?: ""

    /**
     * ViewPager calls this repeatedly for the same page, so the report is sent only when the
     * primary position changes. Ids outside the four known tabs send nothing, yet still update
     * lastPrimaryPosition.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
      super.setPrimaryItem(container, position, obj)

      if (lastPrimaryPosition == position) {
        return
      }

      lastPrimaryPosition = position
      val id = getTabId(position)
      val label: String
      when {
        MediaTabEnum.LOCAL_IMAGE.key == id -> label = LabelStrings.localImageLabel
        MediaTabEnum.MATERIAL_LIBRARY.key == id -> label = LabelStrings.materialLibraryLabel
        MediaTabEnum.LEGAL_GALLERY.key == id -> label = LabelStrings.legalGalleryLabel
        MediaTabEnum.CONTENT_IMAGE.key == id -> label = LabelStrings.contentImageLabel
        else -> return
      }
      val tabs = ArrayList<String>()
      tabs.add(LabelStrings.pageLabel)
      tabs.add(LabelStrings.chooserLabel)
      tabs.add(label)
      tabs.add(LabelStrings.trailingLabel)
      LabelStrings.report(tabs, null, "", null, null)
    }
  }

  companion object {
    /**
     * Cubic Bezier curve with control points (0.26, 0) and (0.6, 0.2), so the motion starts slowly
     * and speeds up; it is shared by the enter and exit animations.
     */
    private val easeInInterpolator = PathInterpolatorCompat.create(0.26f, 0f, 0.6f, 0.2f)

  }
}
