/*
 * Records the camera frames seen during face detection into an mp4 file under the app's files
 * directory, then checks that file and keeps, deletes or uploads it according to the record
 * policy. feedFrame drives a small state machine. The first frame seen in WAIT starts a recorder
 * on a background thread, and frames that arrive while RECORDING are copied and written in order
 * on a single writer thread. stopRecording moves the state to STOPPING and finishes the work on
 * the host's handler. configure must first be given a positive policy or forcePolicy, because
 * otherwise every frame is ignored. The host supplies the context, the handler, the upload result
 * listener and event logging.
 */
package com.ss.android.bytedcert.face;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.ss.android.bytedcert.callback.VerifyCallbacks.VerifySuccessListener;
import com.ss.android.bytedcert.media.video.recorder.FrameRecorder;
import com.ss.android.bytedcert.media.video.recorder.VideoRecorder;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.bytedcert.utils.CertFileUtils;
import com.ss.android.bytedcert.utils.EventReporter;
import com.ss.android.bytedcert.utils.FileNameUtils;
import com.ss.android.cert.manager.InitParamHolder;
import com.ss.android.cert.manager.constants.CertConstants.ErrorConstants;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.BoolResult;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceDetectionRecorder {

  /**
   * Chooses what handleStopResult does when confirmation is requested: 1 keeps the file, 2 uploads
   * and waits, and 3 uploads in the background. A value of zero or less disables recording unless
   * forcePolicy is set.
   */
  private int recordPolicy;
  /**
   * Enables recording even with a non-positive policy, and makes a stop without confirmation
   * upload the file; the events then report policy 4.
   */
  private boolean forcePolicy;
  private FrameRecorder mediaRecorder;
  /**
   * Volatile so that unlocked reads see the latest value, while the WAIT-to-STARTING check and all
   * writes happen under stateLock.
   */
  private volatile RecordState state = RecordState.WAIT;
  private final Object stateLock = new Object();
  private String recordPath;
  // One writer thread at most, in order; it ends when idle so no thread outlives the recorder.
  private final Executor frameWriter = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS,
      new LinkedBlockingQueue<Runnable>());
  /**
   * Makes the frame_1 step report only once per recording; reset clears it.
   */
  private boolean firstFrameReported = false;

  private RecorderHost host;

  private void setState(RecordState state) {
    synchronized (stateLock) {
      this.state = state;
    }
  }

  /**
   * A call with a non-positive policy and forcePolicy false returns early and leaves earlier
   * settings and the host unchanged.
   */
  public void configure(int recordPolicy, boolean forcePolicy, RecorderHost host) {
    //noinspection PointlessBooleanExpression,ConstantConditions
    if(recordPolicy <= 0 && forcePolicy == false){
      return;
    }
    this.recordPolicy = recordPolicy;
    this.forcePolicy = forcePolicy;
    this.host = host;
    setState(RecordState.WAIT);
  }

  public void feedFrame(final byte[] data, final int width, final int height) {
    //noinspection PointlessBooleanExpression,ConstantConditions
    if(recordPolicy <= 0 && forcePolicy == false){
      return;
    }
    RecordState curState;
    synchronized (stateLock) {
      curState = state;
      if (curState == RecordState.WAIT) {
        state = RecordState.STARTING;
      }
    }
    if (curState == RecordState.WAIT) {
      // The frame seen in WAIT moves the state to STARTING before submitting the start task, so
      // only one start task is queued.
      ThreadPlus.submitRunnable(new Runnable() {
        @Override
        public void run() {
          startRecording(width, height);
        }
      });
    } else if (curState == RecordState.STARTING) {
      CertLogger.debug("FaceDetectionRecorder", "recorder starting,skip");
    } else if (curState == RecordState.RECORDING) {
      // The writer runs later on another thread, so it gets its own copy of this frame's bytes in
      // case the caller's buffer changes afterward.
      final byte[] frameCopy = new byte[data.length];
      System.arraycopy(data, 0, frameCopy, 0, data.length);
      // Captures the current recorder so that a later reset, which nulls mediaRecorder, does not
      // affect writes already queued. The timestamp is taken in microseconds when the write runs,
      // not when the frame arrived.
      final FrameRecorder recorder = mediaRecorder;
      frameWriter.execute(new Runnable() {
        @Override
        public void run() {
          if (recorder != null) {
            recorder.writeFrame(frameCopy, frameCopy.length, System.nanoTime() / 1000);
          }
        }
      });
      if (!firstFrameReported) {
        firstFrameReported = true;
        EventReporter.report(
            new EventReporter.Event("flow_step", FaceFlowTracker.buildEvent("record", "frame_1")));
      }
    }
  }

  private String createRecordPath() {
    String fileName = FileNameUtils.generateFileName();
    return CertFileUtils.getFilesDirPath(host.getContext(), fileName + "_src.mp4");
  }

  /**
   * Runs on a ThreadPlus thread. If an old recorder is still running, it stops that recorder,
   * resets, and schedules itself again 500 ms later on the host handler. The state is set back to
   * STARTING after reset so that feedFrame does not queue a second start in the meantime.
   */
  private void startRecording(final int width, final int height) {
    // a previous recorder is still running: stop it and retry later
    if (mediaRecorder != null && mediaRecorder.isStopped() == false) {
      host.getHandler().postDelayed(new Runnable() {
        @Override
        public void run() {
          startRecording(width, height);
        }
      }, 500);
      mediaRecorder.stop();
      reset();
      setState(RecordState.STARTING);
      return;
    }
    JSONObject eventParams = new JSONObject();
    try {
      eventParams.put("record_id", System.currentTimeMillis());
      eventParams.put("record_policy", recordPolicy);
    } catch (JSONException ignored) {
    }
    EventReporter.report(new EventReporter.Event("flow_step",
        FaceFlowTracker.buildEventWithParams("record", "init_s", eventParams)));
    // Stays STARTING until the recorder calls onPrepared, so frames fed before that point are
    // skipped.
    setState(RecordState.STARTING);
    recordPath = createRecordPath();
    CertLogger.info("FaceDetectionRecorder", "start record:" + recordPath);
    mediaRecorder = new VideoRecorder();
    mediaRecorder.setListener(new FrameRecorder.RecorderListener() {
      @Override
      public void onPrepared() {
        CertLogger.info("FaceDetectionRecorder", "Record onPrepared");
        setState(RecordState.RECORDING);
      }

      @Override
      public void onStopped() {
      }
    });
    final String resultStr = mediaRecorder.start(host.getContext(), width, height, recordPath, 30, false);
    // The init event carries the string returned by start if it is non-null, otherwise the
    // recorder's init error, otherwise no init_result.
    if (resultStr != null) {
      reportInitEvent(recordPath, resultStr);
    } else {
      final String errStr = mediaRecorder.getInitError();
      if (errStr != null) {
        reportInitEvent(recordPath, errStr);
      } else {
        reportInitEvent(recordPath, (String) null);
      }
    }
  }

  public interface RecordDoneCallback {
    void onResult(BdResponse bdResponse);
  }

  /**
   * With no recorder, success is delivered at once. Otherwise the recorder's listener is swapped
   * for one that finishes the file. onStopped can come both from the recorder and from the 500 ms
   * fallback below, and stopHandled lets only the first call run.
   */
  public void stopRecording(final boolean needConfirm, final RecordDoneCallback callback) {
    if (mediaRecorder == null) {
      deliverResult(callback, new BdResponse(new BoolResult(true)));
      return;
    }
    CertLogger.info("FaceDetectionRecorder", " stop record");
    setState(RecordState.STOPPING);
    final String path = recordPath;
    final FrameRecorder recorder = mediaRecorder;
    final AtomicBoolean stopHandled = new AtomicBoolean(false);
    final FrameRecorder.RecorderListener listener = new FrameRecorder.RecorderListener() {
      @Override
      public void onPrepared() {
      }

      @Override
      public void onStopped() {
        if (stopHandled.getAndSet(true)) {
          return;
        }
        reset();
        int option = 0;
        // A setting of 1 releases the recorder right after the stop, and 2 releases it only if the
        // first file check fails. Any other value, or a non-Number, never releases it here.
        Object setting = InitParamHolder.getInstance().getResolver().getSetting("video_record_opt_on_stop");
        if (setting instanceof Number) {
          option = ((Number) setting).intValue();
        }
        if (option == 1) {
          if (recorder != null) {
            recorder.release();
          }
        }
        host.onRecordSaved(path);
        final int finalOption = option;
        ThreadPlus.submitRunnable(new Runnable() {
          @Override
          public void run() {
            // Runs off the main thread. If the check fails, it waits 500 ms and checks once more.
            // The pair's first value is success, and its second is logged as the duration on
            // success or as the failure reason otherwise.
            Pair<Boolean, String> result = CertFileUtils.checkVideoFile(path);
            if (result.first == false) {
              if (finalOption == 2) {
                if (recorder != null) {
                  recorder.release();
                }
              }
              try{
                Thread.sleep(500);
              }catch (InterruptedException ignored){
              }
              result = CertFileUtils.checkVideoFile(path);
            }
            final Pair<Boolean, String> finalResult = result;
            // Reporting and the final handling run on the host's handler.
            host.getHandler().post(new Runnable() {
              @Override
              public void run() {
                reportRecordFinish(path, finalResult);
                final JSONObject eventParams = new JSONObject();
                try {
                  eventParams.put("result", finalResult.first ? "success" : "fail");
                } catch (JSONException ignored) {
                }
                EventReporter.report(new EventReporter.Event("flow_step",
                    FaceFlowTracker.buildEventWithParams("record", "end", eventParams)));
                handleStopResult(path, needConfirm, finalResult.first, callback);
              }
            });
          }
        });
      }
    };
    recorder.setListener(listener);
    recorder.stop();
    // Fallback in case the recorder never calls onStopped; if the recorder already did,
    // stopHandled makes this call a no-op.
    host.getHandler().postDelayed(new Runnable() {
      @Override
      public void run() {
        listener.onStopped();
      }
    }, 500);
  }

  /**
   * If forcePolicy is set and needConfirm is false, the file is uploaded in the background and the
   * callback is not called. If needConfirm is false without forcePolicy, the file is deleted and
   * the callback is again not called. Otherwise recordPolicy picks the outcome.
   */
  private void handleStopResult(String path, boolean needConfirm, boolean success, RecordDoneCallback callback) {
    if (forcePolicy && !needConfirm) {
      uploadVideo(path);
      return;
    }
    if (!needConfirm) {
      CertFileUtils.deleteFile(path);
      return;
    }
    switch (recordPolicy) {
      case 1:
        deliverResult(callback, new BdResponse(new BoolResult(true)));
        break;
      // The progress stays visible until the upload result or the 10 s timeout, whichever comes
      // first. The callback then receives that response, which is UPLOAD_FAILED on timeout.
      case 2:
        if (success) {
          host.showProgress();
          uploadVideoWithTimeout(path, 10000L, new VerifySuccessListener() {
            @Override
            public void onVerifySuccess(BdResponse bdResponse) {
              host.hideProgress();
              deliverResult(callback, bdResponse);
            }
          });
        } else {
          deliverResult(callback, new BdResponse(ErrorConstants.RECORD_FAILED));
        }
        break;
      // Only a file that passed the check is uploaded, and success is reported at once without
      // waiting for the upload.
      case 3:
        if (success) {
          uploadVideo(path);
        }
        deliverResult(callback, new BdResponse(new BoolResult(true)));
        break;
      default:
        deliverResult(callback, new BdResponse(new BoolResult(true)));
        break;
    }
  }

  /**
   * Does not stop the recorder, so callers stop it first. Setting WAIT lets the next fed frame
   * start a new recording.
   */
  private void reset() {
    mediaRecorder = null;
    setState(RecordState.WAIT);
    firstFrameReported = false;
  }

  /**
   * A null callback is ignored. With a host, the result is posted to the host's handler; without
   * one, it is delivered on the current thread.
   */
  private void deliverResult(final RecordDoneCallback callback, final BdResponse result) {
    if (callback == null) return;
    if (host == null) {
      callback.onResult(result);
      return;
    }
    host.getHandler().post(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          callback.onResult(result);
        }
      }
    });
  }

  private void uploadVideo(String path) {
    uploadVideoWithTimeout(path, 0, null);
  }

  /**
   * The result arrives through the listener registered on the host. The wrapper turns a null
   * response into UPLOAD_FAILED, forwards it, then logs the upload finish with the elapsed
   * milliseconds.
   */
  private void uploadVideoWithTimeout(final String path, long timeout, final VerifySuccessListener listener) {
    reportUploadStart(path);
    final long uploadStartTime = System.currentTimeMillis();
    final VerifySuccessListener wrapped = new VerifySuccessListener() {
      @Override
      public void onVerifySuccess(BdResponse bdResponse) {
        if (bdResponse == null) {
          bdResponse = new BdResponse(ErrorConstants.UPLOAD_FAILED);
        }
        if (listener != null) {
          listener.onVerifySuccess(bdResponse);
        }
        reportUploadFinish(path, bdResponse, uploadStartTime);
      }
    };
    // The timeout runnable is never cancelled; compareAndSet turns whichever of it and the real
    // result comes second into a no-op. A timeout of 0, as used by uploadVideo, waits without
    // limit.
    if (timeout > 0) {
      final AtomicBoolean done = new AtomicBoolean(false);
      // only the first of the upload result and the timeout is delivered
      final VerifySuccessListener timeoutGuard = new VerifySuccessListener() {
        @Override
        public void onVerifySuccess(BdResponse bdResponse) {
          if (!done.compareAndSet(false, true)) {
            return;
          }
          wrapped.onVerifySuccess(bdResponse);
        }
      };
      this.host.getHandler().postDelayed(new Runnable() {
        @Override
        public void run() {
          BdResponse resp = new BdResponse(ErrorConstants.UPLOAD_FAILED);
          timeoutGuard.onVerifySuccess(resp);
        }
      }, timeout);
      this.host.registerListener(timeoutGuard);
    } else {
      this.host.registerListener(wrapped);
    }
  }

  private void reportInitEvent(String path, String errorStr) {
    JSONObject params = new JSONObject();
    try {
      // The policy is recordPolicy when positive, or 4 when only forcePolicy is set; otherwise it
      // is omitted.
      if (recordPolicy > 0) {
        params.put("record_policy", recordPolicy);
      } else if (forcePolicy) {
        params.put("record_policy", 4);
      }
      params.put("record_path", path);
      if (!TextUtils.isEmpty(errorStr)) {
        params.put("init_result", errorStr);
      }
    } catch (Exception ignored) {
    }
    this.host.logEvent("face_detection_record_init", params);
    EventReporter
        .report(new EventReporter.Event("flow_step",
            FaceFlowTracker.buildEvent("record", "init_e")));
  }

  private void reportRecordFinish(String filePath, Pair<Boolean, String> result) {
    JSONObject params = new JSONObject();
    try {
      if (recordPolicy > 0) {
        params.put("record_policy", recordPolicy);
      } else if (forcePolicy) {
        params.put("record_policy", 4);
      }
      params.put("record_result", result.first ? "success" : "fail");
      params.put("record_path", filePath);
      if (result.first) {
        params.put("duration", result.second);
      } else {
        params.put("fail_reason", result.second);
      }
      // File.length gives 0 when the file does not exist.
      params.put("file_size", new File(filePath).length());
    } catch (Exception ignored) {
    }
    host.logEvent("face_detection_record_finish", params);
  }

  private void reportUploadStart(String path) {
    JSONObject params = new JSONObject();
    try {
      if (recordPolicy > 0) {
        params.put("record_policy", recordPolicy);
      } else if (forcePolicy) {
        params.put("record_policy", 4);
      }
      params.put("file_size", new File(path).length());
    } catch (Exception ignored) {
    }
    this.host.logEvent("face_detection_record_upload_start", params);
    EventReporter
        .report(new EventReporter.Event("flow_step",
            FaceFlowTracker.buildEvent("record", "upload_s")));
  }

  private void reportUploadFinish(String filePath, BdResponse result, long startTime) {
    JSONObject params = new JSONObject();
    try {
      if (recordPolicy > 0) {
        params.put("record_policy", recordPolicy);
      } else if (forcePolicy) {
        params.put("record_policy", 4);
      }
      // A null result also counts as a failure.
      params.put("upload_result", result != null && result.success ? "success" : "fail");
      if (result != null && !result.success) {
        params.put("fail_reason", result.detailErrorMsg);
      }
      params.put("duration", System.currentTimeMillis() - startTime);
      params.put("file_size", new File(filePath).length());
    } catch (Exception ignored) {
    }
    this.host.logEvent("face_detection_record_upload", params);
    JSONObject eventParams = new JSONObject();
    try{
      eventParams.put("result", result != null && result.success ? "success" : "fail");
    }catch (JSONException ignored){
    }
    EventReporter
        .report(new EventReporter.Event("flow_step",
            FaceFlowTracker.buildEventWithParams("record", "upload_e",eventParams)));
  }

  /**
   * The handler is used for delayed retries, timeouts and result callbacks, and the context is
   * used to build the file path.
   */
  public interface RecorderHost {

    void registerListener(VerifySuccessListener listener);

    void onRecordSaved(String path);

    void logEvent(String event, JSONObject params);

    Handler getHandler();

    Context getContext();

    void showProgress();

    void hideProgress();
  }

  /**
   * A recording moves WAIT, STARTING, RECORDING, STOPPING, and returns to WAIT through reset.
   */
  private enum RecordState {
    WAIT, STARTING, RECORDING, STOPPING
  }
}
