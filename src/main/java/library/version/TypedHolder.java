/*
 * Packs many unrelated roles into one class: the kind chosen at construction fixes the runtime
 * type of value, and each method casts value to the type it needs. The ArrayList form holds cue
 * groups sorted by start time, which addCues keeps ordered and which indexAfter, getCuesAt, the
 * change-time lookups and discardCuesBefore rely on. The ByteReader form is scratch space for
 * parseId3Tag, updateState changes the MutableStateFlow form with compare-and-set, and the task
 * callbacks release the CountDownLatch form. The remaining methods forward to a wrapped window
 * delegate, cascading popup, input content info, tracking object or app set client.
 */
package library.version;

import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.Window;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.a1_2;
import androidx.appcompat.widget.j2_2;
import androidx.fragment.app.f0_2;

import api.StatusException;

import appset.AppSetIdSource;

import binding.BindingFactory;

import cache.CacheReadException;

import capability.SupportFlags;

import check.Ensure;

import collection.CompactCollection;

import com.google.android.gms.internal.measurement.m4_2;
import com.google.android.gms.internal.play_billing.c4_2;
import com.google.common.collect.m0_2;
import com.google.common.collect.p0_2;
import com.google.common.collect.p1_2;

import cue.TimedCues;

import delegate.ConfigBuilder;
import delegate.PanelState;
import delegate.WindowDelegate;

import emoji.MetadataLoader;
import emoji.NamedThreadFactory;
import app.dispatch.TaskRunnable;

import extract.ExtractorSource;

import factory.ObjectFactory;

import font.StyleReader;

import guard.Guards;

import id3.FavoriteMatchPredicate;
import id3.FramePredicate;

import inject.InstanceSupplier;

import input.ReportErrorCoroutine;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import lang.Checks;

import listener.ChangeListener;

import media.MediaTags;
import media.MimeTypeUtil;
import media.TrackFormat;

import menu.CascadingPopup;
import menu.DeferredTask;
import menu.MenuCallback;
import menu.MenuEntry;
import menu.MenuTree;
import menu.PopupInfo;

import pager.StateController;

import platform.ByteReader;
import platform.SunPathFragment;

import promo.PromoState;

import scheduling.PrioritySettings;
import scheduling.Requirement;
import scheduling.ScheduleSettings;

import state.FinalState;
import state.InitialState;
import state.RankedState;
import state.State;
import state.TrackPool;

import stream.ReleaseCallback;
import stream.StreamClosedException;
import stream.StreamDataException;
import stream.StreamException;
import stream.StreamOpenException;
import stream.StreamReadException;
import stream.StreamStateException;

import subtitle.CueResolver;

import support.AppSetClient;
import support.ValueHolder;

import tasks.CancelListener;
import tasks.SuccessListener;
import tasks.TaskContinuation;
import tasks.TaskHandle;
import tasks.UiState;

import time.TimeSource;

import tracking.EventLogger;
import tracking.ListenerNotifier;
import tracking.TrackingContext;
import tracking.TrackingHost;
import tracking.TrackingService;

import transport.Urgency;

import typeface.FontEntry;

import work.Completion;

/** Holds one of several kinds of state; {@code kind} tells which one {@code value} is. */
public class TypedHolder implements MenuCallback, j2_2, a1_2, ReportErrorCoroutine, StyleReader, MetadataLoader,
        ChangeListener, CueResolver, ObjectFactory, BindingFactory, TaskContinuation, SuccessListener, UiState,
        CancelListener {
    public static volatile TypedHolder instance;
    /**
     * Most methods don't consult kind and simply cast value, so calling one on a holder of another
     * kind fails with ClassCastException.
     */
    public int kind;
    public Object value;

    /**
     * Kind 4 is a LinkedHashMap in access order (third argument true), so a read moves its entry
     * to the end of the iteration order; put writes to it.
     */
    public TypedHolder() {
        this.kind = 4;
        this.value = new LinkedHashMap(0, 0.75f, true);
    }

    /**
     * Kinds 9, 13, 14 and 15 each get their own starting object, and every other kind gets an
     * empty HashSet. Kind 14 gives the cue list, and kind 15 gives the ByteReader that parseId3Tag
     * reads headers into.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                // Starts in InitialState, which updateState replaces with the first state it is
                // given.
                this.value = StateFlowKt.MutableStateFlow(InitialState.INSTANCE);
                return;
            case 13:
                this.value = new CompactCollection(7);
                return;
            case 14:
                this.value = new ArrayList();
                return;
            case 15:
                this.value = new ByteReader(10);
                return;
            default:
                this.value = new HashSet();
                return;
        }
    }

    public TypedHolder(Context context, GestureDetector.OnGestureListener onGestureListener) {
        this(context, onGestureListener, 0);
    }

    /**
     * Kind 7 wraps a GestureDetector built with a null Handler.
     */
    public TypedHolder(Context context, GestureDetector.OnGestureListener onGestureListener, int mode) {
        this.kind = 7;
        this.value = new GestureDetector(context, onGestureListener, null);
    }

    /**
     * Kind 11 keeps the application context instead of the passed one, so the holder doesn't keep
     * the caller's context object alive.
     */
    public TypedHolder(Context context) {
        this.kind = 11;
        this.value = context.getApplicationContext();
    }

    public TypedHolder(PromoState promoState) {
        this(12, (Object) promoState);
    }

    public TypedHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * The cast makes an argument that is not an InputContentInfo fail here rather than in the
     * later accessors.
     */
    public TypedHolder(Object obj) {
        this.kind = 8;
        this.value = (InputContentInfo) obj;
    }

    public TypedHolder(TrackingContext trackingContext) {
        this.kind = 23;
        Guards.checkNotNull(trackingContext);
        this.value = trackingContext;
    }

    /**
     * Kind 26 is a latch with count 1. The first of onSuccess, onFailure or onCanceled releases
     * any thread waiting on it, and later calls change nothing.
     */
    public TypedHolder(Completion completion) {
        this.kind = 26;
        this.value = new CountDownLatch(1);
    }

    /**
     * Reads consecutive ID3 tags at the input's peek position, decodes only the first one, and
     * leaves the peek position just past all of them. Returns null when the input doesn't start
     * with a tag.
     */
    public final MediaTags parseId3Tag(ExtractorSource input, FramePredicate framePredicate) throws StreamException,
            StreamClosedException, StreamReadException, StreamOpenException, StreamStateException,
            StreamDataException, CacheReadException, EOFException, InterruptedIOException {
        MediaTags tags = null;
        int peekedBytes = 0;
        while (true) {
            try {
                // Peeks the 10-byte header into the reader's buffer; reaching the end of input
                // ends the scan instead of failing.
                input.peekFully(((ByteReader) this.value).data, 0, 10);
            } catch (EOFException e) {
                break;
            }
            ((ByteReader) this.value).setPosition(0);
            // 4801587 is 0x494433, the bytes "ID3"
            if (((ByteReader) this.value).readUnsignedInt24() != 4801587) {
                break;
            }
            ((ByteReader) this.value).skipBytes(3);
            // The synchsafe size counts only the tag body. It follows the three marker bytes and
            // the three bytes skipped just before, and the header's 10 bytes are added to get the
            // whole tag.
            int bodySize = ((ByteReader) this.value).readSynchSafeInt();
            // For example, a body size of 1000 makes tagSize 1010.
            int tagSize = bodySize + 10;
            // Only the first tag is copied (header plus peeked body) and decoded; later tags are
            // just peeked over.
            if (tags == null) {
                byte[] tagData = new byte[tagSize];
                System.arraycopy(((ByteReader) this.value).data, 0, tagData, 0, 10);
                input.peekFully(tagData, 10, bodySize);
                tags = new FavoriteMatchPredicate(framePredicate).decode(tagSize, tagData);
            } else {
                input.advancePeekPosition(bodySize);
            }
            peekedBytes += tagSize;
        }
        // Rewinds peeking and advances again by the summed tag sizes, so the next peek starts
        // right after the last tag, for example at 2030 after tags of 1010 and 1020 bytes.
        input.resetPeekPosition();
        input.advancePeekPosition(peekedBytes);
        return tags;
    }

    /**
     * Reports image decoding support for a format. The first argument is 0 for a missing or
     * non-image MIME type, 4 for a supported image type and 1 for an unsupported one.
     */
    public final int imageCapabilities(TrackFormat format) {
        String mimeType = format.mimeType;
        if (mimeType != null) {
            if (MimeTypeUtil.isImage(mimeType)) {
                boolean supported = true;
                int imageType;
                switch (mimeType) {
                    case "image/avif":
                        imageType = 0;
                        break;
                    case "image/heic":
                        imageType = 1;
                        break;
                    case "image/heif":
                        imageType = 2;
                        break;
                    case "image/jpeg":
                        imageType = 3;
                        break;
                    case "image/webp":
                        imageType = 4;
                        break;
                    case "image/bmp":
                        imageType = 5;
                        break;
                    case "image/png":
                        imageType = 6;
                        break;
                    default:
                        imageType = -1;
                        break;
                }
                // AVIF needs sdkInt 34 or more, and HEIC and HEIF need 26 or more. JPEG, WebP, BMP
                // and PNG are always supported, and any other image type is not.
                if (imageType == 0) {
                    if (SunPathFragment.sdkInt < 34) {
                        supported = false;
                    }
                } else {
                    if (imageType != 1 && imageType != 2) {
                        if (imageType != 3 && imageType != 4 && imageType != 5 && imageType != 6) {
                            supported = false;
                        }
                    } else if (SunPathFragment.sdkInt < 26) {
                        supported = false;
                    }
                }
                if (supported) {
                    return SupportFlags.create(4, 0, 0, 0);
                }
                return SupportFlags.create(1, 0, 0, 0);
            }
        }
        return SupportFlags.create(0, 0, 0, 0);
    }

    /**
     * Lock-free state change: reads the current state, picks the state to store, and
     * compare-and-sets it, retrying if another thread changed the flow in between.
     */
    public final void updateState(State newState) {
        Object current;
        State next;
        Checks.checkNotNull(newState, "newState");
        MutableStateFlow mutableStateFlow = (MutableStateFlow) this.value;
        // A continue jumps to the loop condition with next still equal to current, so the
        // compare-and-set leaves the state unchanged and ends the loop unless the flow moved in
        // the meantime.
        do {
            current = mutableStateFlow.getValue();
            next = (State) current;
            // TrackPool and InitialState are always replaced. A RankedState of priority 3 stays
            // for a new state of priority 3 but gives way to one of priority 5.
            if (!(next instanceof TrackPool) && !Checks.areEqual(next, InitialState.INSTANCE)) {
                if (!(next instanceof RankedState)) {
                    if (!(next instanceof FinalState)) {
                        // Any State subtype other than the four handled ones throws.
                        throw new f0_2();
                    }
                    // a final state is kept
                    continue;
                }
                // a ranked state only gives way to a higher priority
                if (newState.priority <= next.priority) {
                    continue;
                }
            }
            next = newState;
        } while (!mutableStateFlow.compareAndSet(current, next));
    }

    /**
     * Kind 24 wraps an EventLogger; every other kind is treated as a TrackingHost.
     */
    public final void logEvent(String appId, String name, Bundle params) {
        switch (this.kind) {
            case 24:
                // An EventLogger holder accepts only calls with an empty appId; a non-empty one
                // throws.
                if (!TextUtils.isEmpty(appId)) {
                    // null check
                    ((TrackingService) ((EventLogger) this.value).service).getClass();
                    throw new IllegalStateException("Unexpected call on client side");
                }
                EventLogger eventLogger = (EventLogger) this.value;
                // null check
                ((ReleaseCallback) eventLogger.getClock()).getClass();
                // Logged at once under "auto", stamped with System.currentTimeMillis().
                eventLogger.logEventInternal("auto", name, params, true, true, System.currentTimeMillis());
                return;
            default:
                // Without an appId the event is dropped, with a warning when the host has a
                // service. With an appId, logging is deferred to the host's scheduler.
                if (TextUtils.isEmpty(appId)) {
                    TrackingService service = ((TrackingHost) this.value).service;
                    if (service != null) {
                        ListenerNotifier logger = service.logger;
                        TrackingService.checkInitialized(logger);
                        logger.warnings.log(name, "AppId not known when logging event");
                        return;
                    }
                    return;
                }
                ((TrackingHost) this.value).getScheduler().execute(new DeferredTask(this, appId, name, params, 6));
                return;
        }
    }

    @Override
    public final ClipDescription getDescription() {
        return ((InputContentInfo) this.value).getDescription();
    }

    @Override
    public final void onCanceled() {
        ((CountDownLatch) this.value).countDown();
    }

    /**
     * Starts loading on a background executor with at most one thread, created by the named
     * factory. The TaskRunnable receives this holder, the callback and the executor itself.
     */
    @Override
    public final void load(c4_2 callback) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer", 0);
        LinkedBlockingDeque linkedBlockingDeque = new LinkedBlockingDeque();
        // Zero core threads, at most one thread, an unbounded queue and a 15 second keep-alive, so
        // queued work runs one item at a time.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, linkedBlockingDeque, threadFactory);
        // Lets the thread exit after 15 idle seconds, so an idle executor ends up holding no
        // thread.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new TaskRunnable(this, callback, threadPoolExecutor, 0));
    }

    @Override
    public final void clear() {
        ((ArrayList) this.value).clear();
    }

    /**
     * Closes the panel that owns the closed menu. A submenu is traced to its root menu first,
     * since panels are matched by their root menu.
     */
    @Override
    public final void onMenuClosed(MenuTree menu, boolean allMenusAreClosing) {
        boolean isSubMenu;
        MenuTree rootMenu = menu.getRootMenu();
        if (rootMenu != menu) {
            isSubMenu = true;
        } else {
            isSubMenu = false;
        }
        WindowDelegate windowDelegate = (WindowDelegate) this.value;
        if (isSubMenu) {
            menu = rootMenu;
        }
        PanelState[] panels = windowDelegate.panels;
        // A null panel array is treated as empty, so no panel is found and nothing is closed.
        int count = panels != null ? panels.length : 0;
        PanelState panel = null;
        for (int index = 0; index < count; index++) {
            PanelState candidate = panels[index];
            if (candidate != null && candidate.menu == menu) {
                panel = candidate;
                break;
            }
        }
        if (panel != null) {
            // For a submenu, the owner is told the panel closed with the root menu, and then the
            // panel is closed with true regardless of allMenusAreClosing.
            if (isSubMenu) {
                WindowDelegate owner = (WindowDelegate) this.value;
                owner.onPanelClosed(panel.featureId, panel, rootMenu);
                ((WindowDelegate) this.value).closePanel(panel, true);
                return;
            }
            ((WindowDelegate) this.value).closePanel(panel, allMenusAreClosing);
        }
    }

    @Override
    public final void onStateChanged(int state) {
        ((StateController) this.value).onStateChanged(state);
    }

    /**
     * Returns the cues visible at timeUs: those of the last group that started at or before
     * timeUs, unless that group's set end time has been reached.
     */
    @Override
    public final p0_2 getCuesAt(long timeUs) {
        // indexAfter counts the groups starting at or before timeUs. With starts 0 and 5000 and
        // timeUs 6000 it is 2, so group 1 is used; 0 means no group has started.
        int indexAfter = indexAfter(timeUs);
        m0_2 sentinel = p0_2.b;
        if (indexAfter == 0) {
            return p1_2.e;
        }
        TimedCues cues = (TimedCues) ((ArrayList) this.value).get(indexAfter - 1);
        long endTimeUs = cues.endTimeUs;
        // A group with an unset end stays visible until a later group starts.
        if (endTimeUs != -9223372036854775807L && timeUs >= endTimeUs) {
            return p1_2.e;
        }
        return cues.cues;
    }

    @Override
    public void onSelected(int position) {
    }

    /**
     * Builds ScheduleSettings from the supplied clock and one PrioritySettings per urgency:
     * DEFAULT waits 30 seconds, HIGHEST 1 second and VERY_LOW 24 hours, each with a 24 hour
     * maximum delay.
     */
    @Override
    public final Object get() {
        TimeSource clock = (TimeSource) ((InstanceSupplier) this.value).get();
        ValueHolder settings = new ValueHolder(10);
        Urgency defaultUrgency = Urgency.DEFAULT;
        ConfigBuilder defaultBuilder = new ConfigBuilder(21);
        Set emptySet = Collections.emptySet();
        if (emptySet != null) {
            defaultBuilder.flags = emptySet;
            defaultBuilder.delay = Long.valueOf(java.util.concurrent.TimeUnit.SECONDS.toMillis(30L));
            defaultBuilder.maxDelay = Long.valueOf(java.util.concurrent.TimeUnit.HOURS.toMillis(24L));
            PrioritySettings defaultSettings = defaultBuilder.build();
            ((Map) settings.second).put(defaultUrgency, defaultSettings);
            Urgency highestUrgency = Urgency.HIGHEST;
            ConfigBuilder highestBuilder = new ConfigBuilder(21);
            Set emptySet2 = Collections.emptySet();
            if (emptySet2 != null) {
                highestBuilder.flags = emptySet2;
                highestBuilder.delay = Long.valueOf(java.util.concurrent.TimeUnit.SECONDS.toMillis(1L));
                highestBuilder.maxDelay = Long.valueOf(java.util.concurrent.TimeUnit.HOURS.toMillis(24L));
                PrioritySettings highestSettings = highestBuilder.build();
                ((Map) settings.second).put(highestUrgency, highestSettings);
                Urgency veryLowUrgency = Urgency.VERY_LOW;
                ConfigBuilder veryLowBuilder = new ConfigBuilder(21);
                Set emptySet3 = Collections.emptySet();
                if (emptySet3 != null) {
                    veryLowBuilder.flags = emptySet3;
                    veryLowBuilder.delay = Long.valueOf(java.util.concurrent.TimeUnit.HOURS.toMillis(24L));
                    veryLowBuilder.maxDelay = Long.valueOf(java.util.concurrent.TimeUnit.HOURS.toMillis(24L));
                    // VERY_LOW also requires DEVICE_IDLE, given as an unmodifiable set.
                    Requirement[] requirements = {Requirement.DEVICE_IDLE};
                    HashSet hashSet = new HashSet();
                    Collections.addAll(hashSet, requirements);
                    Set unmodifiableSet = Collections.unmodifiableSet(hashSet);
                    if (unmodifiableSet != null) {
                        veryLowBuilder.flags = unmodifiableSet;
                        PrioritySettings veryLowSettings = veryLowBuilder.build();
                        ((Map) settings.second).put(veryLowUrgency, veryLowSettings);
                        settings.first = clock;
                        if (clock != null) {
                            // Three urgencies are configured, so this check passes only while
                            // Urgency has at most three constants. Adding a constant without
                            // configuring it throws here.
                            if (((Map) settings.second).keySet().size() >= Urgency.values().length) {
                                Map map = (Map) settings.second;
                                // The filled map goes to the result and the holder gets a fresh
                                // one, so later puts through the holder don't reach the returned
                                // settings.
                                settings.second = new HashMap();
                                return new ScheduleSettings((TimeSource) settings.first, map);
                            }
                            throw new IllegalStateException("Not all priorities have been configured");
                        }
                        throw new NullPointerException("missing required property: clock");
                    }
                    throw new NullPointerException("Null flags");
                }
                throw new NullPointerException("Null flags");
            }
            throw new NullPointerException("Null flags");
        }
        throw new NullPointerException("Null flags");
    }

    /**
     * Recovers from some app set ID failures. Success, cancellation, non-status exceptions and
     * unlisted status codes return the original task unchanged.
     */
    @Override
    public final Object then(TaskHandle task) {
        AppSetClient client = (AppSetClient) this.value;
        if (!task.isSuccessful() && !task.isCanceled()) {
            Exception exception = task.getException();
            if (exception instanceof StatusException) {
                int statusCode = ((StatusException) exception).status.code;
                // Codes 43001, 43002, 43003 and 17 switch to the fallback source's fetchId.
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    // Code 43000 yields an internal-error exception and code 15 a timeout
                    // exception; each is passed to m4_2.F, whose result is returned.
                    if (statusCode != 43000) {
                        if (statusCode != 15) {
                            return task;
                        }
                        return m4_2.F(new Exception("The operation to get app set ID timed out. Please try again later."));
                    }
                    return m4_2.F(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                }
                return ((AppSetIdSource) client.fallback).fetchId();
            }
        }
        return task;
    }

    /**
     * Returns the first time after timeUs at which the visible cues change, or Long.MIN_VALUE when
     * nothing changes later. It depends on the list being sorted by start.
     */
    @Override
    public final long getNextChangeTime(long timeUs) {
        if (((ArrayList) this.value).isEmpty()) {
            return Long.MIN_VALUE;
        }
        if (timeUs < ((TimedCues) ((ArrayList) this.value).get(0)).startTimeUs) {
            return ((TimedCues) ((ArrayList) this.value).get(0)).startTimeUs;
        }
        for (int index = 1; index < ((ArrayList) this.value).size(); index++) {
            TimedCues cues = (TimedCues) ((ArrayList) this.value).get(index);
            if (timeUs < cues.startTimeUs) {
                long previousEndUs = ((TimedCues) ((ArrayList) this.value).get(index - 1)).endTimeUs;
                long startTimeUs = cues.startTimeUs;
                // The previous group's end counts only when it is set, after timeUs and before the
                // next start. With groups [0, 3000) and one starting at 5000, timeUs 1000 gives
                // 3000 and timeUs 4000 gives 5000.
                if (previousEndUs == -9223372036854775807L || previousEndUs <= timeUs || previousEndUs >= startTimeUs) {
                    return startTimeUs;
                }
                return previousEndUs;
            }
        }
        // Past the last start, only a set end that is still ahead of timeUs counts as a change.
        long lastEndUs = ((TimedCues) Checks.last((ArrayList) this.value)).endTimeUs;
        if (lastEndUs == -9223372036854775807L || timeUs >= lastEndUs) {
            return Long.MIN_VALUE;
        }
        return lastEndUs;
    }

    @Override
    public final void onCleared() {
        ((StateController) this.value).setTarget(null);
    }

    @Override
    public final Object getContent() {
        return (InputContentInfo) this.value;
    }

    @Override
    public final Uri getContentUri() {
        return ((InputContentInfo) this.value).getContentUri();
    }

    @Override
    public final int getWeight(Object font) {
        return ((FontEntry) font).weight;
    }

    @Override
    public final boolean isItalic(Object font) {
        return ((FontEntry) font).italic;
    }

    @Override
    public final void requestPermission() {
        ((InputContentInfo) this.value).requestPermission();
    }

    /**
     * The window callback is told only when the root menu opens with an action bar, and not after
     * the delegate is destroyed; true is always returned.
     */
    @Override
    public final boolean onSubMenuOpened(MenuTree subMenu) {
        if (subMenu == subMenu.getRootMenu() && ((WindowDelegate) this.value).hasActionBar) {
            Window.Callback callback = ((WindowDelegate) this.value).getWindowCallback();
            if (callback != null && !((WindowDelegate) this.value).destroyed) {
                callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, subMenu);
            }
        }
        return true;
    }

    @Override
    public final void onSuccess(Object result) {
        ((CountDownLatch) this.value).countDown();
    }

    /**
     * Rejects null keys and values before storing in the access-ordered map, and returns the key's
     * previous value.
     */
    public final Object put(Object key, Object value) {
        Checks.checkNotNull(key, "key");
        Checks.checkNotNull(value, "value");
        return ((LinkedHashMap) this.value).put(key, value);
    }

    /**
     * Inserts a cue group, keeping the list sorted by start, and returns whether it is the group
     * getCuesAt(currentTimeUs) would now pick.
     */
    @Override
    public final boolean addCues(TimedCues cues, long currentTimeUs) {
        long startTimeUs = cues.startTimeUs;
        boolean beforeEnd = true;
        boolean isCurrent = false;
        // -9223372036854775807L marks an unset time
        boolean hasStart = startTimeUs != -9223372036854775807L;
        Ensure.checkArgument(hasStart);
        // The new group starts as current when it has begun and its end, if set, is still ahead.
        if (startTimeUs <= currentTimeUs) {
            long endTimeUs = cues.endTimeUs;
            if (endTimeUs != -9223372036854775807L) {
                if (currentTimeUs >= endTimeUs) {
                    beforeEnd = false;
                }
            }
            isCurrent = beforeEnd;
        }
        // Scans from the end and inserts after the last group that starts no later, so groups with
        // equal starts keep their arrival order.
        for (int index = ((ArrayList) this.value).size() - 1; index >= 0; index--) {
            if (startTimeUs >= ((TimedCues) ((ArrayList) this.value).get(index)).startTimeUs) {
                ((ArrayList) this.value).add(index + 1, cues);
                return isCurrent;
            }
            // A later-starting group that has already begun wins in getCuesAt, so the new group is
            // not current. Example: with starts 0 and 2000, adding start 1000 at time 2500 returns
            // false and inserts at index 1.
            if (((TimedCues) ((ArrayList) this.value).get(index)).startTimeUs <= currentTimeUs) {
                isCurrent = false;
            }
        }
        ((ArrayList) this.value).add(0, cues);
        return isCurrent;
    }

    @Override
    public final Uri getLinkUri() {
        return ((InputContentInfo) this.value).getLinkUri();
    }

    /**
     * Returns the latest change time at or before timeUs, or the unset time when the list is empty
     * or timeUs precedes every start.
     */
    @Override
    public final long getPreviousChangeTime(long timeUs) {
        if (((ArrayList) this.value).isEmpty()) {
            return -9223372036854775807L;
        }
        if (timeUs < ((TimedCues) ((ArrayList) this.value).get(0)).startTimeUs) {
            return -9223372036854775807L;
        }
        for (int index = 1; index < ((ArrayList) this.value).size(); index++) {
            long startTimeUs = ((TimedCues) ((ArrayList) this.value).get(index)).startTimeUs;
            // A time that falls exactly on a later group's start is itself a change.
            if (timeUs == startTimeUs) {
                return startTimeUs;
            }
            if (timeUs < startTimeUs) {
                TimedCues previous = (TimedCues) ((ArrayList) this.value).get(index - 1);
                long previousEndUs = previous.endTimeUs;
                // The previous group's end is the answer once it has passed; otherwise its start
                // is. With [0, 3000) and 5000, timeUs 2000 gives 0 and timeUs 4000 gives 3000.
                if (previousEndUs == -9223372036854775807L || previousEndUs > timeUs) {
                    return previous.startTimeUs;
                }
                return previousEndUs;
            }
        }
        TimedCues last = (TimedCues) Checks.last((ArrayList) this.value);
        long lastEndUs = last.endTimeUs;
        if (lastEndUs == -9223372036854775807L || timeUs < lastEndUs) {
            return last.startTimeUs;
        }
        return lastEndUs;
    }

    @Override
    public void onScrollStateChanged(int state) {
    }

    /**
     * Cancels the delayed task that u posted with this menu as its token.
     */
    @Override
    public final void t(MenuTree menu, MenuItem item) {
        ((CascadingPopup) this.value).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * Cancels all pending handler work. Then, if the menu is showing, it posts a task for the next
     * popup in the list (null when this menu is the last) 200 ms later, tagged with the menu so t
     * can cancel it.
     */
    @Override
    public final void u(MenuTree menu, MenuEntry item) {
        ((CascadingPopup) this.value).handler.removeCallbacksAndMessages(null);
        int size = ((CascadingPopup) this.value).showingMenus.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menu == ((PopupInfo) ((CascadingPopup) this.value).showingMenus.get(index)).menu) {
                break;
            } else {
                index++;
            }
        }
        if (index != -1) {
            int nextIndex = index + 1;
            PopupInfo nextInfo = nextIndex < ((CascadingPopup) this.value).showingMenus.size()
                    ? (PopupInfo) ((CascadingPopup) this.value).showingMenus.get(nextIndex)
                    : null;
            DeferredTask task = new DeferredTask(this, nextInfo, item, menu, 0);
            ((CascadingPopup) this.value).handler.postAtTime(task, menu, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public void onScrolled(int position, float offset) {
    }

    @Override
    public final void onFailure(Exception exception) {
        ((CountDownLatch) this.value).countDown();
    }

    /**
     * Removes every group starting at or before timeUs. With starts 0, 2000 and 5000 and timeUs
     * 2000, the first two are removed.
     */
    @Override
    public final void discardCuesBefore(long timeUs) {
        int indexAfter = indexAfter(timeUs);
        if (indexAfter > 0) {
            ((ArrayList) this.value).subList(0, indexAfter).clear();
        }
    }

    public final State getState() {
        return (State) ((MutableStateFlow) this.value).getValue();
    }

    /** Returns the index of the first cues starting after {@code timeUs}. */
    public final int indexAfter(long timeUs) {
        // A linear scan that relies on sorted starts. A group starting exactly at timeUs does not
        // count as after it, and the list size is returned when none starts later.
        for (int index = 0; index < ((ArrayList) this.value).size(); index++) {
            if (timeUs < ((TimedCues) ((ArrayList) this.value).get(index)).startTimeUs) {
                return index;
            }
        }
        return ((ArrayList) this.value).size();
    }
}
