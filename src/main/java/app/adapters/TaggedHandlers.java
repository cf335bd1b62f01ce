/*
 * Gathers a second set of single-method callback bodies in one final class, chosen by the
 * immutable kind passed to the constructor. read, dispatch, apply, onCompleted and run switch on
 * kind, while the other methods ignore it. The bodies parse JSON into file entries or thread
 * records, read longs and blobs from cursors, rank codecs, and look up an extractor constructor by
 * reflection. Others forward feature flags, map operation results, and player or DRM events. There
 * is no state besides kind and no required order of calls.
 */
package app.adapters;

import mediacommon.ListenerEvent;
import mediacommon.ValueConsumer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import com.google.firebase.components.ComponentRegistrar;
import com.mapbox.bindgen.Expected;
import com.mapbox.maps.FeatureStateOperationCallback;
import com.mapbox.maps.MapboxMap;

import transport.EncodingFormat;
import transport.ScheduleCallback;

import drm.SessionEventDispatcher;

import data.ValueHolder;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import codec.CodecInfo;
import codec.CodecScorer;
import codec.CodecUtil;

import storage.EventStore;
import storage.Transform;

import colorspace.TransferFunction;

import events.EventAction;
import events.EventItem;
import events.EventTarget;

import versions.VersionSource;

import playback.PlayerListener;

import extractor.ConstructorSupplier;
import extractor.ContainerExtractor;
import extractor.ExtractorRegistry;

import model.FileEntry;

import components.RegistrarProcessor;
import encoding.DataEncoder;
import frames.FrameReader;
import jsonparse.ObjectReader;
import jsonparse.ReportParser;
import report.ReportBuilder;

public final class TaggedHandlers implements TransferFunction, ListenerEvent, ValueConsumer, CodecScorer, ConstructorSupplier, EventAction, FeatureManager.Callback, ScheduleCallback, Transform, VersionSource, RegistrarProcessor, ObjectReader, FeatureStateOperationCallback {
    // Selects which callback body runs.
    public final int kind;

    /**
     * Any int is accepted; kinds not named in a switch run that switch's default body.
     */
    public TaggedHandlers(int kind) {
        this.kind = kind;
    }

    /**
     * Does nothing with the exception, whether it is null or not.
     */
    @Override // transport.ScheduleCallback
    public final void onScheduled(Exception exc) {
    }

    @Override // components.RegistrarProcessor
    public final List process(ComponentRegistrar componentRegistrar) {
        // Applies no filtering; it returns whatever getComponents gives.
        return componentRegistrar.getComponents();
    }

    @Override // jsonparse.ObjectReader
    public final Object read(JsonReader jsonReader) throws IOException {
        // Kind 27 reads a file entry, kind 28 delegates to ReportParser.parseRecord, and every
        // other kind reads a thread object.
        switch (this.kind) {
            case 27:
                DataEncoder encoder = ReportParser.ENCODER;
                ValueHolder holder = new ValueHolder(20);
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    if (nextName.equals("filename")) {
                        String nextString = jsonReader.nextString();
                        if (nextString == null) {
                            throw new NullPointerException("Null filename");
                        }
                        holder.first = nextString;
                    } else if (nextName.equals("contents")) {
                        // The contents value is Base64 text decoded with flag 2, which is
                        // Base64.NO_WRAP. Malformed text makes decode throw
                        // IllegalArgumentException.
                        byte[] decode = Base64.decode(jsonReader.nextString(), 2);
                        if (decode == null) {
                            throw new NullPointerException("Null contents");
                        }
                        holder.second = decode;
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
                // Collects the names of every absent field so a single exception lists all of
                // them. With neither key present, the message ends in " filename contents". With
                // both present, str stays empty and the entry is built.
                String str = ((String) holder.first) == null ? " filename" : "";
                if (((byte[]) holder.second) == null) {
                    str = str.concat(" contents");
                }
                if (str.isEmpty()) {
                    return new FileEntry((String) holder.first, (byte[]) holder.second);
                }
                throw new IllegalStateException("Missing required properties:".concat(str));
            case 28:
                return ReportParser.parseRecord(jsonReader);
            default:
                DataEncoder encoder2 = ReportParser.ENCODER;
                ReportBuilder builder = new ReportBuilder(4);
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName2 = jsonReader.nextName();
                    switch (nextName2) {
                        // The frames value must be a JSON array; parseArray reads each element
                        // with a FrameReader of kind 0.
                        case "frames":
                            List frames = ReportParser.parseArray(jsonReader, new FrameReader(0));
                            if (frames == null) {
                                throw new NullPointerException("Null frames");
                            }
                            builder.third = frames;
                            break;
                        case "name":
                            String nextString2 = jsonReader.nextString();
                            if (nextString2 == null) {
                                throw new NullPointerException("Null name");
                            }
                            builder.second = nextString2;
                            break;
                        case "importance":
                            // importance is read as a plain int, so there is no null check. A
                            // missing key leaves the builder's first field as this loop found it.
                            builder.first = jsonReader.nextInt();
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // As in the file-entry branch, endObject runs before building so the reader ends
                // just past this object.
                return builder.buildThread();
        }
    }

    @Override // codec.CodecScorer
    public final int score(Object obj) {
        CodecInfo codecInfo = (CodecInfo) obj;
        Pattern pattern = CodecUtil.PATTERN;
        // Only names starting with OMX.google score 1; every other codec scores 0, including
        // c2.android ones.
        return codecInfo.name.startsWith("OMX.google") ? 1 : 0;
    }

    @Override // versions.VersionSource
    public final String getVersion(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Reports minSdkVersion as a decimal string, or an empty string when no ApplicationInfo is
        // available.
        return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    @Override // events.EventAction
    public final void dispatch(EventTarget target, EventItem item, boolean flag) {
        // Kind 10 removes just the given item; any other kind clears the whole target and does not
        // look at item.
        switch (this.kind) {
            case 10:
                target.remove(item);
                return;
            default:
                target.clear();
                return;
        }
    }

    @Override // extractor.ConstructorSupplier
    public final Constructor getConstructor() throws ClassNotFoundException, NoSuchMethodException {
        int[] order = ExtractorRegistry.ORDER;
        // There is no availability check here. A missing class throws ClassNotFoundException, and
        // the constructor returned takes no arguments.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(ContainerExtractor.class).getConstructor(new Class[0]);
    }

    @Override // colorspace.TransferFunction
    public final double transfer(double value) {
        // Identity curve: each input, including negatives and NaN, is returned unchanged.
        return value;
    }

    /**
     * Forwards only the first-frame event; the cast fails if the object is not a PlayerListener.
     */
    @Override // mediacommon.ListenerEvent
    public final void invoke(Object obj) {
        ((PlayerListener) obj).onRenderedFirstFrame();
    }

    /**
     * The cast is unchecked, so only SessionEventDispatcher arguments reach notifyRemoved.
     */
    @Override // mediacommon.ValueConsumer
    public final void accept(Object obj) {
        ((SessionEventDispatcher) obj).notifyRemoved();
    }

    @Override // storage.Transform
    public final Object apply(Object obj) {
        // Kinds 22 and 23 read column 0 of the next row as a long. They differ only on an empty
        // cursor, where 22 returns 0 and 23 returns null, so callers using kind 23 must handle
        // null.
        switch (this.kind) {
            case 22:
                Cursor cursor = (Cursor) obj;
                EncodingFormat encoding = EventStore.DEFAULT_ENCODING;
                if (cursor.moveToNext()) {
                    return Long.valueOf(cursor.getLong(0));
                }
                return 0L;
            case 23:
                Cursor cursor2 = (Cursor) obj;
                EncodingFormat encoding2 = EventStore.DEFAULT_ENCODING;
                if (cursor2.moveToNext()) {
                    return Long.valueOf(cursor2.getLong(0));
                }
                return null;
            default:
                Cursor cursor3 = (Cursor) obj;
                EncodingFormat encoding3 = EventStore.DEFAULT_ENCODING;
                ArrayList arrayList = new ArrayList();
                int total = 0;
                // Concatenates the blobs of all rows into one array.
                while (true) {
                    if (!cursor3.moveToNext()) {
                        // The result is allocated once at the exact size, after the loop has
                        // summed all lengths. For example, blobs of 3 and 5 bytes give an 8-byte
                        // array, with the second blob copied at offset 3. An empty cursor yields a
                        // zero-length array, not null.
                        byte[] result = new byte[total];
                        int offset = 0;
                        for (int index = 0; index < arrayList.size(); index++) {
                            byte[] chunk = (byte[]) arrayList.get(index);
                            System.arraycopy(chunk, 0, result, offset, chunk.length);
                            offset += chunk.length;
                        }
                        return result;
                    }
                    // Only column 0 is read, and blobs are kept in cursor order so the copy
                    // preserves row order.
                    byte[] blob = cursor3.getBlob(0);
                    arrayList.add(blob);
                    total += blob.length;
                }
        }
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public final void onCompleted(boolean enabled) {
        // Each listed kind forwards the flag to a different static method. Kind 19 goes to
        // ActivityLifecycleTracker, and every unlisted kind goes to InstrumentManager.b.
        switch (this.kind) {
            case 12:
                FacebookSdk.a(enabled);
                return;
            case 13:
                FacebookSdk.b(enabled);
                return;
            case 14:
                AppEventsManager$start$1.f(enabled);
                return;
            case 15:
                AppEventsManager$start$1.n(enabled);
                return;
            case 16:
                AppEventsManager$start$1.m(enabled);
                return;
            case 17:
                AppEventsManager$start$1.g(enabled);
                return;
            case 18:
                AppEventsManager$start$1.i(enabled);
                return;
            case 19:
                ActivityLifecycleTracker.e(enabled);
                return;
            default:
                InstrumentManager.b(enabled);
                return;
        }
    }

    @Override // com.mapbox.maps.FeatureStateOperationCallback
    public final void run(Expected expected) {
        // Kinds 0 to 3 each pass the result to their own MapboxMap method; kind 4 and above, and
        // negative kinds, use MapboxMap.b.
        switch (this.kind) {
            case 0:
                MapboxMap.k(expected);
                return;
            case 1:
                MapboxMap.a(expected);
                return;
            case 2:
                MapboxMap.m(expected);
                return;
            case 3:
                MapboxMap.o(expected);
                return;
            default:
                MapboxMap.b(expected);
                return;
        }
    }
}
