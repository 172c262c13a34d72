/*
 * Dispatches on selector across several callback interfaces and casts first and second to whatever
 * types the chosen branch needs, so a selector paired with the wrong objects fails with a
 * ClassCastException at those casts. The resolveCompleter branches start camera work, such as
 * still capture, initialization, building picture requests and providing a preview surface. Each
 * of them hands the Completer to a callback that finishes it later and returns a label for the
 * operation. The execute branches delete stored events or record dropped ones. The then branches
 * run a remote config fetch: selector 13 builds the fetch task and chains a new instance with
 * selector 14, which records how the fetch ended, while other selectors handle a real-time config
 * connection. forwardEvent, onConfigureTab and onCancel ignore the selector.
 */
package app.core

import android.animation.Animator
import android.content.Context
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.format.DateUtils
import android.util.Log
import android.util.Size
import android.view.Surface
import androidx.fragment.app.FragmentManager
import app.bridge.EventDao
import app.callbacks.SettableFuture
import app.dispatch2.DispatchHolder
import app.ui.Deferred
import app.ui.ExecutorUtils
import app.unlock.EpisodeListDialog
import bundles.CaptureBundles
import camera.CameraInitializer
import camera.CaptureBundleHolder
import camera.CaptureConfigBuilder
import camera.CaptureResultListener
import camera.CaptureSettings
import camera.ImageCapture
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import concurrent.Completer
import concurrent.FutureResolver
import configerror.ConfigErrorCode
import configfetch.ConfigStorage
import configfetch.ConfigStreamHandler
import configfetch.FetchContinuation
import configfetch.FetchResult
import configfetch.RemoteConfigClient
import configupdate.ConfigListener
import configupdate.ConfigUpdate
import eventstore.EventSaver2
import futures.FutureFactory
import futures.ImmediateFailure
import guard.EventListener2
import installations.ConfigFetcher
import payload.PayloadStatus
import preview.TextureViewImpl
import quirks.CameraQuirkFlag
import quirks.QuirkRegistry
import signal.ResultListener
import support.Futures
import support.Logger
import surface.SurfaceRequestCallback
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Collections
import java.util.Date
import java.util.concurrent.TimeUnit

/** Multiplexed class executing different operations based on task type. */
class TaskDispatcher(val selector: Int, val first: Any?, val second: Any?) :
  FutureResolver, ResultListener, EventListener2, ConfigListener, Continuation<Any?, Any?>,
  TabLayoutMediator.TabConfigurationStrategy {

  /**
   * Each branch passes completer to a callback instead of completing it here, and returns a
   * descriptive string; the else branch, which also catches selector 1 and any unlisted value,
   * returns second as the label.
   */
  override fun resolveCompleter(completer: Completer): Any? {
    return when (selector) {
      0 -> { // 提交
        val SubmitCapture = first as SubmitCapture
        val builder = second as CaptureConfigBuilder
        // Only the added capture callback holds the completer, so this branch's future completes
        // only through that callback.
        builder.addCameraCaptureCallback(StillCaptureTask(SubmitCapture, completer))
        "submitStillCapture"
      }
      2 -> {
        val cameraInitializer = first as CameraInitializer
        val context = second as Context
        val executor = cameraInitializer.executor
        // Taken before scheduling, so initInternal receives the time of the request rather than
        // the time the executor runs the task.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        executor.execute {
          CameraInitializer.initInternal(
            cameraInitializer,
            context,
            executor,
            completer,
            elapsedRealtime,
          )
        }
        "CameraX initInternal"
      }
      3 -> {
        val imageCapture = first as ImageCapture
        val settings = second as CaptureSettings
        // Registered before prepareForCapture runs, and the listener runs on the main thread
        // executor.
        imageCapture.captureRequestFuture.addListener(
          com.google.firebase.messaging.x_2(completer, 2),
          ExecutorUtils.mainThreadExecutor()
        )
        imageCapture.prepareForCapture()
        Logger.d("ImageCapture", "issueTakePicture")
        // Filled with one config per capture stage, then submitted in one call at the end of the
        // run block.
        val captureConfigs = ArrayList<androidx.camera.core.impl.v_2>()
        // A failed future stands in for the capture requests when the bundle is unusable
        val future: ListenableFuture<*> =
          run buildRequests@{
            val captureBundle: CaptureBundleHolder
            val tagBundleKey: String?
            val pipeline = imageCapture.processingReader
            // With a processing reader, more than one stage is allowed only when a
            // captureProcessor exists and the count stays within maxCaptureStages. For example, 3
            // stages with no processor fail, and 3 stages with a processor and a max of 2 also
            // fail. Without a reader, more than one stage always fails.
            if (pipeline != null) {
              // Capture process node

              // 得到一个 CaptureBundle
              val bundle = CaptureBundles.singleDefaultBundle()
              captureBundle = imageCapture.getCaptureBundle(bundle)
              val captureStages = captureBundle.captureStages
              // Returning from the labelled run block makes the failed future the value of future
              // and skips building any requests.
              if (captureStages == null) {
                return@buildRequests ImmediateFailure(
                  IllegalArgumentException(
                    "ImageCapture has CaptureBundle with null capture stages"
                  )
                )
              }
              if (imageCapture.captureProcessor == null) {
                if (captureStages.size > 1) {
                  // There is no CaptureProcessor but also more than 1 capture stage. Cannot do
                  // the request.
                  return@buildRequests ImmediateFailure(
                    IllegalArgumentException(
                      "No CaptureProcessor can be found to process the images" +
                        " captured for multiple CaptureStages."
                    )
                  )
                }
              }
              if (captureStages.size > imageCapture.maxCaptureStages) {
                return@buildRequests ImmediateFailure(
                  IllegalArgumentException("ImageCapture has CaptureStages > Max CaptureStage size")
                )
              } else {
                imageCapture.processingReader.setCaptureBundle(captureBundle)
                val reader = imageCapture.processingReader
                val executor = ExecutorUtils.directExecutor()
                val errorCallback = com.google.firebase.messaging.x_2(settings, 9)
                // Both fields are written under reader.lock, so code that takes the same lock
                // never sees the new executor without the new error callback.
                synchronized(reader.lock) {
                  reader.postProcessExecutor = executor
                  reader.onProcessingErrorCallback = errorCallback
                }
                // Read after setCaptureBundle; when non-null, each request built below is tagged
                // with its stage id under this key.
                tagBundleKey = imageCapture.processingReader.tagBundleKey
              }
            } else {
              // No capture process node needed

              // 得到一个 CaptureBundle
              val bundle = CaptureBundles.singleDefaultBundle()
              captureBundle = imageCapture.getCaptureBundle(bundle)
              val captureStages = captureBundle.captureStages
              if (captureStages == null) {
                return@buildRequests ImmediateFailure(
                  IllegalArgumentException(
                    "ImageCapture has CaptureBundle with null capture stages"
                  )
                )
              }
              if (captureStages.size > 1) {
                return@buildRequests ImmediateFailure(
                  IllegalArgumentException(
                    "ImageCapture have no CaptureProcess set with CaptureBundle size > 1."
                  )
                )
              }
              // A null key means the requests built below carry no tag.
              tagBundleKey = null
            }
            // The stages were checked for null above in both paths, so this cast iterates a list
            // already known to exist.
            for (captureStage in captureBundle.captureStages as List<androidx.camera.core.impl.x_2>) {
              // 构建请求
              val builder = CaptureConfigBuilder()
              val template = imageCapture.captureConfig
              // Template type, template options and session callbacks come first; the stage's own
              // options are added later, at the step that reads captureStage.
              builder.templateType = template.c
              builder.addImplementationOptions(template.b)
              builder.addAllCameraCaptureCallbacks(
                Collections.unmodifiableList(imageCapture.sessionConfigBuilder.cameraCaptureCallbacks)
              )
              // Every request built in this loop targets the same deferrableSurface.
              builder.addSurface(imageCapture.deferrableSurface)

              // Rotation and quality options are only set for JPEG output
              if (imageCapture.getImageFormat() == ImageFormat.JPEG) {
                // Rotation is skipped when a CameraQuirkFlag quirk is registered, but JPEG quality
                // is still set in that case.
                if (QuirkRegistry.get(CameraQuirkFlag::class.java) == null) {
                  // 这个camera 没有异常 quirk
                  val rotationDegrees = settings.rotationDegrees
                  (builder.mutableConfig as androidx.camera.core.impl.p0_2)
                    .l(
                      androidx.camera.core.impl.v_2.h,
                      rotationDegrees,
                    )
                }
                (builder.mutableConfig as androidx.camera.core.impl.p0_2)
                  .l(
                    androidx.camera.core.impl.v_2.i,
                    settings.jpegQuality,
                  )
              }
              builder.addImplementationOptions(captureStage.a.b)

              if (tagBundleKey != null) {
                (builder.mutableTagBundle as androidx.camera.core.impl.q0_2).a.put(tagBundleKey, captureStage.id)
              }

              builder.addCameraCaptureCallback(imageCapture.captureCallback)
              val captureConfig = builder.build()
              captureConfigs.add(captureConfig)
            }
            // When every check passes, the future returned here becomes the value of future.
            imageCapture.submitStillCaptureRequests(captureConfigs)
          }

        // Runs on sequentialExecutor with either the failed future or the submitted request
        // future.
        Futures.addCallback(
          future,
          androidx.appcompat.widget.w_2(
            imageCapture,
            completer,
            13
          ),
          imageCapture.sequentialExecutor
        )
        // Attached to the completer's own future, so it runs once that future finishes. The direct
        // executor makes it run on whichever thread finishes it, and a null handle attaches
        // nothing.
        val resultListener =
          CaptureResultListener(
            0,
            future
          )
        val dispatcher = ExecutorUtils.directExecutor()
        val handle = completer.future
        handle?.addListener(resultListener, dispatcher)
        "takePictureInternal"
      }
      4 -> {
        val settableFuture = first as SettableFuture
        // Storing the completer lets the SettableFuture finish the request later; the label
        // includes the requested size and the object's hash code.
        settableFuture.completer = completer
        "SettableFuture size: " +
          (second as Size) +
          " hashCode: " +
          settableFuture.hashCode()
      }
      6 -> {
        val textureViewImpl = first as TextureViewImpl
        val surface = second as Surface
        Logger.d("TextureViewImpl", "Surface set on Preview.")
        // The completer goes to the callback given with the surface, so the request completes
        // through that callback.
        textureViewImpl.surfaceRequest.provideSurface(
          surface,
          ExecutorUtils.directExecutor(),
          SurfaceRequestCallback(completer, 3)
        )
        "provideSurface[request=${textureViewImpl.surfaceRequest} surface=$surface]"
      }
      5 -> {
        val cameraProvider = first as androidx.camera.lifecycle.d_2
        val provider = second as CameraInitializer
        // The callback is registered while holding cameraProvider.a, so registration is serialized
        // with other code that locks the same object.
        synchronized(cameraProvider.a) {
          Futures.addCallback(
            FutureFactory.from(cameraProvider.c).transformAsync(
              com.google.firebase.messaging.x_2(provider, 2),
              ExecutorUtils.directExecutor()
            ),
            DispatchHolder(cameraProvider, completer, provider, 9),
            ExecutorUtils.directExecutor()
          )
        }
        "ProcessCameraProvider-initializeCameraX"
      }
      else -> {
        val deferred = first as Deferred
        // The completion handler gets both the completer and the deferred, so the completer is
        // finished once the deferred completes.
        deferred.invokeOnCompletion(b2.a_2(0, completer, deferred))
        second
      }
    }
  }

  /**
   * Selector 9 deletes the given events, and every other selector records dropped payloads; both
   * always return null.
   */
  override fun execute(): Any? {
    return when (selector) {
      9 -> { // 删除 event
        val eventSaver = first as EventSaver2
        val events = second as Iterable<*>
        val eventDao = eventSaver.eventStore as EventDao // 获取数据库操作 dao
        // The DELETE runs only when at least one event is given. Its IN clause is concatenated
        // into the SQL from EventDao.toInClause.
        if (events.iterator().hasNext()) {
          eventDao
            .getDatabase()
            .compileStatement("DELETE FROM events WHERE _id in ${EventDao.toInClause(events)}")
            .execute()
        }
        null
      }
      else -> {
        val eventSaver = first as EventSaver2
        val map = second as Map<String, Int>
        // Each map entry becomes one record with the entry's key, its value widened to Long, and
        // INVALID_PAYLOD; for example, "a" → 3 records ("a", 3L).
        for (entry in map.entries.iterator()) {
          val id = entry.value.toLong()
          (eventSaver.metricsStore as EventDao).recordDropped(
            EventRecord(
              entry.key,
              id,
              PayloadStatus.INVALID_PAYLOD
            )
          )
        }
        null
      }
    }
  }

  override fun forwardEvent(remoteConfigUpdate: ConfigUpdate) {
    val configInstanceHolder1 = first as ConfigListener
    val configInstanceHolder2 = second as ConfigListener
    // First is notified before second, so an exception thrown by the first listener stops the
    // second from getting the update.
    configInstanceHolder1.forwardEvent(remoteConfigUpdate)
    configInstanceHolder2.forwardEvent(remoteConfigUpdate)
  }

  /**
   * Labels tabs in pages of 25. With total 60 and three fragments, the tabs read 1-25, 26-50 and,
   * since 60 % 25 = 10, 51-60. With total 75 the last tab reads 51-75. The labels match the data
   * only if the fragment count equals total divided by 25, rounded up, and shortPlayInfo must be
   * non-null or the !! throws.
   */
  override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    val pageSize = 25
    val listFragments = first as List<*>
    val dialog = second as EpisodeListDialog
    if (position == listFragments.size - 1) {
      tab.text =
        "${position * pageSize + 1}-${
          if (dialog.shortPlayInfo!!.total % pageSize == 0) {
            (position + 1) * pageSize
          } else {
            position * pageSize + dialog.shortPlayInfo!!.total % pageSize
          }
        }"
    } else {
      // Any tab before the last spans a full page, e.g. position 1 gives 26-50.
      tab.text = "${position * pageSize + 1}-${(position + 1) * pageSize}"
    }
  }

  override fun onCancel() {
    val anim = first as Animator
    val operation = second as androidx.fragment.app.p1_2
    // Stop the animation
    anim.end()
    // Level 2 equals Log.VERBOSE, so this message appears only when verbose fragment logging is
    // enabled.
    if (FragmentManager.isLoggingEnabled(2)) {
      Log.v("FragmentManager", "Animator from operation $operation has been canceled.")
    }
  }

  /**
   * A failed connection task is wrapped in an IOException, logged, and leaves httpStatusCode null,
   * which the finally block treats as retryable. The finally block always closes the connection
   * and clears the running flag.
   */
  private fun handleConfigResponse(): Task<*> {
    val configStreamHandler = first as ConfigStreamHandler
    val getConfigsTask = second as Task<HttpURLConnection>

    var httpStatusCode: Int? = null
    var inputStreamResponse: HttpURLConnection? = null

    try {
      if (!getConfigsTask.isSuccessful) {
        throw IOException(getConfigsTask.exception)
      }

      configStreamHandler.setConnectionRunning(true)

      inputStreamResponse = getConfigsTask.result
      httpStatusCode = inputStreamResponse.responseCode

      if (httpStatusCode == HttpURLConnection.HTTP_OK) {
        synchronized(configStreamHandler) {
          // A 200 response restores the retry budget to 8 and clears the realtime backoff before
          // the stream is read.
          configStreamHandler.retriesRemaining = 8
        }
        configStreamHandler.configStorage.setRealtimeBackoff(0, ConfigStorage.NO_BACKOFF)

        inputStreamResponse.let {
          val streamReader = configStreamHandler.createStreamListener(it)
          streamReader.listen()
        }
      }
    } catch (ioex: IOException) {
      Log.d(
        "FirebaseRemoteConfig",
        "Exception connecting to real-time RC backend. Retrying the " + "connection...",
        ioex
      )
    } finally {
      // Always close the connection and decide between retrying and reporting an error
      ConfigStreamHandler.closeConnection(inputStreamResponse)

      configStreamHandler.setConnectionRunning(false)
      val isGoodHttpStatusCode =
        httpStatusCode == null || ConfigStreamHandler.isRetryableStatus(httpStatusCode)
      // True for a null status or one that isRetryableStatus accepts; only these cases are
      // recorded as failed connections at the current clock time.
      if (isGoodHttpStatusCode) {
        val currentTimeInMillis = configStreamHandler.clock.currentTimeMillis()
        configStreamHandler.recordFailedConnection(Date(currentTimeInMillis))
      }
      // An error is reported only for a non-retryable, non-200 status. Every other case reaches
      // retryAfterBackoff, including a 200 whose stream listening has ended.
      if (!isGoodHttpStatusCode && httpStatusCode != HttpURLConnection.HTTP_OK) {
        val errorMessage =
          String.format(
            "Unable to connect to the server. Try again in a few " +
              "minutes. HTTP status code: %d",
            httpStatusCode
          )
        // For 403 the message is parsed from the connection's errorStream; any other status uses
        // the formatted message with its code.
        val exception = if (httpStatusCode == HttpURLConnection.HTTP_FORBIDDEN) {
          FirebaseRemoteConfigServerException(
            httpStatusCode!!,
            ConfigStreamHandler.parseErrorMessage(inputStreamResponse!!.errorStream),
            ConfigErrorCode.CONFIG_UPDATE_STREAM_ERROR,
          )
        } else {
          FirebaseRemoteConfigServerException(
            httpStatusCode!!,
            errorMessage,
            ConfigErrorCode.CONFIG_UPDATE_STREAM_ERROR,
          )
        }

        configStreamHandler.propagateErrors(exception)
      } else {
        configStreamHandler.retryAfterBackoff()
      }
    }
    // Always a successful null task; errors reach callers only through propagateErrors.
    return Tasks.forResult(null)
  }

  /**
   * On success, writes a status of -1 and the fetch date under the storage lock. A failure with a
   * null exception records nothing.
   */
  private fun onFetchComplete(task: Task<*>) {
    val remoteConfigClient = first as RemoteConfigClient
    val backendFetchDate = second as Date
    if (task.isSuccessful) {
      val configStorage = remoteConfigClient.configStorage
      synchronized(configStorage.lock) {
        configStorage.prefs.edit().putInt("last_fetch_status", -1)
          .putLong("last_fetch_time_in_millis", backendFetchDate.time).apply()
      }
    } else {
      val e = task.exception
      if (e != null) {
        if (e is FirebaseRemoteConfigFetchThrottledException) {
          remoteConfigClient.configStorage.recordThrottledFetch()
        } else {
          remoteConfigClient.configStorage.recordFailedFetch()
        }
      }
    }
  }

  override fun then(task: Task<Any?>): Any? {
    return when (selector) {
      12 -> {
        val requestDeduplicator = first as com.google.firebase.messaging.n_2
        val token = second as String
        // Removes the token under a lock on requestDeduplicator and passes the incoming task
        // through unchanged.
        synchronized(requestDeduplicator) { requestDeduplicator.b.remove(token) }
        task
      }
      13 -> {
        val remoteConfigClient = first as RemoteConfigClient
        val customHeaders = second as Map<String, String>

        val currentTime = Date(remoteConfigClient.clock.currentTimeMillis())
        var throttleEndTime: Date? = null

        if (task.isSuccessful) {
          val lastSuccessfulFetchTime = remoteConfigClient.configStorage.prefs.getLong(
            "last_fetch_time_in_millis",
            -1L
          )
          val lastSuccessfulFetchDateTime = Date(lastSuccessfulFetchTime)

          // The window is TimeUnit.SECONDS.toMillis(0L), which is 0, so this matches only when the
          // stored fetch time lies after the current time. For example, last 1000 ms and now 900
          // ms returns the cached FetchResult without any network call.
          if (lastSuccessfulFetchDateTime != ConfigStorage.NO_FETCH_YET && currentTime.before(
              Date(
                lastSuccessfulFetchDateTime.time + TimeUnit.SECONDS.toMillis(0L)
              )
            )
          ) {
            return Tasks.forResult(
              FetchResult(
                2,
                null,
                null
              )
            )
          }
        }

        // Fetch Throttling: Do not send request to backend if the client has been rate limited
        // through throttling already.
        val backoffMetadata = remoteConfigClient.configStorage.getBackoffMetadata()
        // An active backoff sets throttleEndTime, which later selects the failing task instead of
        // a backend request.
        if (currentTime.before(backoffMetadata.backoffEndTime)) {
          throttleEndTime = backoffMetadata.backoffEndTime
        }
        val executor = remoteConfigClient.executor
        // Whichever task is chosen is then chained to a selector-14 instance that calls
        // onFetchComplete, with currentTime as the fetch date.
        val fetchTask: Task<*> =
          if (throttleEndTime != null) {
            // Skip the backend call and fail with the remaining throttle time.
            val throttleEndTimeInMillis = throttleEndTime.time - currentTime.time
            // Remaining time is shown in whole seconds; for example, 90000 ms left becomes 90 s
            // and is formatted as 01:30.
            Tasks.forException<Any>(
              FirebaseRemoteConfigFetchThrottledException(
                String.format(
                  "Fetch is throttled. Please wait before calling fetch again: %s",
                  DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(throttleEndTimeInMillis)),
                ),
                throttleEndTime.time,
              ),
            )
          } else {
            val configFetcher =
              remoteConfigClient.installations as ConfigFetcher
            val installationIdsTask = configFetcher.getId()
            val installationAuthTokenTask =
              configFetcher.getToken()

            // whenAllComplete waits for both the id task and the token task even if either fails,
            // then runs FetchContinuation on the client's executor.
            Tasks.whenAllComplete(installationIdsTask, installationAuthTokenTask)
              .continueWithTask(
                executor,
                FetchContinuation(
                  remoteConfigClient,
                  installationIdsTask,
                  installationAuthTokenTask,
                  currentTime,
                  customHeaders
                ),
              )
          }
        (fetchTask as Task<Any?>).continueWithTask(
          executor,
          TaskDispatcher(14, remoteConfigClient, currentTime) as Continuation<Any?, Task<Any?>>,
        )
      }
      14 -> {
        // Records the outcome, then returns the same task so the fetch result flows on unchanged.
        onFetchComplete(task)
        task
      }
      else -> {
        // Any selector other than 12, 13 and 14 treats first and second as a stream handler and
        // its connection task.
        handleConfigResponse()
      }
    }
  }
}
