/*
 * Groups four unrelated operations behind five stateless static instances. install registers
 * encoders for event batches, wrappers and single events, and setup adds the caller's handler as
 * an error-handling interceptor. parseResponse pulls a notification intent out of a task's Bundle
 * result, and parse turns JSON into a density-scaled PointF. writeTo sends a remote location call
 * whose result reaches a ResultSink either through a callback or at once. No state is shared, so
 * the methods can be called in any order.
 */
package app.http;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcel;

import app.events.Event;
import app.events.EventWrapper;
import binder.RemoteProxy;
import checks.Checks;
import client.ClientInstance;
import encoders.EventBatch;
import encoders.EventBatchEncoder;
import encoders.EventEncoder;
import encoders.EventWrapperEncoder;
import encoding.EncoderSink;
import errors.JsonParseException;
import kotlin.jvm.functions.Function3;
import hooks.PluginHook;
import json.JsonTokenReader;
import location.internal.LocationClient;
import location.LocationService;
import location.ParcelHelper;
import location.internal.SetResultCallback;
import messaging.NotificationIntent;
import parsing.JsonValueParser;
import parsing.JsonValues;
import pipeline.PipelinePhase;
import registry.EncoderRegistry;
import remote.RemoteOperation;
import request.RequestPhases;
import services.ApiClient;
import shared.MathUtils;
import tasks.ReportErrorCoroutine;
import tasks.ResultSink;
import tasks.TaskContinuation;
import tokens.TokenNames;

public final class MessagingAdapter implements PluginHook, RemoteOperation, JsonValueParser, TaskContinuation {

    public static final MessagingAdapter pointAdapter = new MessagingAdapter();
    public static final MessagingAdapter notificationAdapter = new MessagingAdapter();
    public static final MessagingAdapter tokenAdapter = new MessagingAdapter();
    public static final MessagingAdapter topicAdapter = new MessagingAdapter();
    public static final MessagingAdapter dataAdapter = new MessagingAdapter();

    public void install(EncoderSink registry) {
        EventBatchEncoder serializer = EventBatchEncoder.INSTANCE;
        // The registry must be an EncoderRegistry at run time; any other type throws
        // ClassCastException before any of the three registrations.
        EncoderRegistry encoderRegistry = (EncoderRegistry) registry;
        encoderRegistry.register(EventBatch.class, serializer);
        encoderRegistry.register(EventWrapper.class, EventWrapperEncoder.INSTANCE);
        encoderRegistry.register(Event.class, EventEncoder.INSTANCE);
    }

    @Override
    public void setup(ClientInstance client, Object options) {
        Function3 handler = (Function3) options;
        Checks.requireParameter(client, "client");
        Checks.requireParameter(handler, "handler");

        // ContentNegotiationRegistrar and ScaleAdapter use the default phase, but this handler
        // goes into the ERROR_HANDLING phase. It is wrapped in an ErrorState with null and 1 as
        // the other arguments.
        PipelinePhase phase = RequestPhases.ERROR_HANDLING;
        ErrorState errorState = new ErrorState(handler, null, 1);

        client.pipeline.intercept(phase, errorState);
    }

    @Override
    public Object parseResponse(ReportErrorCoroutine task) {
        // The task result must be a Bundle. A missing notification_data entry gives null here, and
        // the method then returns null instead of building a NotificationIntent.
        Bundle data = (Bundle) task.getResult();
        Intent intent = (Intent) data.getParcelable("notification_data");
        if (intent != null) {
            return new NotificationIntent(intent);
        } else {
            return null;
        }
    }

    @Override
    public Object parse(JsonTokenReader reader, float displayDensity) throws JsonParseException {
        PointF toReturn;
        // The token is only peeked, not consumed, so readPoint in the first two cases starts from
        // that same token. Tokens 1 and 3 take the same path.
        int token = reader.peek();
        switch (token) {
            case 1:
                toReturn = JsonValues.readPoint(reader, displayDensity);
                break;
            case 3:
                toReturn = JsonValues.readPoint(reader, displayDensity);
                break;
            // Two numbers are read in order as x then y, and each is multiplied by the density.
            // With density 2.0 and values 10 and 5, the point is (20, 10). Any values after the
            // first two are skipped.
            case 7:
                toReturn = new PointF(
                    ((float) reader.nextDouble()) * displayDensity,
                    ((float) reader.nextDouble()) * displayDensity
                );
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                break;
            // Any other token fails with an IllegalArgumentException whose message ends in
            // TokenNames.describe(token).
            default:
                throw new IllegalArgumentException(
                    "Cannot convert json to point. Next token is ".concat(TokenNames.describe(token))
                );
        }
        return toReturn;
    }

    @Override
    public void writeTo(ApiClient apiClient, Object result) {
        ResultSink sink = (ResultSink) result;
        LocationClient client = (LocationClient) apiClient;

        // With the feature, the sink is handed to a SetResultCallback together with Boolean.TRUE
        // and sent as a binder on call 84, so the result is not set here. Without the feature,
        // call 12 carries only the leading int.
        if (client.hasFeature(MathUtils.FEATURE)) {
            RemoteProxy service = (LocationService) client.getService();
            SetResultCallback callback = new SetResultCallback(Boolean.TRUE, sink);
            Parcel parcel = service.obtainData();
            int marker = ParcelHelper.MARKER;
            parcel.writeInt(0);
            parcel.writeStrongBinder(callback);
            service.transact(parcel, 84);
        } else {
            RemoteProxy service = (LocationService) client.getService();
            Parcel parcel = service.obtainData();
            int marker = ParcelHelper.MARKER;
            parcel.writeInt(0);
            service.transact(parcel, 12);
            // Without the feature the result is reported right away.
            sink.setResult(Boolean.TRUE);
        }
    }
}
