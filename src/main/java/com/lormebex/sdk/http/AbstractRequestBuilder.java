/*
 * Base of the fluent request setup. It owns the UrlBuilder made from the base URI and the header
 * multimap that HttpExecutor later copies into the request.
 */
package com.lormebex.sdk.http;

import java.net.URI;

public abstract class AbstractRequestBuilder implements RequestBuilder {
    
    UrlBuilder urlBuilder; 
    
    MultiMap<String, String> headers = new MultiValueMap<String, String>();
    
    public RequestBuilder setContentType(ContentType contentType) {
        return setContentType(contentType.getValue());
    }
    
    public RequestBuilder setContentType(String contentType) {
        // set replaces any earlier value, so only the last Content-Type stays.
        headers.set("Content-Type", contentType);
        return this;
    }
    
    public RequestBuilder setAccept(ContentType... contentTypes) {
        for (ContentType ct : contentTypes) {
            // addIfAbsent keeps earlier values and skips repeats, so setAccept(JSON, JSON) stores
            // application/json once.
            headers.addIfAbsent("Accept", ct.getValue());
        }
        return this;
    }
    
    public RequestBuilder setAcceptEncoding(String... encodings) {
        for (String enc : encodings) {
            headers.addIfAbsent("Accept-Encoding", enc);
        }
        return this;
    }
    
    protected AbstractRequestBuilder(URI uri) {
        this.urlBuilder = new UrlBuilder(uri);
    }
}
