/*
 * Fluent request object: callers set the path, parameters and headers, then execute sends a POST
 * through a fresh HttpExecutor and keeps the result for getResult. The inherited setters are
 * overridden to route through the HttpRequest-typed methods, which call the base versions through
 * super. This keeps the HttpRequest type in chained calls without looping.
 */
package com.lormebex.sdk.http;

import java.net.URI;

public class HttpRequest extends AbstractRequestBuilder {

    HttpResult result;
    HttpExecutor executor;
    EntityBuilder entityBuilder = new StringEntityBuilder();
    ResponseHandler<?> responseHandler = new JsonResponseHandler();

    /**
     * This field is static, so one write affects every request and JsonResponseHandler. When it is
     * false, the handler does not store the raw response text.
     */
    public static boolean recordResponse = false;

    @Override
    public RequestBuilder setContentType(ContentType contentType) {
        return contentType(contentType);
    }

    @Override
    public RequestBuilder setContentType(String contentType) {
        return contentType(contentType);
    }

    @Override
    public RequestBuilder setAccept(ContentType... contentTypes) {
        return accept(contentTypes);
    }

    @Override
    public RequestBuilder setAcceptEncoding(String... encodings) {
        return acceptEncoding(encodings);
    }

    protected HttpRequest(String uri) {
        super(URI.create(uri));
    }

    public HttpRequest url(String path) {
        urlBuilder.addPath(path);
        return this;
    }

    public HttpRequest addParam(String name, Object value) {
        urlBuilder.addParam(name, value);
        return this;
    }

    /**
     * Always sends POST; this class has no way to choose another method.
     */
    public HttpResult execute() {
        send(HttpExecutor.HttpMethod.POST);
        return this.getResult();
    }
    
    private void send(HttpExecutor.HttpMethod method) {
        executor = new HttpExecutor();
        // Replaces any earlier result; getResult returns null until the first execute.
        result = executor.execute(urlBuilder, method, headers, entityBuilder, responseHandler);
    }

    public HttpResult getResult() {
        return result;
    }

    public HttpRequest contentType(ContentType contentType) {
        return (HttpRequest) super.setContentType(contentType);
    }

    public HttpRequest contentType(String contentType) {
        return (HttpRequest) super.setContentType(contentType);
    }

    public HttpRequest accept(ContentType... contentTypes) {
        return (HttpRequest) super.setAccept(contentTypes);
    }

    public HttpRequest acceptEncoding(String... encodings) {
        return (HttpRequest) super.setAcceptEncoding(encodings);
    }

    public HttpRequest setEntityBuilder(EntityBuilder entityBuilder) {
        this.entityBuilder = entityBuilder;
        return this;
    }

    public HttpRequest setResponseHandler(ResponseHandler<?> responseHandler) {
        this.responseHandler = responseHandler;
        return this;
    }
}
