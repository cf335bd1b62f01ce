/*
 * Implements many unrelated single-method callback interfaces in one final class, so a single
 * instance can be passed wherever any of them is expected. Its only state is the immutable kind
 * set by the constructor. read, getVersion, onComplete, apply and onCompleted switch on kind to
 * pick a body, while the remaining methods ignore it and always do the same thing. The bodies
 * cover JSON report parsing, codec ranking, a colour transfer curve, a reflective extractor
 * lookup, cursor-to-list conversion, and forwarding feature flags or player and DRM events to
 * other components. No method relies on another having been called first.
 */
package app.adapters;

import mediacommon.ListenerEvent;
import mediacommon.PlatformInfo;
import mediacommon.ValueConsumer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import com.google.firebase.FirebaseCommonRegistrar;
import com.melnetra.sunposition.utils.BaseClass;

import player.PlaybackFailure;
import player.PlayerCore;
import player.TimeoutFailure;

import collections.CollectionUtils;

import drm.SessionEventDispatcher;
import drm.SessionReference;

import data.Conversions;
import data.Convertible;

import encoding.DataEncoder;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import id3.FramePredicate;

import codec.CodecInfo;
import codec.CodecScorer;
import codec.CodecUtil;

import org.json.JSONObject;

import storage.EventStore;
import storage.Transform;

import colorspace.ColorSpaces;
import colorspace.TransferFunction;

import events.EventAction;
import events.EventItem;
import events.EventTarget;

import versions.VersionSource;

import playback.PlayerListener;

import extractor.ConstructorSupplier;
import extractor.ContainerExtractor;
import extractor.ExtractorRegistry;

import tasks.CompletedTask;
import tasks.CompletionListener;

import builders.ContextBuilder;
import contexts.ContextFactory;
import errors.DatabaseOpenException;
import functions.MapFunction;
import jsonparse.ObjectReader;
import jsonparse.ReportParser;
import mp3.Mp3Frames;
import priorities.PriorityCodec;
import report.ReportBuilder;
import transport.EncodingFormat;

public final class TaggedCallbacks implements TransferFunction, ListenerEvent, ValueConsumer, SessionReference, CodecScorer, ConstructorSupplier, FramePredicate, EventAction, MapFunction, FeatureManager.Callback, FacebookSdk.GraphRequestCreator, Transform, VersionSource, ObjectReader, CompletionListener {
    // Selects which callback body runs.
    public final int kind;

    /**
     * Any int is accepted; a kind that a switch does not list falls to that switch's default
     * branch, so an unknown kind still runs a body rather than failing.
     */
    public TaggedCallbacks(int kind) {
        this.kind = kind;
    }

    // sRGB-style transfer curve; the sign of the input is preserved.
    @Override // colorspace.TransferFunction
    public final double transfer(double value) {
        float[] coefficients = ColorSpaces.COEFFICIENTS;
        double abs = Math.abs(value);
        // Inputs at or above the threshold take the power branch, e.g. 0.5 gives pow(0.5261, 2.4),
        // about 0.214. Smaller inputs use the linear branch, e.g. 0.02 gives about 0.00155. An
        // input of -0.5 gives -0.214, because the curve works on the magnitude and copySign
        // restores the sign afterwards.
        return Math.copySign(abs >= 0.04045d ? Math.pow((0.9478672985781991d * abs) + 0.05213270142180095d, 2.4d) : 0.07739938080495357d * abs, value);
    }

    // Accepts COMM and MLLT frames; with version 2 only the first three id characters are compared.
    @Override // id3.FramePredicate
    public final boolean evaluate(int version, int id0, int id1, int id2, int id3) {
        TaggedCallbacks frameFilter = Mp3Frames.FRAME_FILTER;
        // With version 3 or 4, all four ids must match. With version 2, the fourth argument is not
        // checked, so any value there is accepted once the first three match.
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || version == 2)) || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || version == 2));
    }

    @Override // jsonparse.ObjectReader
    public final Object read(JsonReader jsonReader) throws IOException {
        // Kinds 27 and 28 delegate to ReportParser; every other kind parses one object describing
        // a library's build id, name and architecture.
        switch (this.kind) {
            case 27:
                return ReportParser.parseEntry(jsonReader);
            case 28:
                return ReportParser.parseRecord(jsonReader);
            default:
                int builderKind = 2;
                DataEncoder encoder = ReportParser.ENCODER;
                ReportBuilder builder = new ReportBuilder(builderKind);
                // Keys may arrive in any order. Unknown keys are passed over with skipValue so the
                // reader stays aligned, and a repeated key overwrites the earlier value.
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    switch (nextName) {
                        case "buildId":
                            String nextString = jsonReader.nextString();
                            // A present field is rejected when it is null. An absent key leaves
                            // its builder slot untouched, and whether that is an error is left to
                            // buildLibrary.
                            if (nextString == null) {
                                throw new NullPointerException("Null buildId");
                            }
                            builder.third = nextString;
                            break;
                        case "libraryName":
                            String nextString2 = jsonReader.nextString();
                            if (nextString2 == null) {
                                throw new NullPointerException("Null libraryName");
                            }
                            builder.first = nextString2;
                            break;
                        case "arch":
                            String nextString3 = jsonReader.nextString();
                            if (nextString3 == null) {
                                throw new NullPointerException("Null arch");
                            }
                            builder.second = nextString3;
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                // endObject must come after the loop so that the reader is left just past this
                // object for the caller.
                jsonReader.endObject();
                return builder.buildLibrary();
        }
    }

    @Override // FacebookSdk.GraphRequestCreator
    public final GraphRequest createPostRequest(AccessToken accessToken, String str, JSONObject jSONObject, GraphRequest.Callback callback) {
        // Passes all four arguments unchanged and returns whatever FacebookSdk.i builds.
        return FacebookSdk.i(accessToken, str, jSONObject, callback);
    }

    @Override // codec.CodecScorer
    public final int score(Object obj) {
        CodecInfo codecInfo = (CodecInfo) obj;
        Pattern pattern = CodecUtil.PATTERN;
        String str = codecInfo.name;
        // Names starting with OMX.google or c2.android score 1. The raw MTK audio decoder scores
        // -1 when SDK_INT is below 26, and every other codec scores 0. For example,
        // c2.android.aac.decoder scores 1, and OMX.MTK.AUDIO.DECODER.RAW scores -1 on SDK 25 but 0
        // on SDK 26.
        return (!str.startsWith("OMX.google") && !str.startsWith("c2.android")) ? ((PlatformInfo.SDK_INT < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0) : 1;
    }

    @Override // versions.VersionSource
    public final String getVersion(Context context) {
        int targetSdkVersion;
        int current = this.kind;
        String str = "";
        // Kind 25 reports the target SDK version as a decimal string, e.g. "33". Every other kind
        // reports the installer package name passed through FirebaseCommonRegistrar.a. Both fall
        // back to an empty string when the value is unavailable.
        switch (current) {
            case 25:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                    targetSdkVersion = applicationInfo.targetSdkVersion;
                    str = String.valueOf(targetSdkVersion);
                    return str;
                }
                return str;
            default:
                // getInstallerPackageName returns null when no installer is recorded, and in that
                // case the empty string is returned unchanged.
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                if (installerPackageName != null) {
                    str = FirebaseCommonRegistrar.a(installerPackageName);
                }
                return str;
        }
    }

    @Override // events.EventAction
    public final void dispatch(EventTarget target, EventItem item, boolean flag) {
        // Always appends the item to the target, whatever kind or flag is given.
        target.add(item);
    }

    @Override // extractor.ConstructorSupplier
    public final Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int[] order = ExtractorRegistry.ORDER;
        // invoke(null) is used because isAvailable is called without an instance. An unavailable
        // library yields null rather than an exception, but a missing class or method still
        // throws. The constructor returned takes one int argument.
        return Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null)) ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(ContainerExtractor.class).getConstructor(Integer.TYPE) : null;
    }

    @Override // mediacommon.ListenerEvent
    public final void invoke(Object obj) {
        // Always reports an error to the listener: a PlaybackFailure wrapping a new
        // TimeoutFailure, together with the fixed values 2 and 1003.
        PlayerListener listener = (PlayerListener) obj;
        int state = PlayerCore.STATE;
        TimeoutFailure timeout = new TimeoutFailure(1);
        listener.onPlayerError(new PlaybackFailure(2, timeout, 1003));
    }

    @Override // tasks.CompletionListener
    public final void onComplete(CompletedTask task) {
        // Only kind 0 acts. It logs a warning carrying the task's exception when the task failed,
        // and a debug line when it succeeded. All other kinds ignore the task.
        switch (this.kind) {
            case 0:
                int flags = BaseClass.flags;
                if (!task.isSuccessful()) {
                    Log.w("FirebaseToken", "Fetching FCM registration token failed", task.getException());
                    return;
                } else {
                    Log.d("FirebaseToken", "FCM token fetched");
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The cast is unchecked, so an argument of any other type fails with ClassCastException before
     * the notification is sent.
     */
    @Override // mediacommon.ValueConsumer
    public final void accept(Object obj) {
        ((SessionEventDispatcher) obj).notifyLoaded();
    }

    /**
     * Has an empty body for every kind; calling it any number of times has no effect.
     */
    @Override // drm.SessionReference
    public final void release() {
    }

    @Override // storage.Transform
    public final Object apply(Object obj) {
        ArrayList arrayList;
        // Kind 12 maps a list, kind 22 always throws, kind 23 turns cursor rows into built
        // objects, and any other kind reports whether the cursor could advance.
        switch (this.kind) {
            case 12:
                List list = (List) obj;
                String str = Conversions.NAME;
                arrayList = null;
                // A null list gives null rather than an empty list. Otherwise every element must
                // be Convertible, and the output keeps the input order.
                if (list != null) {
                    Iterable<Convertible> iterable = (Iterable) list;
                    // The initial capacity comes from CollectionUtils.sizeOrDefault with 10 as its
                    // second argument; this affects only allocation, not the contents.
                    arrayList = new ArrayList(CollectionUtils.sizeOrDefault(iterable, 10));
                    for (Convertible item : iterable) {
                        arrayList.add(item.convert());
                    }
                }
                return arrayList;
            case 22:
                Throwable cause = (Throwable) obj;
                EncodingFormat format = EventStore.DEFAULT_ENCODING;
                // Never returns normally; the incoming throwable becomes the cause of the thrown
                // DatabaseOpenException.
                throw new DatabaseOpenException("Timed out while trying to open db.", cause);
            case 23:
                Cursor cursor = (Cursor) obj;
                EncodingFormat encoding = EventStore.DEFAULT_ENCODING;
                ArrayList arrayList2 = new ArrayList();
                // Consumes the cursor from its current position to the end and builds one object
                // per row. Columns 1 to 3 are read, and column 0 is not.
                while (cursor.moveToNext()) {
                    ContextBuilder builder = ContextFactory.newBuilder();
                    builder.setName(cursor.getString(1));
                    // PriorityCodec.fromValue turns the stored integer in column 2 back into a
                    // priority value.
                    builder.setPriority(PriorityCodec.fromValue(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    // Column 3 holds Base64 text decoded with flag 0, which is Base64.DEFAULT. A
                    // null column leaves payload null instead of decoding.
                    builder.payload = string == null ? null : Base64.decode(string, 0);
                    arrayList2.add(builder.build());
                }
                return arrayList2;
            default:
                // Advances the cursor by one row and returns false once it has moved past the last
                // row.
                return Boolean.valueOf(((Cursor) obj).moveToNext());
        }
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public final void onCompleted(boolean enabled) {
        // Each listed kind forwards the flag to its own static callback. Kinds 14 and 20, and any
        // unlisted kind, share the InstrumentManager.c branch.
        switch (this.kind) {
            case 13:
                FacebookSdk.g(enabled);
                return;
            case 14:
            case 20:
            default:
                InstrumentManager.c(enabled);
                return;
            case 15:
                AppEventsManager$start$1.o(enabled);
                return;
            case 16:
                AppEventsManager$start$1.l(enabled);
                return;
            case 17:
                AppEventsManager$start$1.h(enabled);
                return;
            case 18:
                AppEventsManager$start$1.d(enabled);
                return;
            case 19:
                AppEventsManager$start$1.e(enabled);
                return;
        }
    }
}
