/*
 * A tagged holder whose int type field records what its Object value holds; each method casts
 * value to the kind it needs, so a method works only on a holder built for that role. Constructors
 * fix the pairing: a t5_2 output gives type 19 for the field-numbered write methods, an EnumMap
 * gives type 20 for consent codes, a ByteBuffer gives type 12 for big-endian reads, and the SDK
 * level picks the insets, content or compat implementation. The two-argument constructor wraps
 * anything else: measurement service, toolbar, menu presenter, encoder config, task, listener list
 * or cache context. perform and toString branch on type. Every other method assumes the right
 * role, and a mismatched value fails with ClassCastException.
 */
package lottie.cache;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.k1_2;
import androidx.fragment.app.w0_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.viewpager2.widget.ViewPager2;

import collection.UpdateWeatherCoroutine;

import app.compat.AppHelpers;

import profile.DateTimeUtils;

import com.google.android.gms.internal.measurement.d6_2;
import com.google.android.gms.internal.measurement.d7_2;
import com.google.android.gms.internal.measurement.h5_2;
import com.google.android.gms.internal.measurement.q5_2;
import com.google.android.gms.internal.measurement.t5_2;
import com.google.android.gms.internal.measurement.t6_2;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.components.ComponentDiscoveryService;

import clock.ReleaseCallback;

import platform.PointerHostView;

import app.runner.CodecAudioRenderer;
import app.runner.ErrorRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import playback.ChildPeriod;
import playback.LocationHost;

import access.ReportErrorCoroutine;

import menu.LocationObserverAdapter;
import menu.MenuModel;
import menu.PresenterCallback;
import menu.SubMenuModel;

import source.Loadable;
import source.LoaderCallback;
import source.TrackGroupList;

import measurement.ConsentSource;
import measurement.ConsentType;
import measurement.MeasurementHost;
import measurement.MeasurementLog;
import measurement.MeasurementPrefs;
import measurement.MeasurementService;

import viewcompat.ContentInfoBuilderApi31;
import viewcompat.InsetsBuilder;
import viewcompat.InsetsBuilderApi29;
import viewcompat.InsetsBuilderApi30;
import viewcompat.InsetsBuilderBase;
import viewcompat.LoadedState;
import viewcompat.MenuItemProvider;
import viewcompat.ViewHelper;
import viewcompat.WindowInsetsWrapper;

import fonts.ShowErrorCoroutine;

import media.MediaTrackGroup;

import tasks.PendingTask;
import tasks.SuccessListener;

import pointer.PointerChange;
import pointer.PointerState;
import pointer.RawPointer;
import pointer.RawPointerEvent;
import pointer.SunPathFragment;
import pointer.UiState;

import slides.FavoriteMatchPredicate;

import diagnostics.DiagnosticsListener;

import compat.CompatImplApi28;
import compat.CompatImplBase;

import crash.EventReceiver;

import hooks.Hook;

import scroll.animation.Helpers;

import logging.Logger;

import audio.AudioEventDispatcher;

import analytics.EventConnector;
import analytics.EventConnectorImpl;

import fontinfo.FontEntry;

import provider.FontQuery;

import json.EncoderConfig;
import json.JsonEncoderContext;

import listeners.EventListener;

import dispatch.ListenerHolder;

/**
 * One class serves many callback interfaces, and each override reads value as the object its role
 * needs, so which holder is registered where decides which override can run without a cast
 * failure.
 */
public final class TypedHolder implements k1_2, PresenterCallback, LocationObserverAdapter, ReportErrorCoroutine, LoaderCallback, DiagnosticsListener, ShowErrorCoroutine, SuccessListener, EventReceiver, Hook {
    // Selects which role this holder plays and how value is interpreted.
    public int type;
    /**
     * Holds the role's object. Its kind must match type, and the constructors keep the two in
     * step.
     */
    public Object value;

    /**
     * Defaults to type 26 wrapping the ComponentDiscoveryService class object itself, not an
     * instance.
     */
    public TypedHolder() {
        this(26, ComponentDiscoveryService.class);
    }

    /**
     * Picks value from the type alone: 8 gives an SDK-specific insets builder, 16 a
     * CopyOnWriteArrayList, 20 an empty ConsentType EnumMap and 29 null. Any other number, such as
     * 5, falls through to an UpdateWeatherCoroutine built with null.
     */
    public TypedHolder(int type) {
        this.type = type;
        if (type != 8) {
            if (type != 16) {
                if (type != 20) {
                    if (type != 29) {
                        this.value = new UpdateWeatherCoroutine(null);
                        return;
                    }
                    this.value = null;
                    return;
                }
                this.value = new EnumMap<>(ConsentType.class);
                return;
            }
            this.value = new CopyOnWriteArrayList<>();
            return;
        }
        // Chooses the Api30 builder on R and later, Api29 on Q, and the base builder below Q, so
        // build() returns whatever that class produces.
        int sdk = Build.VERSION.SDK_INT;
        this.value = sdk >= Build.VERSION_CODES.R ? new InsetsBuilderApi30() : sdk >= Build.VERSION_CODES.Q ? new InsetsBuilderApi29() : new InsetsBuilderBase();
    }

    /**
     * Stores the pair without checks. A later method fails only when it casts value to a kind this
     * holder doesn't hold.
     */
    public TypedHolder(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Wraps content data as type 7, using the API 31 builder on S and later and LoadedState on
     * older releases.
     */
    public TypedHolder(ClipData clipData, int flags) {
        this.type = 7;
        this.value = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new ContentInfoBuilderApi31(clipData, flags) : new LoadedState(clipData, flags);
    }

    /**
     * Rejects a null output before storing it, then points output.l back at this holder.
     * writeGroup and writeMessage hand output.l to schema.f, so nested writes return through this
     * object.
     */
    public TypedHolder(t5_2 output) {
        this.type = 19;
        Charset charset = d6_2.a;
        if (output == null) {
            throw new NullPointerException("output");
        }
        this.value = output;
        output.l = this;
    }

    public TypedHolder(CodecAudioRenderer renderer) {
        this.type = 13;
        this.value = renderer;
    }

    /**
     * Type 11; only the SDK level decides between the API 28 implementation and the base one.
     */
    public TypedHolder(Object ignored) {
        this.type = 11;
        this.value = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new CompatImplApi28() : new CompatImplBase();
    }

    /**
     * Forcing big-endian order here makes readUInt32 decode the high byte first no matter how the
     * caller configured the buffer.
     */
    public TypedHolder(ByteBuffer byteBuffer) {
        this.type = 12;
        this.value = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    public TypedHolder(EnumMap enumMap) {
        this.type = 20;
        // Copies into a fresh map, so later setConsent calls don't change the caller's map and the
        // caller's later edits don't leak in.
        EnumMap copy = new EnumMap<>(ConsentType.class);
        this.value = copy;
        copy.putAll(enumMap);
    }

    public TypedHolder(LocationHost host) {
        this.type = 14;
        this.value = host;
    }

    /**
     * Same SDK split as the type 8 int constructor, but each builder is seeded from the given
     * insets.
     */
    public TypedHolder(WindowInsetsWrapper insets) {
        this.type = 8;
        int sdk = Build.VERSION.SDK_INT;
        this.value = sdk >= Build.VERSION_CODES.R ? new InsetsBuilderApi30(insets) : sdk >= Build.VERSION_CODES.Q ? new InsetsBuilderApi29(insets) : new InsetsBuilderBase(insets);
    }

    public TypedHolder(PendingTask task) {
        this.type = 23;
        this.value = task;
    }

    public TypedHolder(boolean flag) {
        this.type = 10;
        this.value = new AtomicBoolean(flag);
    }

    /**
     * Builds a cache file name as lottie_cache_ plus a key derived from the url plus the extension
     * form. findCachedFile and writeTempCacheFile both rely on it, so the same url always maps to
     * the same name.
     */
    public static String buildCacheName(String url, FileExtension extension, boolean temporary) {
        String form;
        String extensionName = extension.extension;
        if (temporary) {
            // Temporary names carry .temp together with the extension, so a partly written
            // download never matches the final name findCachedFile looks for.
            form = Helpers.concat(".temp", extensionName);
        } else {
            form = extensionName;
        }
        // Removing every non-word character makes the url usable as a file name. Distinct urls
        // that differ only in punctuation collapse to the same key.
        String key = url.replaceAll("\\W+", "");
        // Caps the key so the whole name stays within a fixed length. With a 5-character form, max
        // is 237.
        int max = 242 - form.length();
        // A longer key is replaced by its 32-character lowercase hex MD5 digest. A 300-character
        // key thus becomes 32 characters. The digest hashes key.getBytes(), which uses the
        // platform default charset.
        if (key.length() > max) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                StringBuilder builder = new StringBuilder();
                for (byte digestByte : messageDigest.digest(key.getBytes())) {
                    builder.append(String.format("%02x", new Object[]{Byte.valueOf(digestByte)}));
                }
                key = builder.toString();
            } catch (NoSuchAlgorithmException e) {
                // Without MD5 the key is cut to its first max characters, so two long urls sharing
                // a prefix would then share a name.
                key = key.substring(0, max);
            }
        }
        return Helpers.concatThree("lottie_cache_", key, form);
    }

    /**
     * Parses the format written by toString for type 20: a leading '1', then one code character
     * per ConsentType in enum order. A string that does not start with '1', or has fewer code
     * characters than there are types, yields an empty map. Code characters that match no ConsentSource become
     * UNSET.
     */
    public static TypedHolder parseConsent(String str) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        // If ConsentType had three values, at least four characters would be needed. Extra
        // trailing characters are ignored. The fallback uses the int constructor, which supplies
        // an empty map.
        if (str.length() < ConsentType.values().length + 1 || str.charAt(0) != '1') {
            return new TypedHolder(20);
        }
        int index = 1;
        for (ConsentType consentType : ConsentType.values()) {
            // Each ConsentType consumes exactly one character in enum order, so position 1 maps to
            // the first type, position 2 to the second, and so on.
            int next = index + 1;
            char code = str.charAt(index);
            ConsentSource consentSource = ConsentSource.UNSET;
            ConsentSource[] sources = ConsentSource.values();
            int length = sources.length;
            int i = 0;
            // Linear search over ConsentSource values. The first source whose code equals the
            // character wins, and no match leaves UNSET.
            while (true) {
                if (i >= length) {
                    break;
                }
                ConsentSource candidate = sources[i];
                if (candidate.code == code) {
                    consentSource = candidate;
                    break;
                }
                i++;
            }
            enumMap.put(consentType, consentSource);
            index = next;
        }
        return new TypedHolder(enumMap);
    }

    /**
     * Passes the double's raw IEEE bits, so NaN payloads are kept bit for bit. getClass() is there
     * only to throw early if value is null.
     */
    public final void writeDouble(double d, int fieldNumber) {
        t5_2 output = (t5_2) this.value;
        output.getClass();
        output.n0(fieldNumber, Double.doubleToRawLongBits(d));
    }

    /**
     * Float counterpart of writeDouble, handing floatToRawIntBits to q0, the same call
     * writeFixed32 uses.
     */
    public final void writeFloat(float f, int fieldNumber) {
        t5_2 output = (t5_2) this.value;
        output.getClass();
        output.q0(fieldNumber, Float.floatToRawIntBits(f));
    }

    /**
     * Passes the field number with 4, the same value writeGroup passes after the schema writes its
     * body.
     */
    public final void writeEndGroup(int fieldNumber) {
        ((t5_2) this.value).w0(fieldNumber, 4);
    }

    /**
     * Shares s0 with writeEnum, so both kinds reach the output the same way.
     */
    public final void writeInt32(int fieldNumber, int number) {
        ((t5_2) this.value).s0(fieldNumber, number);
    }

    /**
     * Shares n0 with writeSFixed64 and writeDouble.
     */
    public final void writeFixed64(int fieldNumber, long number) {
        ((t5_2) this.value).n0(fieldNumber, number);
    }

    /**
     * Calls w0 with 2 before a0 receives the bytes. The order matters because the output is
     * written sequentially.
     */
    public final void writeBytes(int fieldNumber, q5_2 bytes) {
        t5_2 output = (t5_2) this.value;
        output.w0(fieldNumber, 2);
        output.a0(bytes);
    }

    /**
     * Brackets the schema's output between w0 calls carrying 3 and 4, the same values
     * writeStartGroup and writeEndGroup pass. The schema writes through output.l, which the t5_2
     * constructor set to this holder.
     */
    public final void writeGroup(int fieldNumber, d7_2 schema, Object message) {
        t5_2 output = (t5_2) this.value;
        t6_2 lite = (t6_2) message;
        output.w0(fieldNumber, 3);
        schema.f(lite, output.l);
        output.w0(fieldNumber, 4);
    }

    /**
     * true is passed to U as the byte 1 and false as 0, after a w0 call with 0.
     */
    public final void writeBool(int fieldNumber, boolean flag) {
        t5_2 output = (t5_2) this.value;
        output.w0(fieldNumber, 0);
        output.U((byte) (flag ? 1 : 0));
    }

    /**
     * Must run on the measurement worker thread after initialization; both checks come first. A
     * timed-out session sets newSession and resets engagement tracking. lastPause is updated
     * either way, so the next timeout check measures from this time.
     */
    public final void startSessionIfNeeded(long time, boolean force) {
        ((MeasurementService) this.value).checkOnWorkerThread();
        ((MeasurementService) this.value).checkInitialized();
        if (((MeasurementService) this.value).getPrefs().isSessionTimedOut(time)) {
            ((MeasurementService) this.value).getPrefs().newSession.set(true);
            ((MeasurementService) this.value).getEngagementTracker().reset();
        }
        ((MeasurementService) this.value).getPrefs().lastPause.set(time);
        // newSession may already be true from an earlier checkForegroundSession that ran while the
        // app was in the background, so a session can start here even without a timeout now.
        if (((MeasurementService) this.value).getPrefs().newSession.get()) {
            startSession(time);
        }
    }

    /**
     * Maps numeric codes to sources: -30 to TCF, -20 and 0 both to API, -10 to MANIFEST and 30 to
     * INITIALIZATION. Any other code, such as 10, stores UNSET rather than leaving the entry
     * absent.
     */
    public final void setConsentFromCode(ConsentType consentType, int code) {
        ConsentSource consentSource;
        if (code != -30) {
            if (code != -20) {
                if (code != -10) {
                    if (code != 0) {
                        if (code != 30) {
                            consentSource = ConsentSource.UNSET;
                        } else {
                            consentSource = ConsentSource.INITIALIZATION;
                        }
                    } else {
                        consentSource = ConsentSource.API;
                    }
                } else {
                    consentSource = ConsentSource.MANIFEST;
                }
            } else {
                consentSource = ConsentSource.API;
            }
        } else {
            consentSource = ConsentSource.TCF;
        }
        ((EnumMap) this.value).put(consentType, consentSource);
    }

    /**
     * Overwrites any earlier source for that type. Only valid on a type 20 holder, whose value is
     * the EnumMap.
     */
    public final void setConsent(ConsentType consentType, ConsentSource consentSource) {
        ((EnumMap) this.value).put(consentType, consentSource);
    }

    /**
     * Uses wall-clock time. If the process is not foreground, newSession stays true and the next startSessionIfNeeded starts the session.
     */
    public final void checkForegroundSession() {
        ((MeasurementService) this.value).checkOnWorkerThread();
        // getClock().getClass() throws if the clock is null, even though the time comes from
        // System.currentTimeMillis directly.
        MeasurementPrefs prefs = ((MeasurementService) this.value).getPrefs();
        ((ReleaseCallback) ((MeasurementService) this.value).getClock()).getClass();
        if (prefs.isSessionTimedOut(System.currentTimeMillis())) {
            ((MeasurementService) this.value).getPrefs().newSession.set(true);
            // getMyMemoryState fills this record for the calling process, and only
            // IMPORTANCE_FOREGROUND starts a session immediately.
            ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(processInfo);
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                ((MeasurementService) this.value).getLog().info.log("Detected application was in foreground");
                ((ReleaseCallback) ((MeasurementService) this.value).getClock()).getClass();
                startSession(System.currentTimeMillis());
            }
        }
    }

    public final void writeStartGroup(int fieldNumber) {
        ((t5_2) this.value).w0(fieldNumber, 3);
    }

    public final void writeFixed32(int fieldNumber, int number) {
        ((t5_2) this.value).q0(fieldNumber, number);
    }

    public final void writeInt64(int fieldNumber, long number) {
        ((t5_2) this.value).t0(fieldNumber, number);
    }

    public final void writeMessage(int fieldNumber, d7_2 schema, Object message) {
        t5_2 output = (t5_2) this.value;
        t6_2 lite = (t6_2) message;
        output.w0(fieldNumber, 2);
        output.x0(((h5_2) lite).a(schema));
        schema.f(lite, output.l);
    }

    /**
     * Does nothing while the host is disabled, leaving newSession as it was, so a later
     * startSessionIfNeeded retries. Otherwise it records lastPause, sets the _sid property, stores
     * the id, clears newSession and logs _s, in that order.
     */
    public final void startSession(long time) {
        ((MeasurementService) this.value).checkOnWorkerThread();
        if (!((MeasurementHost) ((MeasurementService) this.value).host).isEnabled()) {
            return;
        }
        ((MeasurementService) this.value).getPrefs().lastPause.set(time);
        ((ReleaseCallback) ((MeasurementService) this.value).getClock()).getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        MeasurementLog log = ((MeasurementService) this.value).getLog();
        log.info.logValue(Long.valueOf(elapsedRealtime), "Session started, time");
        // The session id is the start time in whole seconds. time 5,000,999 ms gives 5000, and any
        // start in the same second gives the same id.
        Long sessionId = time / 1000L;
        ((MeasurementService) this.value).getEvents().setUserProperty("auto", "_sid", sessionId, time);
        MeasurementPrefs prefs = ((MeasurementService) this.value).getPrefs();
        long sessionValue = sessionId;
        prefs.sessionId.set(sessionValue);
        ((MeasurementService) this.value).getPrefs().newSession.set(false);
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", sessionId);
        ((MeasurementService) this.value).getEvents().logEvent(time, bundle, "auto", "_s");
        String referrer = ((MeasurementService) this.value).getPrefs().referrer.get();
        // A stored referrer adds a second event, _ssr carrying _ffr. A null or empty referrer logs
        // only _s.
        if (!TextUtils.isEmpty(referrer)) {
            Bundle referrerBundle = Helpers.bundleOf("_ffr", referrer);
            ((MeasurementService) this.value).getEvents().logEvent(time, referrerBundle, "auto", "_ssr");
        }
    }

    /**
     * Writes through s0 exactly like writeInt32.
     */
    public final void writeEnum(int fieldNumber, int number) {
        ((t5_2) this.value).s0(fieldNumber, number);
    }

    public final void writeSFixed64(int fieldNumber, long number) {
        ((t5_2) this.value).n0(fieldNumber, number);
    }

    public final void writeSFixed32(int fieldNumber, int number) {
        ((t5_2) this.value).q0(fieldNumber, number);
    }

    // ZigZag encoding maps signed values onto unsigned varints.
    public final void writeSInt64(int fieldNumber, long number) {
        ((t5_2) this.value).t0(fieldNumber, (number >> 63) ^ (number << 1));
    }

    /**
     * Example: 1 becomes 2, -1 becomes (-1) ^ (-2) = 1, and -2 becomes (-1) ^ (-4) = 3, so small
     * magnitudes stay small before y0 writes them.
     */
    public final void writeSInt32(int fieldNumber, int number) {
        ((t5_2) this.value).y0(fieldNumber, (number >> 31) ^ (number << 1));
    }

    public final void writeUInt64(int fieldNumber, long number) {
        ((t5_2) this.value).t0(fieldNumber, number);
    }

    /**
     * Uses the same y0 call as writeSInt32 but without ZigZag, so the int's bits pass unchanged.
     */
    public final void writeUInt32(int fieldNumber, int number) {
        ((t5_2) this.value).y0(fieldNumber, number);
    }

    /**
     * Valid only on type 8 holders, whose value is one of the SDK-specific insets builders.
     */
    public final WindowInsetsWrapper build() {
        return ((InsetsBuilder) this.value).build();
    }

    @Override
    public final boolean perform(View view) {
        // Type 18 pages a ViewPager2 forward. Every other type treats value as a
        // SwipeDismissBehavior.
        switch (this.type) {
            case 18:
                ViewPager2 currentPager = (ViewPager2) view;
                FavoriteMatchPredicate predicate = (FavoriteMatchPredicate) this.value;
                int nextItem = currentPager.getCurrentItem() + 1;
                ViewPager2 viewPager = predicate.viewPager;
                // The view's current item plus one is passed to c only when r is set, but true is
                // returned either way.
                if (viewPager.r) {
                    viewPager.c(nextItem, true);
                }
                return true;
            default:
                // The view is pushed a full width toward the
                // start side for direction 0 in RTL or direction 1 in LTR, and away from it
                // otherwise, then hidden.
                if (!((SwipeDismissBehavior) this.value).v(view)) {
                    return false;
                }
                WeakHashMap tags = ViewHelper.tags;
                boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                int direction = ((SwipeDismissBehavior) this.value).d;
                boolean towardsStart = direction == 0 && rtl || direction == 1 && !rtl;
                int width = view.getWidth();
                // Example: width 300, direction 0 in LTR is not toward the start, so the view
                // shifts right by 300 and then becomes fully transparent.
                view.offsetLeftAndRight(towardsStart ? -width : width);
                view.setAlpha(0.0F);
                ((SwipeDismissBehavior) this.value).getClass();
                return true;
        }
    }

    @Override
    public final void onContinueLoadingRequested(Loadable loadable) {
        // The loadable is only cast. The callback receives the host itself, so every child's
        // request is reported as the host's.
        ChildPeriod child = (ChildPeriod) loadable;
        LocationHost host = (LocationHost) this.value;
        host.callback.onContinueLoadingRequested(host);
    }

    @Override
    public final void onCloseMenu(MenuModel menuModel, boolean allMenusAreClosing) {
        // A closing submenu first closes its root menu with false, so the whole chain is dismissed
        // before the callback hears of it.
        if (menuModel instanceof SubMenuModel) {
            menuModel.getRootMenu().close(false);
        }
        // Forwards only when the wrapped value holds a PresenterCallback. Otherwise closing is
        // silent.
        PresenterCallback callback = ((androidx.appcompat.widget.n_2) this.value).e;
        if (callback != null) {
            callback.onCloseMenu(menuModel, allMenusAreClosing);
        }
    }

    /**
     * Any IOException is swallowed, and whatever reached the writer before the failure is
     * returned, possibly an empty string.
     */
    public final String toText(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            writeTo(stringWriter, obj);
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
    }

    public final void writeTo(Writer writer, Object obj) throws IOException {
        EncoderConfig config = (EncoderConfig) this.value;
        // A fresh encoder context is built on every call from the config's encoders and
        // ignoreNulls flag, so no state carries over between calls.
        JsonEncoderContext context = new JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
        context.add(obj);
        // Closing the context before flushing its writer keeps the final output from staying
        // buffered.
        context.close();
        context.jsonWriter.flush();
    }

    /**
     * Collects every signature of the provider's package as raw bytes into one list, wrapped as a
     * single certificate set for the emojicompat-emoji-font query. A missing package throws
     * NameNotFoundException to the caller.
     */
    public final FontQuery buildFontRequest(ProviderInfo providerInfo, PackageManager packageManager) throws PackageManager.NameNotFoundException {
        String authority = providerInfo.authority;
        String packageName = providerInfo.packageName;
        Signature[] signatures = ((AppHelpers) this.value).getSignatures(packageManager, packageName);
        ArrayList certificates = new ArrayList();
        for (Signature signature : signatures) {
            certificates.add(signature.toByteArray());
        }
        return new FontQuery(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(certificates));
    }

    @Override
    public final void onMenuModeChange(MenuModel menuModel) {
        Toolbar toolbar = (Toolbar) this.value;
        androidx.appcompat.widget.n_2 presenter = toolbar.a_2.t;
        // Menu providers are told of the change unless the toolbar has a presenter whose e()
        // returns true. With no presenter they are always told.
        if (!(presenter != null && presenter.e())) {
            for (MenuItemProvider menuProvider : (CopyOnWriteArrayList<MenuItemProvider>) toolbar.G.b) {
                ((w0_2) menuProvider).a.u(menuModel);
            }
        }
        toolbar.getClass();
    }

    /**
     * Every bundle is logged as event _ae with origin clx.
     */
    @Override
    public final void logEvent(Bundle bundle) {
        ((EventConnectorImpl) (EventConnector) this.value).logEvent("clx", "_ae", bundle);
    }

    /**
     * Never handles the item; returning false lets other handlers see the selection.
     */
    @Override
    public final boolean onMenuItemSelected(MenuModel menuModel, MenuItem menuItem) {
        ((Toolbar) this.value).getClass();
        return false;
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
    public final void onDiagnosticReceived() {
        DateTimeUtils.diagnostics.onDiagnosticReceived();
    }

    /**
     * Returns false when the menu is the presenter's own c. Otherwise the result comes from the
     * stored callback, or false when none is set.
     */
    @Override
    public final boolean onOpenSubMenu(MenuModel menuModel) {
        androidx.appcompat.widget.n_2 presenter = (androidx.appcompat.widget.n_2) this.value;
        if (menuModel == presenter.c) {
            return false;
        }
        ((SubMenuModel) menuModel).item.getClass();
        presenter.getClass();
        PresenterCallback callback = ((androidx.appcompat.widget.n_2) this.value).e;
        return callback != null ? callback.onOpenSubMenu(menuModel) : false;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result is cast to Void and not used; only success matters, and it completes the
        // wrapped task.
        Void done = (Void) result;
        ((PendingTask) this.value).complete();
    }

    /**
     * Looks for a finished download under the JSON, ZIP and GZIP names in that order and returns
     * the first that exists, or null when none does. Temporary .temp files are never matched.
     */
    public final File findCachedFile(String url) {
        File file = new File(getNetworkCacheDir(), buildCacheName(url, FileExtension.JSON, false));
        if (file.exists()) {
            return file;
        }
        File zipFile = new File(getNetworkCacheDir(), buildCacheName(url, FileExtension.ZIP, false));
        if (zipFile.exists()) {
            return zipFile;
        }
        File gzipFile = new File(getNetworkCacheDir(), buildCacheName(url, FileExtension.GZIP, false));
        if (gzipFile.exists()) {
            return gzipFile;
        }
        return null;
    }

    /**
     * Logs first, then posts an ErrorRunnable to the dispatcher's handler. With no handler the
     * error is only logged.
     */
    public final void reportAudioSinkError(Exception exception) {
        Logger.error("MediaCodecAudioRenderer", "Audio sink error", exception);
        AudioEventDispatcher dispatcher = ((CodecAudioRenderer) this.value).eventDispatcher;
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            handler.post(new ErrorRunnable(dispatcher, exception, 1));
        }
    }

    /**
     * Diagnostics are notified before the receiver's result code is set.
     */
    @Override
    public final void onResultReceived(int code, Object data) {
        DateTimeUtils.diagnostics.onResultReceived(code, data);
        ((ProfileInstallReceiver) this.value).setResultCode(code);
    }

    /**
     * Each call counts one prepared child down. When the count reaches zero or below, all
     * children's track groups are merged and the host reports itself prepared.
     */
    public final void notifyPendingLoads() {
        int pending = ((LocationHost) this.value).pendingCount - 1;
        ((LocationHost) this.value).pendingCount = pending;
        if (pending <= 0) {
            ChildPeriod[] children = ((LocationHost) this.value).children;
            int length = children.length;
            int total = 0;
            for (int i = 0; i < length; i++) {
                children[i].assertPrepared();
                total += children[i].trackGroups.length;
            }
            // Concatenates groups in child order. Children with 2 and 3 groups fill indices 0–1
            // and 2–4 of a 5-element array.
            MediaTrackGroup[] groups = new MediaTrackGroup[total];
            int index = 0;
            for (ChildPeriod child : ((LocationHost) this.value).children) {
                child.assertPrepared();
                int count = child.trackGroups.length;
                for (int j = 0; j < count; j++) {
                    child.assertPrepared();
                    groups[index] = child.trackGroups.get(j);
                    index++;
                }
            }
            ((LocationHost) this.value).trackGroups = new TrackGroupList(groups);
            ((LocationHost) this.value).callback.onPrepared((LocationHost) this.value);
        }
    }

    public final File getNetworkCacheDir() {
        // The cache directory is lottie_network_cache inside the app cache dir, taken from the
        // Context the wrapped value holds.
        File file = new File(((Context) ((com.mapbox.maps.b_2) this.value).b).getCacheDir(), "lottie_network_cache");
        // A plain file with that name is deleted so the directory can take its place. The
        // directory is then created when missing, on every call.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    @Override
    public final String toString() {
        // Type 20 encodes consent as 1 followed by one code per ConsentType in enum order, the
        // format parseConsent reads back. Other types use Object's default string.
        switch (this.type) {
            case 20:
                StringBuilder builder = new StringBuilder("1");
                for (ConsentType consentType : ConsentType.values()) {
                    ConsentSource consentSource = (ConsentSource) ((EnumMap) this.value).get(consentType);
                    // Absent entries are written as UNSET, so the string always has one code per
                    // type and round-trips to a full map.
                    if (consentSource == null) {
                        consentSource = ConsentSource.UNSET;
                    }
                    builder.append(consentSource.code);
                }
                return builder.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Pairs each pointer in the event with its last stored state by id to produce a change holding
     * both current and previous values. Only pointers still down are remembered for the next
     * event.
     */
    public final UiState buildPointerChanges(RawPointerEvent event, SunPathFragment host) {
        UpdateWeatherCoroutine changes = new UpdateWeatherCoroutine(event.pointers.size());
        int size = event.pointers.size();
        for (int i = 0; i < size; i++) {
            RawPointer pointer = (RawPointer) event.pointers.get(i);
            PointerState previous = (PointerState) ((UpdateWeatherCoroutine) this.value).get(pointer.id);
            long previousUptime = previous == null ? pointer.uptime : previous.uptime;
            // A previous position is the stored screen position converted through the host. A new
            // pointer reuses its current uptime and position and counts as previously up.
            long previousPosition = previous == null ? pointer.position : ((PointerHostView) host).screenToLocal(previous.screenPosition);
            boolean previousDown = previous == null ? false : previous.down;
            changes.put(pointer.id, new PointerChange(pointer.id, pointer.uptime, pointer.position, pointer.down, pointer.pressure, previousUptime, previousPosition, previousDown, pointer.type, pointer.historical, pointer.scrollDelta, pointer.originalPosition));
            // Lifted pointers are dropped, so a pointer that goes down again later is treated as
            // new.
            if (pointer.down) {
                ((UpdateWeatherCoroutine) this.value).put(pointer.id, new PointerState(pointer.uptime, pointer.screenPosition, pointer.down));
            } else {
                ((UpdateWeatherCoroutine) this.value).remove(pointer.id);
            }
        }
        return new UiState(changes, event);
    }

    /**
     * Reads four bytes big-endian and masks off sign extension. Bytes FF FF FF FF give getInt -1,
     * which becomes 4294967295.
     */
    public final long readUInt32() {
        return ((long) ((ByteBuffer) this.value).getInt()) & 4294967295L;
    }

    /**
     * Matches by identity, marks each match released and removes it. The CopyOnWriteArrayList
     * iterator works on a snapshot, so removing during the loop is allowed, and duplicate entries
     * are all removed.
     */
    public final void removeListener(EventListener listener) {
        for (ListenerHolder holder : (CopyOnWriteArrayList<ListenerHolder>) this.value) {
            if (holder.listener == listener) {
                holder.released = true;
                ((CopyOnWriteArrayList) this.value).remove(holder);
            }
        }
    }

    /**
     * A negative count moves backward. A position past the limit or below zero makes Buffer throw
     * IllegalArgumentException.
     */
    public final void advancePosition(int count) {
        ByteBuffer byteBuffer = (ByteBuffer) this.value;
        ((Buffer) byteBuffer).position(byteBuffer.position() + count);
    }

    /**
     * Writes to the .temp name for this url and extension and returns that file. The caller
     * decides what happens to it next.
     */
    public final File writeTempCacheFile(String url, InputStream stream, FileExtension extension) throws IOException {
        String fileName = buildCacheName(url, extension, true);
        File file = new File(getNetworkCacheDir(), fileName);
        try {
            OutputStream output = new FileOutputStream(file);
            try {
                // Copies in 1024-byte chunks until read returns -1, then flushes before closing.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = stream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                output.flush();
            } finally {
                // The output is closed even when a write fails, and the outer finally closes the
                // input stream even if opening the file threw.
                output.close();
            }
        } finally {
            stream.close();
        }
        return file;
    }
}
