/*
 * Reads a response body as text and parses it into ApiJson. If the Content-Encoding header
 * mentions gzip, the entity is unwrapped first.
 */
package com.lormebex.sdk.http;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.api.ApiResultException;

public class JsonResponseHandler extends ResponseHandler<Object> {

    @Override
    public Object parse(HttpEntity e) {
        return parseEntity(e);
    }

    public ApiJson parseEntity(HttpEntity entity) {
        String json = null;
        ApiJson root = null;
        Header contentEncoding = entity.getContentEncoding();
        if (contentEncoding != null 
                && contentEncoding.getValue() != null 
                && contentEncoding.getValue().contains("gzip")) {
            entity = new GzipEntity(entity);
        }
        try {
            json = EntityUtils.toString(entity, "UTF-8");
            // When recording is off, rawResponse keeps whatever an earlier parse stored.
            if (HttpRequest.recordResponse) {
                this.rawResponse = json;
            }
            // Bodies shorter than three characters are not parsed, so "{}" yields null.
            if (json != null && json.length() >= 3) {
                root = new ApiJson(json);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (ApiResultException e) {
        	e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return root;
    }
}
