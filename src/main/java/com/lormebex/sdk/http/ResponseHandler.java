package com.lormebex.sdk.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Base for turning a response entity into a value of type T; subclasses fill rawResponse.
 */
public abstract class ResponseHandler<T> {

    protected String rawResponse;

    public String getRawResponse() {
        return rawResponse;
    }

    public abstract T parse(HttpEntity e);

    public static class GzipEntity extends HttpEntityWrapper {

        public GzipEntity(final HttpEntity wrapped) {
            super(wrapped);
        }

        @Override
        public InputStream getContent() throws IOException {
            // Decompresses on the fly, and each call wraps a new stream over the wrapped entity's
            // content.
            return new GZIPInputStream(wrappedEntity.getContent());
        }

        @Override
        public long getContentLength() {
            // -1 marks the length as unknown, because the wrapped entity's length is the
            // compressed size.
            return -1;
        }
    }
}
