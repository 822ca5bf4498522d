package app.measurement;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.google.android.gms.internal.ads.il1;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.activity.LanguageActivity;
import com.ixvevik.drink.water.hourly.database.drink.DrinkUris;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import app.ui.actions.DelayedActionRunnable;
import app.alarm.AlarmLoadCallback;
import bus.BusEvent;
import bus.ResultBus;
import check.Assertions;
import common.Tag;
import concurrent.Executor2;
import dialog.TargetSettingDialog;
import event.EventInterceptor;
import holder.FragmentHolder;
import app.drink.HomeFragment;
import queue.TaskQueue;
import app.drink.view.DrinkRecord;
import app.drink.view.DrinkViewHelper;
import app.shared.ViewHolder;
import state.StateHolder;
import state.StateKeeper;
import task.CanceledListener;
import task.CompleteListener;
import task.FailureListener;
import task.ResultForwarder;
import task.SuccessListener;
import task.TaskException;
import task.TaskExecutors;
import task.TaskResult;
import task.TaskSource;
import time.Clock;
import util.BackgroundTaskDispatcher;
import v4.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * One Runnable type for many unrelated jobs. kind picks the branch in run(), and target and arg
 * are cast to whatever that branch expects, so a mismatched pairing fails with ClassCastException
 * only when it runs.
 */
public final class DispatchRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public Object arg;

   /**
    * Argument order is (kind, target, arg). The constructor below takes (arg, target, kind), and
    * swapping Object arguments still compiles.
    */
   public DispatchRunnable(int kind, Object target, Object arg) {
      this.kind = kind;
      this.target = target;
      this.arg = arg;
   }

   /**
    * The listener is called while holding the forwarder's lock, so a listener cleared under that
    * lock is not called afterwards. The result must hold a non-null exception.
    */
   private final void notifyFailure() {
      synchronized (((ResultForwarder) target).lock) {
         Object listener = ((ResultForwarder) target).listener;
         if (listener != null) {
            FailureListener failureListener = (FailureListener) listener;
            Exception exception = ((TaskResult) arg).getException();
            Assertions.checkNotNull(exception);
            failureListener.onFailure(exception);
         }
      }
   }

   private final void notifySuccess() {
      synchronized (((ResultForwarder) target).lock) {
         Object listener = ((ResultForwarder) target).listener;
         if (listener != null) {
            ((SuccessListener) listener).onSuccess(((TaskResult) arg).getResult());
         }
      }
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            {
               ServiceHolder holder = (ServiceHolder) this.target;
               holder.service.checkStarted();
               // A null value means the attribute is removed, otherwise it is updated. Either way
               // nothing happens when no metadata is found for its source.
               if (((UserAttribute) this.arg).value.get() == null) {
                  MeasurementManager manager = holder.service;
                  UserAttribute attribute = (UserAttribute) this.arg;
                  String source = attribute.source;
                  Assertions.checkNotNull(source);
                  AppMetadata metadata = manager.findAppMetadata(source);
                  if (metadata != null) {
                     manager.removeUserAttribute(attribute, metadata);
                  }
               } else {
                  MeasurementManager manager = holder.service;
                  UserAttribute attribute = (UserAttribute) this.arg;
                  String source = attribute.source;
                  Assertions.checkNotNull(source);
                  AppMetadata metadata = manager.findAppMetadata(source);
                  if (metadata != null) {
                     manager.updateUserAttribute(attribute, metadata);
                  }
               }
               return;
            }
         case 1:
            {
               androidx.lifecycle.j_2 eventManager = (EventManager) this.arg;
               String sessionId = (String) this.target;
               SessionData sessionData = ((AppSettings) eventManager.t).getSessionData();
               String previousId = sessionData.sessionId;
               // Session data is reset only when an earlier id existed and differs. The first id,
               // or the same id again, keeps it.
               boolean changed = previousId != null && !previousId.equals(sessionId);
               sessionData.sessionId = sessionId;
               if (changed) {
                  ((AppSettings) eventManager.t).getSessionData().reset();
               }
               return;
            }
         case 2:
            ((EventManager) this.target).setEnabled((Boolean) this.arg, true);
            return;
         case 3:
            {
               ServiceBinder binder = (ServiceBinder) this.target;
               MeasurementServiceApi service = binder.service;
               Object settings = binder.settings;
               // With no bound service the screen is logged as failed and not retried.
               if (service == null) {
                  EventTable logger = ((AppSettings) settings).logger;
                  AppSettings.requireLogger(logger);
                  logger.showBanner.error("Failed to send current screen to service");
               } else {
                  try {
                     // lets the compiler accept the RemoteException handler below
                     if (false) {
                        throw (RemoteException) null;
                     }
                     ScreenInfo screen = (ScreenInfo) this.arg;
                     if (screen == null) {
                        service.sendCurrentScreen(0L, null, null, ((AppSettings) settings).context.getPackageName());
                     } else {
                        service.sendCurrentScreen(screen.screenId, screen.screenName, screen.screenClass, ((AppSettings) settings).context.getPackageName());
                     }
                     // Unbinding happens only after a successful send. After a RemoteException the
                     // binder stays bound.
                     binder.unbind();
                  } catch (RemoteException e) {
                     EventTable logger = ((AppSettings) binder.settings).logger;
                     AppSettings.requireLogger(logger);
                     logger.showBanner.error(e, "Failed to send current screen to the service");
                  }
               }
               return;
            }
         case 4:
            ServiceBinder.handleServiceConnected(((ConnectionHandler) this.target).service, (ComponentName) this.arg);
            return;
         case 5:
            {
               ((MeasurementManager) this.arg).checkStarted();
               MeasurementManager manager = (MeasurementManager) this.arg;
               Runnable task = (Runnable) this.target;
               // The task is queued, not run here. The list is created on first use and drained
               // through scheduleUpload.
               manager.getExecutor().runPending();
               if (manager.pendingTasks == null) {
                  manager.pendingTasks = new ArrayList<>();
               }
               manager.pendingTasks.add(task);
               ((MeasurementManager) this.arg).scheduleUpload();
               return;
            }
         case 6:
            {
               MeasurementManager manager = (MeasurementManager) this.target;
               // Each component is started before it is stored on the manager. initialized is set
               // only after all of them exist.
               manager.getExecutor().runPending();
               manager.callback = new Callback(manager);
               ChannelTask channelTask = new ChannelTask(manager);
               channelTask.start();
               manager.channelTask = channelTask;
               Uploader uploader = manager.getUploader();
               ConfigHolder config = manager.config;
               Assertions.checkNotNull(config);
               uploader.config = config;
               Dispatcher dispatcher = new Dispatcher(manager);
               dispatcher.start();
               manager.dispatcher = dispatcher;
               StorageComponent storageComponent = new StorageComponent(manager);
               storageComponent.start();
               manager.storageComponent = storageComponent;
               PeriodicTask periodicTask = new PeriodicTask(manager, 1);
               periodicTask.start();
               manager.periodicTask = periodicTask;
               Checker checker = new Checker(manager);
               checker.start();
               manager.checker = checker;
               manager.listener = new Listener(manager);
               // A count mismatch is only logged, and startup carries on.
               if (manager.uploadInitCount != manager.uploadExpectedCount) {
                  EventTable logger = manager.getLogger();
                  Integer initCount = manager.uploadInitCount;
                  Integer expectedCount = manager.uploadExpectedCount;
                  logger.showBanner.error(initCount, expectedCount, "Not all upload components initialized");
               }
               manager.initialized = true;
               manager.getExecutor().runPending();
               ChannelTask startedTask = manager.channelTask;
               MeasurementManager.register(startedTask);
               startedTask.startUpload();
               // 0 means no check time was ever recorded, so the current wall-clock time is stored
               // as the first one.
               if (manager.dispatcher.lastCheck.a() == 0L) {
                  il1 lastCheck = manager.dispatcher.lastCheck;
                  ((Clock) manager.getContext()).getClass();
                  lastCheck.c(System.currentTimeMillis());
               }
               manager.startDispatching();
               return;
            }
         case 7:
            {
               EventManager eventManager = ((AppMeasurementDynamiteService) this.target).s.eventManager;
               AppSettings.requireEventManager(eventManager);
               EventInterceptor interceptor = (EventInterceptor) this.arg;
               eventManager.checkThread();
               eventManager.checkNotDisabled();
               // The check applies only when a different non-null interceptor replaces one already
               // set. Null always clears it, and setting the same one again is allowed.
               if (interceptor != null) {
                  EventInterceptor current = eventManager.interceptor;
                  if (interceptor != current) {
                     Assertions.check("EventInterceptor already set.", current == null);
                  }
               }
               eventManager.interceptor = interceptor;
               return;
            }
         case 8:
            // When the result's success flag is set, the continuation is skipped and the derived
            // result is canceled.
            if (((TaskResult) this.arg).success) {
               ((TaskSource) this.target).result.cancel();
            } else {
               Object value;
               try {
                  value = ((TaskSource) this.target).continuation.continueWith((TaskResult) this.arg);
               } catch (TaskException e) {
                  // A TaskException wrapping an Exception is unwrapped so listeners see the
                  // original cause. Any other cause keeps the wrapper.
                  if (e.getCause() instanceof Exception) {
                     ((TaskSource) this.target).result.setException((Exception) e.getCause());
                     return;
                  }
                  ((TaskSource) this.target).result.setException(e);
                  return;
               } catch (Exception e) {
                  ((TaskSource) this.target).result.setException(e);
                  return;
               }
               ((TaskSource) this.target).result.setResult(value);
            }
            return;
         case 9:
            {
               TaskSource source = (TaskSource) this.target;
               TaskResult next;
               try {
                  next = (TaskResult) source.continuation.continueWith((TaskResult) this.arg);
               } catch (TaskException e) {
                  if (e.getCause() instanceof Exception) {
                     source.result.setException((Exception) e.getCause());
                     return;
                  }
                  source.result.setException(e);
                  return;
               } catch (Exception e) {
                  source.result.setException(e);
                  return;
               }
               // A continuation returning null fails the source with a NullPointerException
               // instead of being dereferenced.
               if (next == null) {
                  source.onFailure(new NullPointerException("Continuation returned null"));
               } else {
                  // One forwarder per listener type (success, failure, complete) is queued on
                  // next's executor, with listeners flushed after each.
                  Executor2 executor = TaskExecutors.executor;
                  ResultForwarder successForwarder = new ResultForwarder(executor, (SuccessListener) source);
                  next.executor.execute(successForwarder);
                  next.flushListeners();
                  ResultForwarder failureForwarder = new ResultForwarder((Executor) executor, (FailureListener) source);
                  next.executor.execute(failureForwarder);
                  next.flushListeners();
                  ResultForwarder completeForwarder = new ResultForwarder(executor, (CompleteListener) source);
                  next.executor.execute(completeForwarder);
                  next.flushListeners();
               }
               return;
            }
         case 10:
            synchronized (((ResultForwarder) this.target).lock) {
               Object listener = ((ResultForwarder) this.target).listener;
               if (listener != null) {
                  ((CanceledListener) listener).onCanceled((TaskResult) this.arg);
               }
               return;
            }
         case 11:
            notifyFailure();
            return;
         case 12:
            notifySuccess();
            return;
         // Every outcome completes the result. Exceptions are stored as they are, and other
         // Throwables are wrapped in RuntimeException.
         case 13:
            try {
               ((TaskResult) this.arg).setResult(((Callable) this.target).call());
            } catch (Exception e) {
               ((TaskResult) this.arg).setException(e);
            } catch (Throwable e) {
               ((TaskResult) this.arg).setException(new RuntimeException(e));
            }
            return;
         case 14:
            {
               RecyclerView list = (RecyclerView) this.arg;
               int position = ((LanguageActivity) this.target).tabLayout;
               // A negative position falls back to 0.
               list.Y(position >= 0 ? position : 0);
               return;
            }
         case 15:
            {
               // Steps the picker up by one, clamped to [min, max] with no wrap-around. Example:
               // min 1, max 10, value 10 gives 11, so it stays at 10. With min 5 and value 2, 3 is
               // below min, so it becomes 5.
               int minValue = ((NumberPickerView) this.arg).getMinValue();
               int maxValue = ((NumberPickerView) this.arg).getMaxValue();
               int nextValue = ((NumberPickerView) this.arg).getValue() + 1;
               NumberPickerView picker = (NumberPickerView) this.arg;
               if (nextValue > maxValue) {
                  minValue = maxValue;
               } else if (nextValue >= minValue) {
                  minValue = nextValue;
               }
               picker.setValue(minValue);
               return;
            }
         case 16:
            {
               Activity activity = ((HomeFragment) this.arg).activity;
               // Needs a live activity and at least one record, because record 0 is overwritten
               // below.
               if (activity != null && !activity.isFinishing() && !((HomeFragment) this.arg).activity.isDestroyed()
                     && !((HomeFragment) this.arg).records.isEmpty()) {
                  RecyclerView recordList = ((HomeFragment) this.arg).recordList;
                  if (recordList != null && recordList.getAdapter() != null) {
                     HomeFragment fragment = (HomeFragment) this.arg;
                     if (fragment.cupType != null) {
                        fragment.recordList.setHasFixedSize(true);
                        ((DrinkRecord) fragment.records.get(0)).drinkTime = (Long) this.target;
                        DrinkRecord firstRecord = (DrinkRecord) fragment.records.get(0);
                        firstRecord.drinkVolume = fragment.cupType.cupSize;
                        // The second argument is 1, or 0 when the list holds a single record.
                        fragment.recordList.getAdapter().e(0, Math.min(1, fragment.records.size() - 1));
                        fragment.recordList.setHasFixedSize(false);
                     }
                  }
               }
               return;
            }
         case 17:
            HomeFragment.addDefaultRecord((HomeFragment) ((FragmentHolder) this.target).fragment);
            return;
         case 18:
            ((AlarmLoadCallback) ((ViewHolder) this.target).callback).onResult((List) this.arg);
            return;
         case 19:
            try {
               DrinkViewHelper helper = (DrinkViewHelper) this.target;
               // DrinkTime is read from the values and truncated to its day start.
               long dayStart = TimeUtils.toDayStart(((ContentValues) this.arg).getAsLong("DrinkTime"));
               // -1 means that day has no row yet. One is inserted with the current target and
               // wake-up time, and its id is used.
               long dateId = helper.findDateId(dayStart);
               ((ContentValues) this.arg).put("DateId", Long.valueOf(dateId == -1L
                     ? DrinkViewHelper.insertDailyRecord(helper, dayStart, HealthSettings.getDrinkTarget(), HealthSettings.getWakeUpTime())
                     : dateId));
               ((DatabaseHelper) helper.database).insert("DrinkRecords", (ContentValues) this.arg);
               // Observers are notified only after the insert succeeds.
               WaterApp.instance.getContentResolver().notifyChange(DrinkUris.CONTENT_URI, null);
               ((Handler) helper.host).post(new DelayedActionRunnable(12, this));
            } catch (Throwable e) {
               // Any failure, including a missing DrinkTime, is printed here rather than
               // propagated.
               e.printStackTrace();
            }
            return;
         case 20:
            {
               float recommended = HealthSettings.getRecommendedTarget();
               float dp = BackgroundTaskDispatcher.dpToPixels(1);
               float minX = ((TargetSettingDialog) this.arg).seekBar.getPaddingLeft() - dp;
               TargetSettingDialog settingDialog = (TargetSettingDialog) this.arg;
               float ratio;
               // Maps the recommended target onto the seek bar range. Mode 101 spans 800 to 4500,
               // and other modes span 27 to 152 after unit conversion. Example: 2650 in mode 101
               // gives (2650 - 800) / 3700 = 0.5, half the track width.
               if (settingDialog.unitMode == 101) {
                  ratio = (recommended - 800.0F) / 3700.0F;
               } else {
                  ratio = (Math.round(HealthSettings.convertVolumeForUnit(recommended)) - 27.0F) / 125.0F;
               }
               float offset = ratio * (settingDialog.seekBar.getWidth() - settingDialog.seekBar.getPaddingLeft()
                     - settingDialog.seekBar.getPaddingRight());
               // A negative offset is clamped to 0, so the marker never sits left of minX.
               float markerX = (!(offset >= 0.0F) ? 0.0F : offset) + minX;
               // The marker may not pass the track's right end, less one dp.
               if (markerX > settingDialog.seekBar.getWidth() - settingDialog.seekBar.getPaddingRight() - dp) {
                  markerX = settingDialog.seekBar.getWidth() - settingDialog.seekBar.getPaddingRight() - dp;
               }
               ImageView marker = (ImageView) settingDialog.findViewById(R.id.gr);
               marker.setTranslationX(markerX);
               marker.setVisibility(0);
               View label = (TextView) settingDialog.findViewById(R.id.gs);
               // The label is centred on the marker and may not go left of minX.
               float labelX = markerX - label.getWidth() / 2.0F + dp;
               if (!(labelX < minX)) {
                  minX = labelX;
               }
               // keep the label inside the seek bar's right edge
               label.setTranslationX(minX > settingDialog.seekBar.getWidth() - settingDialog.seekBar.getPaddingRight()
                     - label.getWidth() + dp
                     ? settingDialog.seekBar.getWidth() - settingDialog.seekBar.getPaddingRight() - label.getWidth()
                     + dp : minX);
               label.setVisibility(0);
               return;
            }
         case 21:
            ((ResultBus) this.target).eventBus.post((BusEvent) this.arg);
            return;
         case 22:
            {
               ((StateHolder) this.arg).getClass();
               ((StateKeeper) this.target).getClass();
               throw null;
            }
         default:
            {
               // runs queued tasks, handing back to the scheduler after 16 if it has other work
               TaskQueue queue;
               int count = 0;
               do {
                  try {
                     ((Runnable) this.arg).run();
                  } catch (Throwable e) {
                     // A failing task is logged and the queue keeps going.
                     BackgroundTaskDispatcher.logError(Tag.TAG, e);
                  }
                  queue = (TaskQueue) this.target;
                  AtomicIntegerFieldUpdater updater = TaskQueue.updater;
                  Runnable next = queue.poll();
                  if (next == null) {
                     return;
                  }
                  // This runnable is reused to carry the next task, so no new object is made per
                  // task.
                  this.arg = next;
               } while (++count < 16 || !queue.scheduler.hasWork());
               // Resubmits itself with the rest of the queue so other work gets the thread in
               // between.
               queue.scheduler.execute(queue, this);
               return;
            }
      }
   }

   public DispatchRunnable(Object arg, Object target, int kind) {
      this.kind = kind;
      this.arg = arg;
      this.target = target;
   }

   /**
    * Always builds a kind 5 job that queues task on manager.
    */
   public DispatchRunnable(MeasurementManager manager, Runnable task) {
      this.kind = 5;
      this.arg = manager;
      this.target = task;
   }
}
