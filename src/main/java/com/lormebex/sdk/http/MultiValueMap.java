/*
 * Ordered multimap behind the request headers. A LinkedHashMap keeps keys in first-insertion order
 * and each key's values in the order they were added, and HttpExecutor writes headers in that
 * order. set replaces a key's list with a one-element list, and addIfAbsent appends a value only
 * if equals finds no match. get, put and remove work on whole lists. The case-insensitive branches
 * match keys by toString with equalsIgnoreCase and keep the first spelling stored.
 */
package com.lormebex.sdk.http;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class MultiValueMap<K, V> implements MultiMap {

    private Map<K, List<V>> entries = new LinkedHashMap<K, List<V>>();

    // never set, so key lookups are always case-sensitive
    private boolean caseInsensitive;

    public Object get(Object key) {
        return getValues(key);
    }

    /**
     * value must be a List, or the cast throws ClassCastException.
     */
    public Object put(Object key, Object value) {
        return putValues((K) key, (List) value);
    }

    public Object remove(Object key) {
        return removeValues(key);
    }

    public void addValue(K key, V value) {
        insertValue(key, value, true);
    }

    /**
     * This method is private and reached only through addValue with tail true, so values are
     * always appended.
     */
    private void insertValue(K key, V value, boolean tail) {
        List<V> list = getOrCreateList(key);
        if (tail) {
            list.add(value);
        } else {
            list.add(0, value);
        }
    }

    private List<V> getOrCreateList(K key) {
        List<V> list = getValues(key);
        // The first add for a key stores a new list, and later adds for that key go into the same
        // list.
        if (list == null) {
            list = new ArrayList<V>();
            entries.put(key, list);
        }
        return list;
    }

    @Override
    public void set(Object key, Object value) {
        // Discards all earlier values for the key: a key holding [a, b] holds [c] after set(key,
        // c).
        List<V> list = new ArrayList<V>();
        list.add((V) value);
        this.putValues((K) key, list);
    }

    @Override
    public void clear() {
        entries.clear();

    }

    @Override
    public boolean containsKey(Object key) {
        return caseInsensitive ? findKey(key) != null : entries.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        // Compares against whole value lists, so containsValue("gzip") is false even when a key
        // holds "gzip".
        return entries.containsValue(value);
    }

    @Override
    public Set<java.util.Map.Entry<K, List<V>>> entrySet() {
        return entries.entrySet();
    }

    @SuppressWarnings("unchecked")
    public List<V> getValues(Object key) {
        if (!caseInsensitive) {
            return entries.get(key);
        }
        K k = findKey(key);
        return k == null ? null : entries.get(k);
    }

    private K findKey(Object key) {
        for (K k : entries.keySet()) {
            // A linear scan over the keys, so each lookup in this mode takes time proportional to
            // the number of keys.
            if (k.toString().equalsIgnoreCase(key.toString())) {
                return k;
            }
        }
        return null;
    }

    @Override
    public boolean isEmpty() {
        return entries.isEmpty();
    }

    @Override
    public Set<K> keySet() {
        Set<K> set;
        if (!caseInsensitive) {
            set = entries.keySet();
        } else {
            // A sorted copy, so changes to it do not reach the map, unlike the live key set
            // returned in case-sensitive mode.
            set = new TreeSet<K>(new CaseInsensitiveComparator());
            set.addAll(entries.keySet());
        }
        return set;
    }

    public List<V> putValues(K key, List<V> value) {
        K k = caseInsensitive ? findKey(key) : key;
        // An existing key spelling is kept when found, so putting again under a different case
        // does not add a second key.
        return entries.put(k != null ? k : key, value);
    }

    public void putAll(Map map) {
        if (!caseInsensitive) {
            this.entries.putAll(map);
        } else {
            Set<Map.Entry> entries = map.entrySet();
            for (Map.Entry e : entries) {
                putValues((K) e.getKey(), (List<V>) e.getValue());
            }
        }
    }

    public List<V> removeValues(Object key) {
        List<V> removed;
        if (caseInsensitive) {
            K k = findKey(key);
            removed = entries.remove(k != null ? k : key);
        } else {
            removed = entries.remove(key);
        }
        return removed;
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public Collection<List<V>> values() {
        return entries.values();
    }

    public int hashCode() {
        return entries.hashCode();
    }
    
    @Override
    public boolean equals(Object obj) {
        return this.entries.equals(obj);
    }
    
    @Override
    public String toString() {
        return this.entries.toString();
    }

    private static class CaseInsensitiveComparator<K> implements Comparator<K> {

        @Override
        public int compare(K l, K r) {
            return l.toString().compareToIgnoreCase(r.toString());
        }
    }

    @Override
    public void addIfAbsent(Object key, Object value) {
        // Matching uses equals on the value, so adding "gzip" twice to Accept-Encoding keeps one
        // entry.
        if (!containsEntry((K) key, (V) value)) {
            addValue((K) key, (V) value);
        }
    }
    
    private boolean containsEntry(K key, V value) {
        List<V> values = getValues(key);
        return values != null && values.contains(value);
    }


}
