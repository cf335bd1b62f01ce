/*
 * Registers the report encoder for two classes, installs a handler in the default request phase,
 * and parses JSON into a Scale2D. parse reads two numbers, optionally inside an array, divides
 * each by 100 and multiplies it by the display density. The three static instances hold no state
 * and behave the same.
 */
package app.http;

import builders.EncoderBuilder;
import checks.Checks;
import client.ClientInstance;
import encoding.EncoderSink;
import errors.JsonParseException;
import kotlin.jvm.functions.Function3;
import geometry.Scale2D;
import hooks.PluginHook;
import json.JsonTokenReader;
import parsing.JsonValueParser;
import pipeline.PipelinePhase;
import reports.Report;
import reports.ReportEncoder;
import reports.ReportValue;
import request.RequestPhases;

public final class ScaleAdapter implements PluginHook, JsonValueParser {

    public static final ScaleAdapter sizeAdapter = new ScaleAdapter();
    public static final ScaleAdapter offsetAdapter = new ScaleAdapter();
    public static final ScaleAdapter rectAdapter = new ScaleAdapter();

    public void install(EncoderSink registry) {
        ReportEncoder serializer = ReportEncoder.INSTANCE;
        EncoderBuilder builder = (EncoderBuilder) registry;
        builder.register(Report.class, serializer);
        builder.register(ReportValue.class, serializer);
    }

    @Override
    public void setup(ClientInstance client, Object options) {
        Function3 handler = (Function3) options;
        Checks.requireParameter(client, "client");
        Checks.requireParameter(handler, "handler");

        PipelinePhase phase = RequestPhases.DEFAULT.phase();
        HandlerBlock intercept = new HandlerBlock(handler, null, 1);
        client.pipeline.intercept(phase, intercept);
    }

    @Override
    public Object parse(JsonTokenReader reader, float displayDensity) throws JsonParseException {
        // When the next token is 1, the two numbers are read inside an array that is opened here
        // and closed after trailing values are skipped. Otherwise they are read from the current
        // position.
        boolean isObject = reader.peek() == 1;
        if (isObject) {
            reader.beginArray();
        }
        // With values 50 and 200 and density 2.0, width is 50 / 100 * 2 = 1.0 and height is 200 /
        // 100 * 2 = 4.0.
        float width = ((float) reader.nextDouble()) / 100f * displayDensity;
        float height = ((float) reader.nextDouble()) / 100f * displayDensity;
        // Skipping leftovers lets endArray meet the end of the array even when it holds more than
        // two values.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (isObject) {
            reader.endArray();
        }
        return new Scale2D(width, height);
    }
}
