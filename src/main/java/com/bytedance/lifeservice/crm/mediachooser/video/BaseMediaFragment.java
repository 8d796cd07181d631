/*
 * Pauses playback when a phone call rings and resumes it when the call ends, and holds an
 * audio-focus helper for its subclasses. onCreate builds the helper, a call-state listener and the
 * telephony service. onResume registers the listener and onPause unregisters it, so calls are only
 * watched while the fragment is resumed. Each change reaches handleCallState through a weak
 * reference, and pausedByCall records whether a resume is owed. The call hooks, the
 * shouldPauseOnCall gate and the focus callbacks do nothing here, so subclasses supply the
 * behavior.
 */
package com.bytedance.lifeservice.crm.mediachooser.video;

import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.fragment.app.Fragment;

import com.bytedance.android.standard.tools.log.LevelLogger;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.lang.ref.WeakReference;

public class BaseMediaFragment extends Fragment implements AudioFocusListener {
  private TelephonyManager telephonyManager;
  private CallStateListener callStateListener;
  /**
   * Set only when a ringing call actually paused playback and cleared when idle resumes it, so an
   * idle state after a call that paused nothing triggers nothing.
   */
  private boolean pausedByCall;
  /**
   * Created in onCreate, so startCallMonitor and stopCallMonitor need onCreate to have run first.
   */
  private AudioFocusHelper monitor;
  public static ChangeQuickRedirect patchRedirect;

  public void pauseForCall() {
  }

  /**
   * Returns false here, so unless a subclass overrides it a ringing call pauses nothing and
   * pausedByCall stays false.
   */
  public boolean shouldPauseOnCall() {
    return false;
  }

  public void resumeFromCall() {
  }

  @Override
  public void onFocusLost() {
  }

  @Override
  public void onFocusGained() {
  }

  /**
   * callState uses TelephonyManager values. Ringing pauses only if shouldPauseOnCall() agrees, and
   * records that it did. Idle resumes only what a call paused, and otherwise does nothing.
   * Off-hook and any other value are ignored.
   */
  public void handleCallState(int callState) {
    // Every method here first offers the call to PatchProxy.proxy and runs its own body only when
    // the result is not supported.
    if (!PatchProxy.proxy(new Object[]{Integer.valueOf(callState)}, this, patchRedirect, false, 6145).isSupported) {
      switch (callState) {
        default:
          return;
        case TelephonyManager.CALL_STATE_RINGING:
          if (shouldPauseOnCall()) {
            pauseForCall();
            pausedByCall = true;
            return;
          }
          break;
        case TelephonyManager.CALL_STATE_IDLE:
          if (pausedByCall) {
            resumeFromCall();
            pausedByCall = false;
            return;
          }
          return;
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 6146).isSupported) {
      super.onCreate(savedInstanceState);
      // The helper gets the application context, and this fragment as its AudioFocusListener.
      monitor = new AudioFocusHelper(getContext().getApplicationContext(), this);
      callStateListener = new CallStateListener(this);
      // "phone" is the telephony service name, so the cast yields the TelephonyManager.
      telephonyManager = (TelephonyManager) getActivity().getSystemService("phone");
    }
  }

  @Override
  public void onDestroy() {
    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6149).isSupported) {
      super.onDestroy();
      // With both nulled, a later onResume or onPause skips registration because each checks them
      // for null.
      callStateListener = null;
      telephonyManager = null;
    }
  }

  @Override
  public void onResume() {
    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6148).isSupported) {
      super.onResume();
      if (telephonyManager != null && callStateListener != null) {
        // Any Throwable from registration is only logged, so the fragment keeps working without
        // call-state events.
        try {
          telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Throwable e) {
          LevelLogger.e(e.toString());
        }
      }
    }
  }

  @Override
  public void onPause() {
    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6150).isSupported) {
      super.onPause();
      if (telephonyManager != null && callStateListener != null) {
        try {
          // LISTEN_NONE unregisters the listener, so no call events reach a paused fragment.
          telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Throwable e) {
          LevelLogger.e(e.toString());
        }
      }
    }
  }

  public void startCallMonitor() {
    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6151).isSupported) {
      // Requests audio focus through the helper.
      monitor.requestFocus(getContext().getApplicationContext());
    }
  }

  public void stopCallMonitor() {
    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6147).isSupported) {
      // Gives up the audio focus that startCallMonitor requested.
      monitor.abandonFocus(getContext().getApplicationContext());
    }
  }

  private static class CallStateListener extends PhoneStateListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Held weakly so a registered listener does not keep the fragment reachable; events that
     * arrive after it is collected are dropped by the null checks below.
     */
    private WeakReference<BaseMediaFragment> fragmentRef = null;

    public CallStateListener(BaseMediaFragment mediaFragment) {
      fragmentRef = new WeakReference<>(mediaFragment);
    }

    @Override
    public void onCallStateChanged(int callState, String phoneNumber) {
      // The phone number is ignored; only the call state is forwarded.
      if (!PatchProxy.proxy(new Object[]{Integer.valueOf(callState), phoneNumber}, this,
          patchRedirect, false, 6144).isSupported && this.fragmentRef != null && this.fragmentRef
          .get() != null) {
        (this.fragmentRef.get()).handleCallState(callState);
      }
    }
  }
}
