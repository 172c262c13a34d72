/*
 * Packs many unrelated jobs into one Runnable: each instance holds a type code and three untyped
 * slots, and run() switches on the code and casts the slots to whatever that job needs. A
 * constructor must therefore put the right objects in the right slots for its code, or run() fails
 * with a ClassCastException. Jobs range from delivering a typeface or value to a callback, through
 * running work steps and logging their outcome, to binding identities over HTTP and pacing report
 * sends by sleeping. Type 2 chains two jobs: it runs a Callable where it is executed and posts a
 * type 1 task carrying the result to a Handler. Instances share no state of their own; any sharing
 * goes through the objects placed in the slots.
 */
package app.task

import android.graphics.Typeface
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.activity.i_2
import androidx.appcompat.widget.j_2
import androidx.camera.core.impl.f1_2
import androidx.work.impl.WorkDatabase
import androidx.work.r_2
import androidx.work.s_2

import com.bytedance.applog.log.IAppLogLogger
import com.bytedance.applog.log.LoggerImpl
import com.bytedance.applog.oneid.IDBindCallback
import com.bytedance.applog.oneid.IDBindResult
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.button.e_2

import app.stats.AppLogInstance
import app.stats.AppLogUtils
import app.stats.FeedbackActivityBase
import app.stats.EllatiaViewModel
import app.dispatch2.DispatchHolder
import app.text.RequestConfig
import app.font.TypefaceRequest
import app.fontcallback.TypefaceCallback
import app.consumer.ResultConsumer
import app.work.TaskScheduler
import app.work.WorkExecutionListener
import app.work.WorkerWrapper
import app.future.Completer
import app.tracking.WorkProgressTracker
import app.oneid.IdBinder
import app.bindresult.BindResultNotifier
import app.viewcheck.ViewObserver
import app.container.ViewContainerHelper
import app.crash.ReportSender
import app.report.CrashReport
import app.signals.SignalsCallback
import app.collect.SignalCollector
import app.query.QueryCollector
import app.info.InfoCollector
import app.callbacks.DispatchCallback

import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONObject

/**
 * Only the type 9 constructor does work at construction; everything else happens in run(), on
 * whatever thread executes the task.
 */
class DispatchTask : Runnable {

    /**
     * Selects the branch in run(): 0 to 18 have their own cases, and any other value, including
     * negatives, falls to the final else branch.
     */
    @JvmField
    var type: Int = 0

    /**
     * The three slots have no fixed meaning; type 8, for example, reads mTarget as the binder,
     * mUsExecutionEnvironment as the identity map and mContext as the optional callback.
     */
    @JvmField
    val mTarget: Any?

    @JvmField
    val mContext: Any?
    @JvmField
    val mUsExecutionEnvironment: Any?

    constructor(param: ReportSender, param2: CrashReport, dev: TaskCompletionSource<*>) : this(param, param2, dev, 12)

    /**
     * Builds a type 9 task: the first argument is later run as a Runnable, the second is the name
     * logged after "Thread:", and the stack trace captured here records where the task was
     * created, since a failure in run() would otherwise only show where it ran.
     */
    constructor(mFocusedAccessibilityNode: i_2, mEventType: String?) {
        type = 9
        mTarget = mFocusedAccessibilityNode
        mUsExecutionEnvironment = mEventType
        mContext = Log.getStackTraceString(RuntimeException("origin stacktrace"))
    }

    /**
     * Arguments land out of order: the first goes to mContext, the second to mTarget, the third to
     * mUsExecutionEnvironment. The report constructor passes (sender, report, completion source,
     * 12), so mContext gets the sender and mTarget the report, matching the casts in case 12.
     */
    constructor(mCurrentSpan: Any?, mHttpUrlHandler: Any?, mToken: Any?, type: Int) {
        this.type = type
        mContext = mCurrentSpan
        mTarget = mHttpUrlHandler
        mUsExecutionEnvironment = mToken
    }

    /**
     * Unlike the four-argument form, this one assigns mTarget, mUsExecutionEnvironment and
     * mContext in parameter order.
     */
    constructor(mTarget: Any?, mUsExecutionEnvironment: Any?, mContext: Any?, type: Int, useAfsWatermarkAPI: Int) {
        this.type = type
        this.mTarget = mTarget
        this.mUsExecutionEnvironment = mUsExecutionEnvironment
        this.mContext = mContext
    }

    override fun run() {
        when (type) {
            0 -> {
                // The callback is read from the request at run time and may be null, in which case
                // the typeface is dropped.
                val processor = mTarget as TypefaceRequest
                val typeface = mUsExecutionEnvironment as Typeface?
                val callback = processor.callback as TypefaceCallback?
                if (callback != null) {
                    callback.onTypefaceUpdated(typeface)
                }
                return
            }
            1 -> {
                val listener = mTarget as ResultConsumer
                listener.accept(mUsExecutionEnvironment)
                return
            }
            // Runs the Callable on the current thread, then hands its value to the Handler's
            // thread as a new type 1 task; through the four-argument constructor, listener becomes
            // that task's mTarget and ret its mUsExecutionEnvironment, which case 1 passes to
            // accept.
            2 -> {
                var ret: Any? = null
                try {
                    // Any Exception from call() is dropped, so the consumer then receives null
                    // instead of a value.
                    ret = (mTarget as Callable<Any?>).call()
                } catch (e: Exception) {
                }
                val listener = mUsExecutionEnvironment as ResultConsumer?
                (mContext as Handler).post(
                    DispatchTask(
                        this,
                        listener,
                        ret,
                        1
                    )
                )
                return
            }
            3 -> {
                // Defaults to true when the future could not deliver a result
                var success = true
                try {
                    // Only interruption and execution failures keep the default; any other
                    // exception, or a non-Boolean value, escapes run() before onExecuted is
                    // reached.
                    success = (mContext as com.google.common.util.concurrent.e_2<*>).get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                (mTarget as WorkExecutionListener).onExecuted(mUsExecutionEnvironment as String?, success)
                return
            }
            4 -> {
                val ret = mUsExecutionEnvironment
                val worker = mContext as WorkerWrapper
                try {
                    (mTarget as com.google.common.util.concurrent.e_2<*>).get()
                    s_2.c()
                        .a(WorkerWrapper.TAG, String.format("Starting work for %s", worker.workSpec.workerClassName))
                    val inner = worker.workerInstance.startWork()
                    // The inner value is stored on the worker before being handed to the
                    // completer.
                    worker.innerFuture = inner
                    (ret as Completer<*>).setFuture(inner)
                } catch (throwable: Throwable) {
                    (ret as Completer<*>).setException(throwable)
                }

            }
            5 -> {
                // This String only names the work in log messages.
                val completer = mUsExecutionEnvironment as String?
                val worker = mContext as WorkerWrapper
                try {
                    val error: Exception = try {
                        // A null result is logged and leaves worker.result untouched; a non-null
                        // one is logged and stored.
                        val result = (mTarget as Completer<*>).get() as r_2?
                        if (result == null) {
                            s_2.c()
                                .b(
                                    WorkerWrapper.TAG,
                                    String.format(
                                        "%s returned a null result. Treating it as a failure.",
                                        worker.workSpec.workerClassName
                                    )
                                )
                        } else {
                            s_2.c().a(
                                WorkerWrapper.TAG,
                                String.format(
                                    "%s returned a %s result.",
                                    worker.workSpec.workerClassName,
                                    result
                                )
                            )
                            worker.result = result
                        }
                        // Returning here still runs the finally block, so onWorkFinished follows
                        // every outcome, including cancellation.
                        return
                    } catch (e: CancellationException) {
                        s_2.c().d(WorkerWrapper.TAG, String.format("%s was cancelled", completer), e)
                        return
                    } catch (e: InterruptedException) {
                        // Interruption and execution failures become the value of the inner try so
                        // one log call below reports both.
                        e
                    } catch (e: ExecutionException) {
                        e
                    }

                    s_2.c().b(
                        WorkerWrapper.TAG,
                        String.format(
                            "%s failed because it threw an exception/error",
                            completer
                        ), error
                    )

                } finally {
                    worker.onWorkFinished()
                }

            }
            6 -> {
                // Looks up the spec for the id through the database; a null result or one without
                // constraints is ignored.
                val workSpec = (mTarget as WorkDatabase).n().i(mUsExecutionEnvironment as String?)
                if (workSpec != null && workSpec.hasConstraints()) {
                    val tracker = mContext as WorkProgressTracker
                    // The map, the list and the constraints tracker change together under
                    // tracker.lock, so code holding the same lock never sees them half-updated;
                    // replace receives the whole tracked list, not just the new spec.
                    synchronized(tracker.lock) {
                        tracker.workSpecsById.put(mUsExecutionEnvironment as String?, workSpec)
                        tracker.trackedWorkSpecs.add(workSpec)
                        tracker.constraintsTracker.replace(tracker.trackedWorkSpecs)
                    }
                }
                return
            }
            // Forwards the id and the optional holder to the scheduler's dispatcher unchanged.
            7 -> {
                (mTarget as TaskScheduler).dispatcher.dispatch(mUsExecutionEnvironment as String?, mContext as DispatchHolder?)
                return
            }
            8 -> {
                // The request starts from a copy of the engine's header and gains the identity map
                // as a nested "identities" object.
                val result = JSONObject()
                val host = mTarget as IdBinder
                EllatiaViewModel.copyJson(result, (host.engine as FeedbackActivityBase).dm.getHeader())
                val logger = host.logger as IAppLogLogger
                val identities = mUsExecutionEnvironment as Map<String, Any?>
                logger.debug(15, "BindID identities: {}", identities)
                val identitiesJson = JSONObject()
                // Under org.json rules, putting a null value removes that key instead of storing
                // JSON null.
                for ((key, value) in identities) {
                    identitiesJson.put(key, value)
                }
                result.put("identities", identitiesJson)
                val requestBody = AppLogUtils.buildRequestBody(result)

                var body: JSONObject? = null
                val config = (host.engine as FeedbackActivityBase).getUriConfig()
                val url = config.getIDBindUri()
                // Without a bind URL no request is sent and body stays null, which takes the error
                // path below with code -2.
                if (url != null) {
                    val inst = host.appLogInstance as AppLogInstance
                    val sender = inst.idBindApi
                    val api = sender.appLog
                    api.logger.debug(11, "Start to bind id to uri:{} with request:{}...", url, requestBody)
                    val header = sender.getHeaders()
                    var response: String? = null
                    try {
                        val contentBytes = api.getNetClient().execute(
                            1.toByte(),
                            sender.urlBuilder.build(url),
                            requestBody,
                            header,
                            0.toByte(),
                            true,
                            60000
                        )
                        response = String(contentBytes)
                        try {
                            api.logger.debug(11, "bindId success: {}", response)
                        } catch (e: Exception) {
                            api.logger.error(11, "bindId error", e)
                        }

                    } catch (e: Exception) {
                        api.logger.error(11, "bindId error", e)
                    }

                    // If execute threw, response is still null here and is passed to parseResponse
                    // as is.
                    body = sender.parseResponse(response)
                }

                val observer = mContext as IDBindCallback?

                if (body == null) {
                    val message = "BindID http request error, url=$url"
                    (host.logger as IAppLogLogger).warn(15, message, *arrayOfNulls(0))
                    // Posting to host.handler means the observer is notified on that handler's
                    // thread, not the one running this task.
                    if (observer != null) {
                        (host.handler as Handler).post(BindResultNotifier(observer, -2, message))
                    }
                } else {
                    // optInt gives 0 when status_code is absent or not numeric, so such a reply
                    // counts as a failure and is reported with code 0.
                    val statusCode = body.optInt("status_code")
                    if (statusCode != 200) {
                        val message = body.optString("status_message")
                        (host.logger as IAppLogLogger).warn(15, message, *arrayOfNulls(0))
                        if (observer != null) {
                            (host.handler as Handler).post(BindResultNotifier(observer, statusCode, message))
                        }
                    } else {
                        // A missing data object leaves ssId and failedIdList null, while a present
                        // object lacking a key yields an empty string from optString.
                        val data = body.optJSONObject("data")
                        val ssId = data?.optString("ssid")
                        val failedIdList = data?.optString("failed_id_list")
                        val bindResult = IDBindResult(ssId, failedIdList)
                        (host.logger as IAppLogLogger).debug(
                            15,
                            "BindID reportSuccess, result: {}",
                            bindResult
                        )

                        if (observer != null) {
                            (host.handler as Handler).post(j_2(observer, bindResult, 18))
                        }
                    }
                }
                return
            }
            9 -> {
                // Any Throwable from the wrapped Runnable, Errors included, is logged with the
                // thread name and the creation stack trace and does not propagate out of run().
                try {
                    (mTarget as Runnable).run()
                } catch (throwable: Throwable) {
                    LoggerImpl
                        .global()
                        .error(
                            1,
                            RequestConfig.newBuilder("Thread:").append(mUsExecutionEnvironment as String?).append(" exception\n").append(mContext as String?).toString(),
                            throwable
                        )

                }
                return
            }
            10 -> {
                if ((mUsExecutionEnvironment as View?) != null) {
                    (mContext as ViewObserver).javaClass
                }
                return
            }
            11 -> {
                val impl = mContext as ViewContainerHelper
                // Both casts allow null, so the helper receives whatever the task was built with.
                impl.attachView(mTarget as View?, mUsExecutionEnvironment as FrameLayout?)
                return
            }
            12 -> {
                // Sends the report first, resets the counter to 0, then sleeps on this thread to
                // pace the next send.
                val executor = mContext as ReportSender
                val request = mTarget as CrashReport
                executor.sendReport(request, mUsExecutionEnvironment as TaskCompletionSource<*>?)
                (executor.counter.count as AtomicInteger).set(0)
                // Delay in milliseconds is min(3600000, base^exponent * 60000 / ratePerMinute):
                // with ratePerMinute 10, base 2 and exponent 3 it is 8 * 6000 = 48000, logged as
                // "48.00 s"; the cap holds any delay to one hour.
                val delayFromRateMs = (60000.0 / executor.ratePerMinute)
                val delay = Math.min(
                    3600000.0, Math.pow(
                        executor.base,
                        executor.computeExponent()
                    ) * delayFromRateMs
                )
                val message = "Delay for: " + String.format(
                    Locale.US,
                    "%.2f",
                    delay / 1000.0
                ) + " s for report: " + request.reportId
                // The message is built every time but only logged when the tag allows debug
                // output.
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", message, null)
                }
                try {
                    // An interrupt ends the sleep early and is otherwise ignored.
                    Thread.sleep(delay.toLong())
                } catch (e: InterruptedException) {
                }
                return
            }
            13 -> {
                val signals = mUsExecutionEnvironment as f1_2
                // If b holds entries they are serialized as one JSON object and reported as
                // collected; otherwise a null a reports an empty string and a non-null a goes to
                // the failure callback.
                if (signals.b.size > 0) {
                    val json = JSONObject((signals.b),)
                    (mTarget as SignalsCallback).onSignalsCollected(json.toString())
                } else if (signals.a == null) {
                    (mTarget as SignalsCallback).onSignalsCollected("")
                } else {
                    (mTarget as SignalsCallback).onSignalsCollectionFailed(signals.a!!)
                }
                return
            }
            // Types 14 to 18 and the else branch each hand their collector one wrapper built from
            // this task plus a fixed index; only the wrapper class and index differ by type.
            14 -> {
                (mTarget as SignalCollector).execute(e_2(this, 12))
                return
            }
            15 -> {
                (mTarget as SignalCollector).execute(DispatchCallback(this, 11))
                return
            }
            16 -> {
                (mTarget as QueryCollector).execute(e_2(this, 13))
                return
            }
            17 -> {
                (mTarget as QueryCollector).execute(DispatchCallback(this, 12))
                return
            }
            // Any type outside 0 to 18 lands in the else branch below and is handled as an
            // InfoCollector task.
            18 -> {
                (mTarget as InfoCollector).execute(e_2(this, 14))
                return
            }
            else -> {
                (mTarget as InfoCollector).execute(DispatchCallback(this, 13))
                return
            }
        }
    }

}
