/*
 * Channel-backed body content built from one of two sources, chosen by constructor and remembered
 * in kind. Both constructors read Content-Length from the request headers and default a missing
 * content type to ContentTypes.DEFAULT. getChannel then returns the stored channel for kind 0 or
 * wraps the stored InputStream for kind 1. Length and type are fixed at construction.
 */
package app.http;

import java.io.InputStream;
import java.util.List;

import channels.SourceChannel;
import checks.Checks;
import content.ChannelContent;
import headers.HeaderMap;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import app.url.ContentType;
import mime.ContentTypes;
import mime.HeaderNames;
import pipeline.PipelineContext;
import pools.BufferPool;
import pools.BufferPools;
import request.RuleSet;
import sources.StreamSource;

public final class StreamContent extends ChannelContent {

    public final int kind;
    public final Object source;
    public final Long contentLength;
    public final ContentType contentType;

    public StreamContent(PipelineContext engineCall, ContentType contentType, Object source) {
        this.kind = 0;
        this.source = source;
        // engineCall.context must be a RuleSet, and source here must already be the channel type
        // that getChannel returns, since that method casts it directly.
        HeaderMap headers = ((RuleSet) engineCall.context).headers;
        List headerNames = HeaderNames.ALL;
        String contentLength = headers.get("Content-Length");
        // A header of "42" gives 42L and no header gives null. A non-numeric value throws
        // NumberFormatException during construction.
        this.contentLength = contentLength != null ? Long.valueOf(Long.parseLong(contentLength)) : null;
        this.contentType = contentType == null ? ContentTypes.DEFAULT : contentType;
    }

    public StreamContent(RuleSet ruleSet, ContentType contentType, Object fileStream) {
        this.kind = 1;
        this.source = fileStream;
        List headerNames = HeaderNames.ALL;
        String contentLength = ruleSet.headers.get("Content-Length");
        this.contentLength = contentLength != null ? Long.valueOf(Long.parseLong(contentLength)) : null;
        this.contentType = contentType == null ? ContentTypes.DEFAULT : contentType;
    }

    @Override
    public Long getContentLength() {
        return this.contentLength;
    }

    @Override
    public ContentType getContentType() {
        return this.contentType;
    }

    @Override
    public io.ktor.utils.io.m_2 getChannel() {
        // kind is 0 only when built from a PipelineContext; every other value takes the stream
        // path.
        switch (this.kind) {
            case 0:
                return (io.ktor.utils.io.m_2) this.source;
            default:
                // Wraps the input stream in a channel read on the IO dispatcher.
                InputStream input = (InputStream) this.source;
                CoroutineDispatcher context = Dispatchers.getIO();
                BufferPool pool = BufferPools.DEFAULT;
                Checks.requireParameter(input, "<this>");
                Checks.requireParameter(context, "context");
                Checks.requireParameter(pool, "pool");
                // Every call wraps the same InputStream in a new SourceChannel that runs on the IO
                // dispatcher.
                return new SourceChannel(new StreamSource(input), context);
        }
    }
}
