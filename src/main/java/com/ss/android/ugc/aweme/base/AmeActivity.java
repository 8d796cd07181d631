/*
 * Base activity that adds shared behavior on top of AbsActivity: optional slide transitions and
 * swipe-back, EventBus registration, skin and night-mode tracking, ButterKnife binding, and a back
 * button for deep links. Nearly every method first asks the patch proxy whether a replacement
 * should run, and returns early if so. The skin type captured in onCreate is compared in onStart
 * to decide between recreating the activity and calling onSkinUpdated. The intent seen at
 * creation, or later through onNewIntent, is held in pendingIntent until onResume decides whether
 * to show the back button. onPause removes that button again. Subclasses opt in by overriding
 * hasSlideTransition, hasSwipeBack and isEventBusEnabled.
 */
package com.ss.android.ugc.aweme.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.aha.util.ConfigChangedListener;
import com.bytedance.ies.ugc.aha.util.ConfigurationUpdater;
import com.bytedance.ies.ugc.appcontext.AppMonitor;
import com.bytedance.ies.ugc.aweme.common.ui.R;
import com.bytedance.ies.uikit.base.AbsActivity;
import com.bytedance.ies.uikit.base.ActivityTransUtils;
import com.bytedance.router.SmartRouter;
import com.ss.android.ugc.aweme.analysis.Analysis;
import com.ss.android.ugc.aweme.analysis.AnalysisProvider;
import com.ss.android.ugc.aweme.app.event.EventMapBuilder;
import com.ss.android.ugc.aweme.base.ui.BackView;
import com.ss.android.ugc.aweme.base.utils.SwipeBackHelper;
import com.ss.android.ugc.aweme.common.MobClickHelper;
import com.ss.android.ugc.aweme.framework.analysis.CrashlyticsWrapper;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;
import com.ss.android.ugc.aweme.pad_api.common.IPadCommonService;
import com.ss.android.ugc.aweme.setting.DeepLinkBackUrlAllowList;
import com.ss.android.ugc.aweme.setting.TiktokSkinHelper;
import com.ss.android.ugc.aweme.setting.DayNightModeAb;
import com.ss.android.ugc.aweme.utils.NavigationBarUtils;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

// business logic common Activity
public class AmeActivity extends AbsActivity implements AnalysisProvider,
        SwipeBackHelper.SwipeStateListener {
	/**
	 * Patch redirect for this class. Each guarded method passes it to PatchProxy.proxy along with
	 * a method-specific id. When the result is supported, the method returns at once, using that
	 * result where it has a return value, and skips its own body.
	 */
	public static ChangeQuickRedirect redirect;

	protected SwipeBackHelper swipeHelper;
	private BackView backView;
	/**
	 * Holds the intent awaiting a back-button check. It is set in onCreate and onNewIntent and
	 * cleared when onResume shows the button, so the button is shown once per intent.
	 */
	private Intent pendingIntent;
	/**
	 * Stays -1 until onCreate sets it to 1 outside night mode or 0 in night mode; onStart then
	 * refreshes it from currentLocalSkin.
	 */
	protected int skinType = -1;

	public int getSkinType() {
		return skinType;
	}

	public boolean isEventBusEnabled() {
		return false;
	}

	public void onSkinUpdated() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, redirect, false, 24289).isSupported) {
			return;
		}
		// The slide-in override runs before super.onCreate and pairs with the slide-out override
		// applied in finish.
		if (hasSlideTransition())
			overrideSlideInTransition();
		super.onCreate(savedInstanceState);
		// Swipe-back is set up after super.onCreate, and only for subclasses whose hasSwipeBack
		// returns true.
		if (hasSwipeBack()) {
			initSwipeBack();
		}
		CrashlyticsWrapper.log("current page：" + getClass().getSimpleName());
		EventBus eventBus = EventBus.getDefault();
		// The isRegistered check prevents a second registration. Registration only happens when a
		// subclass enables EventBus, and onDestroy undoes it under the same condition.
		if (!eventBus.isRegistered(this)
				&& isEventBusEnabled()) {
			eventBus.register(this);
		}
		// Read through the overridden getIntent, so the stored intent is already the
		// router-converted one.
		pendingIntent = getIntent();
		skinType = (!TiktokSkinHelper.isNightMode()) ? 1 : 0;
		if (DayNightModeAb.INSTANCE.getMode() == DayNightModeAb.INSTANCE.getDarkModeGroup()) {
			int bgPrimary = ContextCompat.getColor(this, R.color.BGPrimary);
			// report pages whose background color differs from the expected dark-mode color
			if (bgPrimary != -15329245) {
				Map<String, Object> params = new HashMap<>();
				params.put("bg_primary", bgPrimary);
				params.put("current_page", getClass().getSimpleName());
				params.put("uiMode", getResources().getConfiguration().uiMode);
				TerminalMonitor.monitorStatusRate("douyin_show_error_day", 1, new JSONObject(params));
			}
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		if (PatchProxy.proxy(new Object[]{new Integer(layoutResID)}, this, redirect, false, 24293).isSupported) {
			return;
		}
		super.setContentView(layoutResID);
		// Binding follows super.setContentView so the views to bind already exist; subclasses can
		// turn it off through shouldBindButterKnife.
		if (shouldBindButterKnife()) {
			ButterKnife.bind(this);
		}
		setLightNavigationBar();
	}

	@Override
	public void setContentView(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, redirect, false, 24312).isSupported) {
			return;
		}
		super.setContentView(view);
		if (shouldBindButterKnife()) {
			ButterKnife.bind(this);
		}
		setLightNavigationBar();
	}

	private void setLightNavigationBar() {
		if (PatchProxy.proxy(new Object[0], this, redirect, false, 24291).isSupported) {
			return;
		}
		// Runs only on API level 26 exactly. The theme attribute is resolved there, and a nonzero
		// data value turns on the light navigation bar.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			Window window = getWindow();
			TypedValue typedValue = new TypedValue();
			getTheme().resolveAttribute(R.attr.windowLightNavigationBarCompat, typedValue, true);
			NavigationBarUtils.setLightNavigationBar(window, typedValue.data != 0);
		}
	}

	public boolean shouldBindButterKnife() {
		return true;
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, redirect, false, 24297).isSupported) {
			return;
		}
		EventBus eventBus = EventBus.getDefault();
		// Unregisters before super.onDestroy, mirroring the conditional registration in onCreate.
		if (isEventBusEnabled() && eventBus.isRegistered(this)) {
			eventBus.unregister(this);
		}
		super.onDestroy();
	}

	@Override
	public Intent getIntent() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 24298);
		if (result.isSupported) {
			return (Intent) result.result;
		}
		Intent intent = super.getIntent();
		// A non-null intent that is not yet a router intent is converted and stored back with
		// setIntent, so later calls read the converted one from super.getIntent.
		if (intent != null && !SmartRouter.isSmartIntent(intent)) {
			intent = SmartRouter.smartIntent(intent);
			setIntent(intent);
		}
		return intent;
	}

	@Override
	public void onStart() {
		if (PatchProxy.proxy(new Object[0], this, redirect, false, 24290).isSupported) {
			return;
		}
		// Compares the skin captured earlier with the current one. A diff of 1 calls recreate(),
		// yet onStart still runs its remaining steps. A diff of -1 keeps the activity and calls
		// onSkinUpdated once skinType has been refreshed.
		int diff = TiktokSkinHelper.needUpdateSkin(this, skinType);
		if (diff == 1) {
			recreate();
		}

		super.onStart();
		skinType = TiktokSkinHelper.currentLocalSkin();
		if (diff == -1) {
			onSkinUpdated();
		}
	}

	@Override
	public void onStop() {
		if (PatchProxy.proxy(new Object[0], this, redirect, false, 24288).isSupported) {
			return;
		}
		super.onStop();
	}

	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, redirect, false, 24310).isSupported) {
			return;
		}
		super.onPause();
		// Cleared after super.onPause, while onResume sets it before super.onResume, so the
		// monitor points at this activity between resume and pause.
		AppMonitor.INSTANCE.setCurrentActivity(null);
		hideBackButton();
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, redirect, false, 24308).isSupported) {
			return;
		}
		AppMonitor.INSTANCE.setCurrentActivity(this);
		super.onResume();
		// Showing the button consumes pendingIntent, so a later resume with no onNewIntent in
		// between checks a null intent.
		if (DeepLinkBackHelper
				.shouldShowBackButton(pendingIntent, getExcludeActivities())) {
			pendingIntent = null;
			showBackButton();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		if (PatchProxy.proxy(new Object[0], this, redirect, false, 24313).isSupported) {
			return;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onNewIntent(Intent intent) {
		if (PatchProxy.proxy(new Object[]{intent}, this, redirect, false, 24299).isSupported) {
			return;
		}
		super.onNewIntent(intent);
		// Keeps the new intent as passed in, without the router conversion getIntent applies, for
		// the next onResume check.
		pendingIntent = intent;
	}

	@Override
	public boolean isSwipeEnabled() {
		return true;
	}

	@Override
	public void onSwipeStateChanged(int state, View downView) {
	}

	@Override
	public boolean onViewDragged(View downView, View draggedView, float percent) {
		return false;
	}

	/**
	 * Sends an analytics event whose enter_from parameter is the activity class name given at
	 * construction.
	 */
	private static class EventLogger {
		public static ChangeQuickRedirect redirect;
		protected final String enterFrom;

		EventLogger(String enterFrom) {
			this.enterFrom = enterFrom;
		}

		public void logEvent(String action) {
			if (PatchProxy.proxy(new Object[]{action}, this, redirect, false, 24285).isSupported) {
				return;
			}
			MobClickHelper.onEventV3(action, EventMapBuilder.newBuilder()
					.appendParam("enter_from", enterFrom).builder());
		}
	}

	/**
	 * Logs back_button_show when the back view finishes drawing. It then removes itself if it is
	 * still the view's listener, so the show event is logged once per view.
	 */
	private static class BackShowLogger extends EventLogger implements BackView.DrawFinishListener {
		public static ChangeQuickRedirect redirect3;

		BackShowLogger(String enterFrom) {
			super(enterFrom);
		}

		@Override
		public void onDrawFinish(BackView backView) {
			if (PatchProxy.proxy(new Object[]{backView}, this, redirect3, false, 24286).isSupported) {
				return;
			}
			logEvent("back_button_show");
			if (backView.getDrawFinishListener() == this) {
				backView.setDrawFinishListener(null);
			}
		}
	}

	/**
	 * Logs back_button_click when DeepLinkBackHelper's back handler reports navigating back to an
	 * intent.
	 */
	private static class BackClickLogger extends EventLogger implements DeepLinkBackHelper.OnBackedToIntentListener {
		public static ChangeQuickRedirect redirect4;

		BackClickLogger(String enterFrom) {
			super(enterFrom);
		}

		@Override
		public void onBackedToIntent(Intent intent) {
			if (PatchProxy.proxy(new Object[]{intent}, this, redirect4, false, 24287).isSupported) {
				return;
			}
			logEvent("back_button_click");
		}
	}

	/**
	 * The same list feeds both the show check in onResume and the view creation in showBackButton;
	 * by default it comes from DeepLinkBackUrlAllowList.
	 */
	public String[] getExcludeActivities() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 24306);
		if (result.isSupported) {
			return (String[]) result.result;
		}
		return DeepLinkBackUrlAllowList.getAllowList();
	}

	private void showBackButton() {
		if (PatchProxy.proxy(new Object[0], this, redirect, false, 24304).isSupported) {
			return;
		}
		// Requires an intent and the main thread, because it changes the window's view hierarchy.
		if (getIntent() == null || !isMainThread())
			return;

		ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
		// Any earlier back view is removed first, so the decor view holds at most one.
		if (backView != null)
			contentView.removeView(backView);

		backView = DeepLinkBackHelper
				.createBackView(getIntent(), this, getExcludeActivities());
		backView.setDrawFinishListener(new BackShowLogger(getClass().getName()));
		// The click listener goes on a handler shared through the class, so the activity that most
		// recently showed its button replaces any earlier listener.
		DeepLinkBackHelper.backHandler.setOnBackedToIntentListener(new BackClickLogger(getClass().getName()));
		contentView.addView(backView);
	}

	public void hideBackButton() {
		if (PatchProxy.proxy(new Object[0], this, redirect, false, 24301).isSupported) {
			return;
		}
		// Does nothing when no button is shown or when called off the main thread. Nulling the
		// field makes a repeated call a no-op.
		if (backView == null || !isMainThread())
			return;

		ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
		contentView.removeView(backView);
		backView = null;
	}

	public boolean isMainThread() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 24300);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// True only when the calling thread's looper is the main looper; a thread without a looper
		// yields null and so false.
		return (Looper.getMainLooper() == Looper.myLooper());
	}

	public boolean hasSlideTransition() {
		return false;
	}

	public void overrideSlideInTransition() {
		if (PatchProxy.proxy(new Object[0], this, redirect, false, 24292).isSupported) {
			return;
		}
		overridePendingTransition(ActivityTransUtils.SLIDE_IN_RIGHT_NORMAL,
				ActivityTransUtils.SLIDE_OUT_LEFT_NORMAL);
	}

	public void overrideSlideOutTransition() {
		if (PatchProxy.proxy(new Object[0], this, redirect, false, 24309).isSupported) {
			return;
		}
		overridePendingTransition(ActivityTransUtils.SLIDE_IN_LEFT_NORMAL,
				ActivityTransUtils.SLIDE_OUT_RIGHT_NORMAL);
	}

	public boolean hasSwipeBack() {
		return false;
	}

	public void initSwipeBack() {
		if (PatchProxy.proxy(new Object[0], this, redirect, false, 24296).isSupported) {
			return;
		}
		swipeHelper = new SwipeBackHelper(this);
		swipeHelper.init();
		swipeHelper.addSwipeStateListener(this);
	}

	@Override
	public void finish() {
		if (PatchProxy.proxy(new Object[0], this, redirect, false, 24311).isSupported) {
			return;
		}
		super.finish();
		// Must follow super.finish, since overridePendingTransition applies to the transition that
		// finish just started.
		if (hasSlideTransition()) {
			overrideSlideOutTransition();
		}
	}

	@Override
	public Analysis getAnalysis() {
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (PatchProxy.proxy(new Object[]{newConfig}, this, redirect, false, 24295).isSupported) {
			return;
		}
		super.onConfigurationChanged(newConfig);
		// Handling beyond the superclass runs only through the pad service's
		// executeOperationInPadMode.
		ServiceManager.get().getService(IPadCommonService.class)
				.executeOperationInPadMode(() -> handleConfigChanged(newConfig));
	}

	/**
	 * Returns Unit so it can serve as the body of the lambda handed to the pad service. The shared
	 * updater receives the new configuration before registered listeners are notified.
	 */
	private Unit handleConfigChanged(Configuration newConfig) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{newConfig}, this, redirect, false, 24303);
		if (result.isSupported) {
			return (Unit) result.result;
		}
		ConfigurationUpdater.INSTANCE.update(newConfig);
		ConfigChangedListener.dispatch(this, newConfig);
		return null;
	}

}
