/*
 * Runs one HTTP call with Apache HttpClient and packs the outcome into a RequestResult. execute
 * makes a new client, builds the request for the chosen method with its headers, and runs it. It
 * then collects the response headers, the parsed body and the status code. The connection manager
 * is shut down afterwards whether or not the call succeeded, and failures set a type code instead
 * of throwing. GET, DELETE and OPTIONS go to the full URI with no body, while POST and PUT go to
 * the path-only URI with a body from the EntityBuilder.
 */
package com.lormebex.sdk.http;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpExecutor {

    public enum HttpMethod {
        GET,
        POST,
        PUT,
        DELETE,
        OPTIONS
    }

    private DefaultHttpClient client;

    public HttpExecutor() {
    }

    public HttpResult execute(UrlBuilder urlBuilder, HttpMethod method, MultiMap<String, String> headers, 
            EntityBuilder entityBuilder, ResponseHandler<?> rh) {
        // A new client is made for each call and shut down in the finally block, so clients are
        // never reused.
        client = createClient();
        // The request is built before the try, so an exception while building reaches the caller
        // instead of becoming a type code.
        HttpUriRequest req = buildRequest(urlBuilder, method, headers, entityBuilder);
        RequestResult result = new RequestResult();
        try {
            HttpResponse httpResponse = client.execute(req);

            Header[] httpHeaders = httpResponse.getAllHeaders();
            for (Header h : httpHeaders) { 
                // Response headers with the same name are added once each, in header order.
                result.addHeader(h.getName(), h.getValue());
            }

            HttpEntity entity = httpResponse.getEntity(); 
            if (entity != null) { 
                // Body and raw text are set only when the response has an entity. rh keeps the raw
                // text during parse, so getRawResponse has to come after parse.
                result.setBody(rh.parse(entity));
                result.setRawResponse(rh.getRawResponse());
            }
            
            // The status code is set only on this success path; after any caught exception it
            // stays unset.
            result.setCode(httpResponse.getStatusLine().getStatusCode());

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            result.setType(-100);
        } catch (IOException e) {
            e.printStackTrace();
            result.setType(-200);
        } catch(Exception e){
            e.printStackTrace();
            result.setType(-300);
        }finally{
            try {
                client.getConnectionManager().shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public DefaultHttpClient createClient() {
        HttpParams httpParameters = new BasicHttpParams();
        // Timeouts are in milliseconds: 15 seconds to connect and 10 seconds of socket silence
        // while reading.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
        HttpConnectionParams.setSoTimeout(httpParameters, 10000);
        return new DefaultHttpClient(httpParameters);
    }

    public HttpUriRequest buildRequest(UrlBuilder urlBuilder, HttpMethod method, MultiMap<String, String> headers,
            EntityBuilder entityBuilder) {
        HttpUriRequest request = null;
        switch (method) {
        case GET:
            request = buildGet(urlBuilder, headers);
            break;
        case POST:
            request = buildPost(urlBuilder, headers, entityBuilder);
            break;
        case PUT:
            request = buildPut(urlBuilder, headers, entityBuilder);
            break;
        case DELETE:
            request = buildDelete(urlBuilder, headers);
            break;
        case OPTIONS:
            request = buildOptions(urlBuilder, headers);
            break;
        }
        return request;
    }

    public HttpUriRequest buildGet(UrlBuilder urlBuilder, MultiMap<String, String> headers) {
        HttpGet get = new HttpGet(urlBuilder.buildUri());
        addHeaders(get, headers);
        return get;
    }

    public HttpUriRequest buildPost(UrlBuilder urlBuilder, MultiMap<String, String> headers, EntityBuilder entityBuilder) {
        // The body comes from entityBuilder; with StringEntityBuilder that body is the query
        // string from buildQuery.
        HttpPost post = new HttpPost(urlBuilder.buildPathUri());

        addHeaders(post, headers);
        // A null builder or a null entity leaves the request without a body rather than failing.
        if (entityBuilder != null) {
            HttpEntity entity = entityBuilder.build(urlBuilder, headers);
            if (entity != null) {
                post.setEntity(entity);
            }
        }
        return post;
    }

    public HttpUriRequest buildPut(UrlBuilder urlBuilder, MultiMap<String, String> headers, EntityBuilder entityBuilder) {
        HttpPut put = new HttpPut(urlBuilder.buildPathUri());
        addHeaders(put, headers);
        if (entityBuilder != null) {
            HttpEntity entity = entityBuilder.build(urlBuilder, headers);
            if (entity != null) {
                put.setEntity(entity);
            }
        }
        return put;
    }

    public HttpUriRequest buildDelete(UrlBuilder urlBuilder, MultiMap<String, String> headers) {
        HttpDelete delete = new HttpDelete(urlBuilder.buildUri());
        addHeaders(delete, headers);
        return delete;
    }

    public HttpUriRequest buildOptions(UrlBuilder urlBuilder, MultiMap<String, String> headers) {
        HttpOptions options = new HttpOptions(urlBuilder.buildUri());
        addHeaders(options, headers);
        return options;
    }

    /**
     * Each value of a key becomes its own header line, in the map's iteration order. A null or
     * empty map adds nothing.
     */
    private void addHeaders(HttpUriRequest req, MultiMap<String, String> headers) {
        if (headers == null || headers.size() <= 0)
            return;
        Set<Map.Entry<String, List<String>>> entrySet = headers.entrySet();
        for (Map.Entry<String, List<String>> hs : entrySet) {
            String key = hs.getKey();
            List<String> values = hs.getValue();
            for (String v : values) {
                req.addHeader(key, v);
            }
        }
    }
}
