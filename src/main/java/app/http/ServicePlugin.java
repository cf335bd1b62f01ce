/*
 * Bundles several unrelated roles behind seven stateless static instances. As an HttpPlugin it
 * gives fixed priorities, builds a TimeoutPlugin from a configuration block, returns
 * TimeoutPlugin.KEY, and in setup attaches that plugin's intercept block to the client's timeout
 * phase. The other methods stand alone: encoder registration for six telemetry entry types, a
 * density-scaled JSON number, a type's supertypes, a Bundle filter before m4_2.G, and a remote
 * location call answered through a callback. No state is shared between calls.
 */
package app.http;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.m4_2;

import java.util.Collection;

import binder.RemoteProxy;
import blocks.InterceptBlock;
import builders.EncoderBuilder;
import checks.Checks;
import client.ClientInstance;
import collections.CollectionOps;
import collections.SequenceIterable;
import descriptors.ClassHolder;
import descriptors.TypeHolder;
import encoding.EncoderSink;
import errors.JsonParseException;
import features.ApiFeature;
import kotlin.jvm.functions.Function1;
import graphs.NeighborProvider;
import headers.PluginKey;
import json.JsonTokenReader;
import location.internal.LocationClient;
import location.LocationFeatures;
import location.LocationService;
import location.ParcelHelper;
import location.internal.ResultCallback;
import messaging.MessagingRpc;
import parsing.ConfigBuilder;
import parsing.JsonValueParser;
import parsing.JsonValues;
import pipeline.PipelinePhase;
import reflection.TypeMappers;
import reflection.TypeUtils;
import remote.RemoteOperation;
import request.RequestPhases;
import sequences.LazySequence;
import sequences.SequenceOps;
import services.ApiClient;
import solar.AngleProvider;
import tasks.BundleContinuation;
import tasks.ReportErrorCoroutine;
import tasks.ResultSink;
import tasks.TaskContinuation;
import telemetry.AlphaEntry;
import telemetry.AlphaEntryEncoder;
import telemetry.AlphaEntryValue;
import telemetry.BravoEntry;
import telemetry.BravoEntryEncoder;
import telemetry.BravoEntryValue;
import telemetry.CharlieEntry;
import telemetry.CharlieEntryEncoder;
import telemetry.CharlieEntryValue;
import telemetry.DeltaEntry;
import telemetry.DeltaEntryEncoder;
import telemetry.DeltaEntryValue;
import telemetry.EchoEntry;
import telemetry.EchoEntryEncoder;
import telemetry.EchoEntryValue;
import telemetry.FoxtrotEntry;
import telemetry.FoxtrotEntryEncoder;
import telemetry.FoxtrotEntryValue;

public final class ServicePlugin implements HttpPlugin, TaskContinuation, RemoteOperation, NeighborProvider, JsonValueParser, BundleContinuation, AngleProvider {

    public static final ServicePlugin PLUGIN = new ServicePlugin();
    public static final ServicePlugin TASK_CONTINUATION = new ServicePlugin();
    public static final ServicePlugin REMOTE_OPERATION = new ServicePlugin();
    public static final ServicePlugin NEIGHBOR_PROVIDER = new ServicePlugin();
    public static final ServicePlugin VALUE_PARSER = new ServicePlugin();
    public static final ServicePlugin BUNDLE_CONTINUATION = new ServicePlugin();
    public static final ServicePlugin ANGLE_PROVIDER = new ServicePlugin();

    @Override
    public double getPriority() {
        // The primary priority is -6.0; the fallback from getFallbackPriority is lower, at -12.0.
        return -6.0;
    }

    // Each entry type and its value class share one encoder.
    public void registerSerializers(EncoderSink registry) {
        AlphaEntryEncoder alphaEncoder = AlphaEntryEncoder.INSTANCE;
        // The registry must be an EncoderBuilder at run time; otherwise the cast fails before any
        // of the twelve registrations.
        EncoderBuilder b = (EncoderBuilder) registry;
        b.register(AlphaEntry.class, alphaEncoder);
        b.register(AlphaEntryValue.class, alphaEncoder);
        BravoEntryEncoder bravoEncoder = BravoEntryEncoder.INSTANCE;
        b.register(BravoEntry.class, bravoEncoder);
        b.register(BravoEntryValue.class, bravoEncoder);
        CharlieEntryEncoder charlieEncoder = CharlieEntryEncoder.INSTANCE;
        b.register(CharlieEntry.class, charlieEncoder);
        b.register(CharlieEntryValue.class, charlieEncoder);
        DeltaEntryEncoder deltaEncoder = DeltaEntryEncoder.INSTANCE;
        b.register(DeltaEntry.class, deltaEncoder);
        b.register(DeltaEntryValue.class, deltaEncoder);
        EchoEntryEncoder echoEncoder = EchoEntryEncoder.INSTANCE;
        b.register(EchoEntry.class, echoEncoder);
        b.register(EchoEntryValue.class, echoEncoder);
        FoxtrotEntryEncoder foxtrotEncoder = FoxtrotEntryEncoder.INSTANCE;
        b.register(FoxtrotEntry.class, foxtrotEncoder);
        b.register(FoxtrotEntryValue.class, foxtrotEncoder);
    }

    @Override
    public void setup(ClientInstance client, Object plugin) {
        // The plugin argument arrives as Object and is cast to TimeoutPlugin before its null
        // check. The client is checked under the name "scope", not "client".
        TimeoutPlugin timeoutPlugin = (TimeoutPlugin) plugin;
        Checks.requireParameter(timeoutPlugin, "plugin");
        Checks.requireParameter(client, "scope");

        PipelinePhase phase = RequestPhases.TIMEOUT;
        // The block captures both the plugin and the client, with null and 3 as its remaining
        // arguments, and is added to RequestPhases.TIMEOUT.
        InterceptBlock block = new InterceptBlock(timeoutPlugin, client, null, 3);

        client.pipeline.intercept(phase, block);
    }

    @Override
    public double getFallbackPriority() {
        return -12.0;
    }

    @Override
    public Object build(Function1 block) {
        // A fresh ConfigBuilder is filled by the caller's block and only its settings are passed
        // on, so each build call yields a new TimeoutPlugin from its own builder.
        ConfigBuilder configBuilder = new ConfigBuilder();
        block.invoke(configBuilder);
        return new TimeoutPlugin(configBuilder.settings);
    }

    @Override
    public PluginKey getKey() {
        return TimeoutPlugin.KEY;
    }

    @Override
    public Object parseResponse(ReportErrorCoroutine task) {
        // parseResponse returns null for every task.
        ApiFeature responseValue = LocationFeatures.REQUIRED;
        return null;
    }

    @Override
    public Object parse(JsonTokenReader reader, float displayDensity) throws JsonParseException {
        // The number is scaled by the density and rounded half up by Math.round. At density 2.0,
        // 1.25 becomes 2.5 and rounds to 3, while 1.2 becomes 2.4 and rounds to 2.
        return Math.round(JsonValues.readNumber(reader) * displayDensity);
    }

    @Override
    public Iterable getSupertypes(Object type) {
        TypeHolder holder = (ClassHolder) type;
        int mode = TypeUtils.MODE;
        // A non-ClassHolder argument fails the cast above with ClassCastException. The supertypes
        // come from the type's constructor, each is passed through TypeMappers.SUPERTYPE_MAPPER
        // via SequenceOps.map, and the result is wrapped in a SequenceIterable built with 2.
        Collection supertypes = holder.getTypeConstructor().getSupertypes();
        Checks.requireValue(supertypes, "it.typeConstructor.supertypes");
        LazySequence sequence = SequenceOps.map(CollectionOps.asSequence((Iterable) supertypes), TypeMappers.SUPERTYPE_MAPPER);
        return new SequenceIterable(2, sequence);
    }

    @Override
    public ReportErrorCoroutine fromBundle(Object ref) {
        Bundle extras = (Bundle) ref;
        int apiLevel = MessagingRpc.API_LEVEL;
        // A bundle holding the messenger key checked here is replaced by null before m4_2.G, so it
        // is treated like a missing bundle. A null bundle passes through unchanged.
        if (extras != null && extras.containsKey("google.messenger")) {
            extras = null;
        }
        return m4_2.G(extras);
    }

    @Override
    public void writeTo(ApiClient client, Object result) {
        ResultSink sink = (ResultSink) result;
        LocationClient locationClient = (LocationClient) client;
        RemoteProxy service = (LocationService) locationClient.getService();
        // Unlike MessagingAdapter.writeTo, no result is set here. The sink is wrapped in a
        // ResultCallback with null and sent as a binder on call 67, so it gets its result only
        // through that callback.
        ResultCallback callback = new ResultCallback(null, sink);
        Parcel parcel = service.obtainData();
        int marker = ParcelHelper.MARKER;
        parcel.writeStrongBinder(callback);
        service.transact(parcel, 67);
    }
}
