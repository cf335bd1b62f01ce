/*
 * Runs one of many unrelated deferred actions packed into a single Runnable, choosing the action
 * by an integer kind and casting three untyped argument slots to the types that action expects.
 * Most branches either forward their arguments to one static helper or call a listener with fields
 * taken from an event context. A few hold their own logic: loading font metadata on an executor,
 * reporting the outcome of a finished work future, and logging a personalization choice once per
 * key. No state is shared between branches, and a slot whose runtime type differs from the
 * branch's cast fails with ClassCastException only when run() reaches it.
 */
package app.dispatch

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Pair
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.d2_2
import androidx.fragment.app.f_2
import androidx.fragment.app.o_2
import androidx.fragment.app.w1_2

import com.adapty.ui.internal.cache.SingleMediaHandler
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.gms.internal.play_billing.c4_2
import com.google.common.collect.l0_2
import com.google.common.collect.p0_2
import com.mapbox.common.LifecycleMonitorAndroid
import com.mapbox.common.LifecycleMonitoringState
import com.microsoft.clarity.ClarityConfig
import com.microsoft.clarity.a.F
import com.microsoft.clarity.g.e_2

import compat.DefaultConfigFactory

import initializer.EmojiLoader

import player.ComponentListener
import player.DecoderReuseInfo
import player.PlayerContext
import player.PlayerEventBridge
import player.PlayerImpl

import stats.AnalyticsCollector
import stats.FormatChangeEvent
import stats.QueueTracker

import core.AudioFormatNotifier
import core.ErrorDispatch
import core.VideoFormatNotifier

import media.Format

import drm.DrmEventContext
import drm.DrmListener

import source.LoadData
import source.PeriodId
import source.SourceEventContext
import source.SourceListener

import video.FrameCallback
import video.VideoOutputHandler

import render.SurfaceRenderer

import work.ExecutionListener
import work.StartStopToken
import work.WorkProcessor
import work.WorkRunner
import work.WorkStarter

import ids.SpecIds
import log.Logger
import extras.RuntimeExtras

import tasks.PendingTask
import tasks.TaskSource
import executors.ResultForwarder

import messaging.MessageHandlerService

import personalization.PersonalizationListener
import config.ConfigContainer
import connector.AnalyticsConnector
import connector.AnalyticsConnectorImpl
import inject.Provider

import scroll.animation.Helpers


import kotlin.jvm.internal.d0_2

import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor

import org.json.JSONObject

/** Runs one of several deferred actions; [kind] selects the action and [first], [second] and [third] carry its arguments. */
class TaskRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Unchecked casts are needed for generic slots such as TaskSource<Any?> and Function1, whose
     * type arguments cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // The when is used only for its side effects; any kind without a branch of its own,
        // including negative values, reaches the else branch and its casts.
        when (kind) {
            // Kind 0 builds a default font config, gives the executor to its metadata loader and
            // then starts the load.
            0 -> {
                val loader = first as EmojiLoader
                val callback = second as c4_2
                val executor = third as ThreadPoolExecutor
                try {
                    // When create returns null, the elvis throws a RuntimeException, which the
                    // catch below sends to the callback like any other failure.
                    val config = DefaultConfigFactory.create(loader.context as Context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    // The cast requires the config's loader to be a FontMetadataLoader; any other
                    // loader type throws here and also lands in the catch.
                    val metadataLoader = config.loader as FontMetadataLoader
                    // The executor is assigned while holding the loader's own lock object, so the
                    // write is ordered against other code that synchronizes on that lock.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    // The load starts only after the executor is in place.
                    config.loader.load(ShowErrorCoroutine(callback, executor))
                } catch (th: Throwable) {
                    // On any failure the callback's g method gets the throwable, and then the
                    // executor is shut down so it accepts no further tasks.
                    callback.g(th)
                    executor.shutdown()
                }
            }
            // Kind 1 ends the container's transition for the view, which may be null, and then
            // passes the effect to a method reached through its own fields.
            1 -> {
                val container = first as ViewGroup
                val view = second as View?
                val effect = third as f_2
                container.endViewTransition(view)
                effect.c.a_2.c(effect)
            }
            // Kind 2 reads an enter-transition callback from one of two fragment states and
            // discards the result: effect.o set picks the outgoing state, otherwise the incoming
            // one.
            2 -> {
                val inState = first as d2_2
                val outState = second as d2_2
                val effect = third as o_2
                val inFragment = inState.c
                val outFragment = outState.c
                if (effect.o) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            3 -> {
                // Kind 3 ignores first and hands the view and Rect to a static helper.
                w1_2.j(second as View?, third as Rect)
            }
            4 -> {
                // Kind 4 replaces the tracker's queue with a copy of the period list and then
                // refreshes the playing and reading periods.
                val bridge = first as PlayerEventBridge
                val list = second as l0_2
                val readingId = third as PeriodId?
                val periods = list.P0()
                val collector = bridge.collector as AnalyticsCollector
                // The collector must already hold a player and a queue tracker; either being null
                // throws NullPointerException here.
                val player = collector.player!!
                val tracker = collector.queueTracker!!
                tracker.queue = p0_2.x(periods)
                // Playing and reading change only for a non-empty list, so an empty list leaves
                // the old values while the queue becomes empty; readingId must be non-null
                // whenever the list has entries.
                if (!periods.isEmpty()) {
                    // With periods [A, B], playing becomes A and reading becomes the passed
                    // readingId, which need not appear in the list.
                    tracker.playing = periods.get(0) as PeriodId
                    tracker.reading = readingId!!
                }
                // current is resolved only while it is still null, so later runs keep the earlier
                // value; update runs every time against the player's current timeline.
                if (tracker.current == null) {
                    tracker.current = QueueTracker.resolve(player, tracker.queue, tracker.playing, tracker.period)
                }
                tracker.update((player as PlayerImpl).currentTimeline())
            }
            5 -> {
                val dispatch = first as ErrorDispatch
                val pair = second as Pair<*, *>
                val exception = third as Exception?
                val listener = (dispatch.owner as PlayerContext).analyticsListener
                // The pair's first element must be a non-null Int, since the cast unboxes it; the
                // period id may be null.
                val windowIndex = pair.first as Int
                val periodId = pair.second as PeriodId?
                (listener as AnalyticsCollector).reportError(windowIndex, periodId, exception)
            }
            6 -> {
                val notifier = first as AudioFormatNotifier
                val format = second as Format?
                val reuse = third as DecoderReuseInfo?
                val listener = notifier.listener as ComponentListener
                val player = listener.player
                val collector = player.analyticsCollector as AnalyticsCollector
                // One event time is used both for sending and inside the event, so both carry the
                // same timestamp.
                val eventTime = collector.currentEventTime()
                collector.sendEvent(eventTime, 1009, FormatChangeEvent(eventTime, format, reuse, 1))
            }
            7 -> {
                val context = first as DrmEventContext
                val listener = second as DrmListener
                // Kinds 7 and 8 copy the window index and period id from the event context into
                // the listener call; the third slot may be null.
                listener.onDrmSessionError(context.windowIndex, context.periodId, third as Exception?)
            }
            8 -> {
                val context = first as SourceEventContext
                val listener = second as SourceListener
                listener.onLoadEvent(context.windowIndex, context.periodId, third as LoadData?)
            }
            10 -> {
                // The cast only checks first's type; its value is never used.
                first as VideoOutputHandler
                (second as FrameCallback).onFrameAvailable()
            }
            11 -> {
                val notifier = first as VideoFormatNotifier
                val format = second as Format?
                val reuse = third as DecoderReuseInfo?
                val player = (notifier.listener as ComponentListener).player
                val collector = player.analyticsCollector as AnalyticsCollector
                val eventTime = collector.currentEventTime()
                // Same flow as kind 6, with code 1017 and a last argument of 0 where kind 6 uses
                // 1009 and 1.
                collector.sendEvent(eventTime, 1017, FormatChangeEvent(eventTime, format, reuse, 0))
            }
            // Kind 12 forwards the renderer, surface view and runnable unchanged.
            12 -> SurfaceRenderer.attachSurface(first as SurfaceRenderer, second as SurfaceView, third as Runnable)
            13 -> {
                // always fails
                throw NullPointerException()
            }
            14 -> {
                // Kind 14 waits for the work result, then unregisters the runner and notifies
                // listeners, all under the processor's lock.
                val processor = first as WorkProcessor
                val future = second as Future<*>
                val runner = third as WorkRunner
                // The default of true means an interrupted wait or a failed computation is
                // reported as reschedule = true; future.get blocks this thread until the work
                // finishes.
                var reschedule = true
                try {
                    reschedule = future.get() as Boolean
                } catch (e: InterruptedException) {
                    // keeps the default of rescheduling
                } catch (e: ExecutionException) {
                    // keeps the default of rescheduling
                }
                synchronized(processor.lock) {
                    val id = SpecIds.generationalId(runner.workSpec)
                    val workSpecId = id.workSpecId
                    // The identity check means that when another runner has since been registered
                    // under the same id, this one finishing does not remove it.
                    if (processor.findWorker(workSpecId) === runner) {
                        processor.removeWorker(workSpecId)
                    }
                    Logger.get().debug(
                        WorkProcessor.TAG,
                        WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule
                    )
                    // Listeners run while the lock is still held, in list order, each receiving
                    // the same id and flag.
                    for (listener in processor.listeners as ArrayList<*>) {
                        (listener as ExecutionListener).onExecuted(id, reschedule)
                    }
                }
            }
            15 -> {
                val starter = first as WorkStarter
                // Kind 15 starts work for the token; the extras may be null.
                starter.processor.startWork(second as StartStopToken, third as RuntimeExtras?)
            }
            // Kinds 16 to 20 each forward their three slots unchanged to one static helper.
            16 -> SingleMediaHandler.a(
                first as SingleMediaHandler,
                second as Function1<Any?, Unit>,
                third as Function1<Any?, Unit>
            )
            17 -> InAppPurchaseAutoLogger.b(
                first as d0_2,
                second as InAppPurchaseUtils.BillingClientVersion,
                third as Context
            )
            18 -> Task.Companion.f(
                first as CancellationToken,
                second as TaskCompletionSource<Any?>,
                third as Callable<Any?>
            )
            19 -> CustomTabLoginMethodHandler.a(
                first as CustomTabLoginMethodHandler,
                second as LoginClient.Request,
                third as Bundle
            )
            20 -> NativeAppLoginMethodHandler.a(
                first as NativeAppLoginMethodHandler,
                second as LoginClient.Request,
                third as Bundle
            )
            21 -> {
                // Kind 21 runs the callable on the current thread and chains the returned task on
                // the executor.
                val callable = first as Callable<*>
                val executor = second as Executor
                val source = third as TaskSource<Any?>
                try {
                    (callable.call() as PendingTask<Any?>).continueWith(executor, ResultForwarder(1, source))
                } catch (e: Exception) {
                    // Exceptions from call, from the cast or from continueWith all complete the
                    // source exceptionally instead of escaping run().
                    source.setException(e)
                }
            }
            22 -> {
                val service = first as MessageHandlerService
                val intent = second as Intent?
                val source = third as TaskSource<Any?>
                try {
                    service.handleIntent(intent)
                } finally {
                    // The finally block completes the source with null even when handleIntent
                    // throws; that exception still propagates out of run().
                    source.setResult(null)
                }
            }
            23 -> {
                // Kind 23 logs a personalization assignment at most once for each key and choice
                // pair.
                val listener = first as PersonalizationListener
                val key = second as String
                val container = third as ConfigContainer
                val personalization = listener.personalization
                // When the provider yields no connector, the branch does nothing.
                val connector = (personalization.b as Provider<*>).get() as AnalyticsConnector?
                if (connector != null) {
                    val metadata: JSONObject = container.personalizationMetadata
                    // Both metadata and configs must be non-empty, and metadata must hold an
                    // object for the key with a non-empty choiceId, before anything is recorded.
                    if (metadata.length() >= 1) {
                        val configs: JSONObject = container.configs
                        if (configs.length() >= 1) {
                            val choice = metadata.optJSONObject(key)
                            if (choice != null) {
                                val choiceId = choice.optString("choiceId")
                                if (!choiceId.isEmpty()) {
                                    val assignments = personalization.c as MutableMap<Any?, Any?>
                                    // skip logging when this choice was already recorded for the key
                                    synchronized(assignments) {
                                        // Checking and storing inside one synchronized block means
                                        // two concurrent runs with the same key and choice log
                                        // once; with key k, choice c1 is stored and logged, a
                                        // repeat of c1 returns early, and a later c2 replaces it
                                        // and logs again.
                                        if (choiceId == assignments[key]) {
                                            return
                                        }
                                        assignments[key] = choiceId
                                    }
                                    val bundle = Helpers.bundleOf("arm_key", key)
                                    bundle.putString("arm_value", configs.optString(key))
                                    bundle.putString("personalization_id", choice.optString("personalizationId"))
                                    // armIndex defaults to -1 when the choice lacks it.
                                    bundle.putInt("arm_index", choice.optInt("armIndex", -1))
                                    bundle.putString("group", choice.optString("group"))
                                    val connectorImpl = connector as AnalyticsConnectorImpl
                                    connectorImpl.logEvent("fp", "personalization_assignment", bundle)
                                    // The second event carries only the choice id under _fpid.
                                    val choiceBundle = Bundle()
                                    choiceBundle.putString("_fpid", choiceId)
                                    connectorImpl.logEvent("fp", "_fpc", choiceBundle)
                                }
                            }
                        }
                    }
                }
            }
            // Kind 24 forwards a map entry, a monitoring state and a string to a static helper.
            24 -> LifecycleMonitorAndroid.a(
                first as Map.Entry<Nothing, Nothing>,
                second as LifecycleMonitoringState,
                third as String
            )
            else -> F.a(first as Application, second as ClarityConfig, third as e_2)
        }
    }
}
