/*
 * Runs one of many small jobs chosen by an integer kind, each reading its inputs from the untyped
 * fields arg and target that a constructor fills. Kinds 0 to 7 act on measurement objects: they
 * sync a user attribute, record a session id, toggle events, send the current screen to a bound
 * service, queue work, start a manager's upload components, or install an event interceptor. Kinds
 * 8 to 13 carry task results to continuations and listeners, and kind 21 posts a bus event. Any
 * kind without its own case falls to the default branch, which drains a TaskQueue in batches. The
 * chosen kind casts arg and target, so they must have the types it expects or run() fails with a
 * ClassCastException.
 */
package app.measurement;

import android.content.ComponentName;
import android.os.RemoteException;
import com.google.android.gms.internal.ads.il1;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import bus.BusEvent;
import bus.ResultBus;
import check.Assertions;
import common.Tag;
import util.BackgroundTaskDispatcher;
import concurrent.Executor2;
import event.EventInterceptor;
import queue.TaskQueue;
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
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

// Taken out of DispatchRunnable: the kinds, helpers and constructors that only library code
// (measurement, Tasks, event bus, coroutine queue) creates. The app's kinds 14-20 stay in src/main/java.
public final class DispatchRunnable implements Runnable {
   /**
    * Hands the failed task's exception to the FailureListener held by the ResultForwarder in
    * target. The listener is read under the forwarder's own lock, and a null listener makes the
    * call do nothing. The exception is asserted non-null, so this must only run for a task that
    * actually failed.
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

   /**
    * Works like notifyFailure but for success: under the forwarder's lock, it passes the task's
    * result to the SuccessListener if one is still set.
    */
   private final void notifySuccess() {
      synchronized (((ResultForwarder) target).lock) {
         Object listener = ((ResultForwarder) target).listener;
         if (listener != null) {
            ((SuccessListener) listener).onSuccess(((TaskResult) arg).getResult());
         }
      }
   }

   /**
    * Each case casts arg and target to the types its kind expects. A mismatched pair therefore
    * fails here with a ClassCastException, not when the object is built.
    */
   public final void run() {
      switch (this.kind) {
         case 0:
            {
               ServiceHolder holder = (ServiceHolder) this.target;
               // The service must be started before any attribute change, so this check runs ahead
               // of both branches.
               holder.service.checkStarted();
               // A null attribute value means the attribute is removed; a non-null value means it
               // is updated. Both branches look up app metadata by the attribute's source, which
               // must be non-null, and do nothing when no metadata is found.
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
               // Kind 1 stores the session id from target and resets the session data only when a
               // different non-null id was stored before. For example, stored "a" and new "b"
               // gives changed true and a reset. Stored null and new "b" gives no reset, and the
               // same id twice gives no reset.
               androidx.lifecycle.j_2 eventManager = (EventManager) this.arg;
               String sessionId = (String) this.target;
               SessionData sessionData = ((AppSettings) eventManager.t).getSessionData();
               String previousId = sessionData.sessionId;
               boolean changed = previousId != null && !previousId.equals(sessionId);
               sessionData.sessionId = sessionId;
               if (changed) {
                  ((AppSettings) eventManager.t).getSessionData().reset();
               }
               return;
            }
         // Kind 2 passes the Boolean in arg to setEnabled on the EventManager in target, with true
         // as the second argument.
         case 2:
            ((EventManager) this.target).setEnabled((Boolean) this.arg, true);
            return;
         case 3:
            {
               ServiceBinder binder = (ServiceBinder) this.target;
               MeasurementServiceApi service = binder.service;
               Object settings = binder.settings;
               // With no bound service the screen cannot be sent, so only an error is logged and
               // the binder is not unbound on this path.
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
                     // A null ScreenInfo still sends an update, as id 0 with null name and class.
                     if (screen == null) {
                        service.sendCurrentScreen(0L, null, null, ((AppSettings) settings).context.getPackageName());
                     } else {
                        service.sendCurrentScreen(screen.screenId, screen.screenName, screen.screenClass, ((AppSettings) settings).context.getPackageName());
                     }
                     // Unbinding happens only after a send that did not throw; a RemoteException
                     // skips it and logs instead.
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
            // Kind 4 forwards the connected component in arg to
            // ServiceBinder.handleServiceConnected for the connection handler's service.
            ServiceBinder.handleServiceConnected(((ConnectionHandler) this.target).service, (ComponentName) this.arg);
            return;
         case 5:
            {
               ((MeasurementManager) this.arg).checkStarted();
               MeasurementManager manager = (MeasurementManager) this.arg;
               Runnable task = (Runnable) this.target;
               // Kind 5 runs pending executor work before queuing the task. It creates the pending
               // list lazily on first use, then schedules an upload.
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
               // Kind 6 builds the upload pipeline in a fixed order: callback, channel task,
               // uploader config, dispatcher, storage, periodic task, checker, listener. Each
               // component is started before it is stored on the manager. The config must already
               // be non-null, or the assertion below fails partway through setup.
               MeasurementManager manager = (MeasurementManager) this.target;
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
               // A mismatch between the two counts is only logged as an error. Setup still
               // continues and initialized is still set.
               if (manager.uploadInitCount != manager.uploadExpectedCount) {
                  EventTable logger = manager.getLogger();
                  Integer initCount = manager.uploadInitCount;
                  Integer expectedCount = manager.uploadExpectedCount;
                  logger.showBanner.error(initCount, expectedCount, "Not all upload components initialized");
               }
               // The flag is set before the second runPending call, so that pending work already
               // sees the manager as initialized.
               manager.initialized = true;
               manager.getExecutor().runPending();
               ChannelTask startedTask = manager.channelTask;
               MeasurementManager.register(startedTask);
               startedTask.startUpload();
               // A stored last-check value of 0 is replaced with the current wall-clock time
               // before dispatching starts.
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
               // Kind 7 installs or clears the event interceptor. A non-null interceptor may
               // replace only a null one or itself; a different one while one is set fails with
               // "EventInterceptor already set.". Passing null clears it without that check.
               EventManager eventManager = ((AppMeasurementDynamiteService) this.target).s.eventManager;
               AppSettings.requireEventManager(eventManager);
               EventInterceptor interceptor = (EventInterceptor) this.arg;
               eventManager.checkThread();
               eventManager.checkNotDisabled();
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
            // Kind 8: when arg's success field is set, target's result is canceled and the
            // continuation is not run. Otherwise, the continuation's return value becomes the
            // result.
            if (((TaskResult) this.arg).success) {
               ((TaskSource) this.target).result.cancel();
            } else {
               Object value;
               try {
                  value = ((TaskSource) this.target).continuation.continueWith((TaskResult) this.arg);
               } catch (TaskException e) {
                  // A TaskException that wraps an Exception is unwrapped, so the result carries
                  // the original cause. Any other cause leaves the TaskException itself as the
                  // failure.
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
                  // Kind 9 runs a continuation that returns another task, then chains onto it.
                  // Exceptions are unwrapped the same way as in kind 8.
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
               // A null task from the continuation becomes a NullPointerException failure on
               // source rather than a thrown exception.
               if (next == null) {
                  source.onFailure(new NullPointerException("Continuation returned null"));
               } else {
                  // Source is attached to next as success, failure and completion listener, each
                  // through its own ResultForwarder on TaskExecutors.executor, with
                  // next.flushListeners() called after each one.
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
            // Kind 10 notifies the CanceledListener under the forwarder's lock, as kinds 11 and 12
            // do for failure and success.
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
         case 13:
            // Kind 13 runs the Callable and stores either its value or its failure in the
            // TaskResult. An Exception is stored as it is; any other Throwable is wrapped in a
            // RuntimeException, so the result holds an Exception in every failing case.
            try {
               ((TaskResult) this.arg).setResult(((Callable) this.target).call());
            } catch (Exception e) {
               ((TaskResult) this.arg).setException(e);
            } catch (Throwable e) {
               ((TaskResult) this.arg).setException(new RuntimeException(e));
            }
            return;
         // Kind 21 posts the BusEvent in arg on the ResultBus's event bus.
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
               // count caps how many tasks one run handles in a row. From the 16th task on, the
               // loop continues only while the scheduler reports no other work; otherwise it
               // resubmits itself and returns. For example, with 20 tasks queued and a busy
               // scheduler, 16 run, arg then holds the 17th, and the runnable is re-executed
               // starting from it.
               int count = 0;
               do {
                  try {
                     ((Runnable) this.arg).run();
                  } catch (Throwable e) {
                     // A failing task is logged and does not stop the tasks queued after it.
                     BackgroundTaskDispatcher.logError(Tag.TAG, e);
                  }
                  queue = (TaskQueue) this.target;
                  AtomicIntegerFieldUpdater updater = TaskQueue.updater;
                  Runnable next = queue.poll();
                  // An empty queue ends the run without resubmitting.
                  if (next == null) {
                     return;
                  }
                  // arg is reused to hold the next task, so a resubmitted run starts from it.
                  this.arg = next;
               } while (++count < 16 || !queue.scheduler.hasWork());
               queue.scheduler.execute(queue, this);
               return;
            }
      }
   }

   /**
    * arg and target must match the types that the given kind casts them to in run().
    */
   public DispatchRunnable(Object arg, Object target, int kind) {
      this.kind = kind;
      this.arg = arg;
      this.target = target;
   }

   /**
    * Builds a kind-5 job that queues task on manager and then schedules an upload.
    */
   public DispatchRunnable(MeasurementManager manager, Runnable task) {
      this.kind = 5;
      this.arg = manager;
      this.target = task;
   }
}
