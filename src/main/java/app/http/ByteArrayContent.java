/*
 * Exposes a byte array as fixed-length body content. The constructor records the array, its length
 * and a content type, with ContentTypes.DEFAULT used when none is given, and the getters only
 * return those values.
 */
package app.http;

import content.ByteContent;
import app.url.ContentType;
import mime.ContentTypes;

public final class ByteArrayContent extends ByteContent {

    public final Object bytes;
    public final ContentType contentType;
    public final long length;

    public ByteArrayContent(ContentType contentType, Object content) {
        this.bytes = content;
        if (contentType == null) {
            ContentType base = ContentTypes.BASE;
            contentType = ContentTypes.DEFAULT;
        }
        this.contentType = contentType;
        // content must be a byte[]. Anything else throws ClassCastException here and null throws
        // NullPointerException, so a bad argument fails at construction rather than later in
        // getBytes.
        this.length = ((byte[]) content).length;
    }

    @Override
    public Long getContentLength() {
        return this.length;
    }

    @Override
    public ContentType getContentType() {
        return this.contentType;
    }

    @Override
    public byte[] getBytes() {
        return (byte[]) this.bytes;
    }
}
