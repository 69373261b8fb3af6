/*
 * Marker interface with no methods, used as the return type of the chained header setters.
 */
package com.lormebex.sdk.http;

public interface RequestBuilder {
}
