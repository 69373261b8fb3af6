/*
 * A map from each key to a list of values, with operations to append a value if it is new and to
 * replace the list with a single value.
 */
package com.lormebex.sdk.http;

import java.util.List;
import java.util.Map;

public interface MultiMap<K, V> extends Map<K, List<V>> {

    void addIfAbsent(K key, V value);

    void set(K key, V value);
}
