/*
 * Holds the latest host resolution results keyed by host name, and each update replaces the whole
 * contents. updateHosts clears the map, stores each resolved list, then stores a null-hosts entry
 * for each failed host, so a failed key overrides a resolved one with the same name. Every access
 * synchronizes on this instance.
 */
package com.qiniu.pili.droid.streaming.zeus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class DnsCache {

    public static final String[] defaultHosts = {"p1.zone1.example", "p2.zone1.example", "p3.zone1.example"};
    private final HashMap<String, ResolvedHosts> cache = new HashMap<>();
    private int ttl = 86400;

    void updateHosts(ArrayList<String> failedHosts, HashMap<String, ArrayList<String>> newHosts, int newttl) {
        synchronized (this) {
            cache.clear();
            for (Map.Entry<String, ArrayList<String>> entry : newHosts.entrySet()) {
                cache.put(entry.getKey(), new ResolvedHosts(entry.getValue().toArray(new String[entry.getValue().size()])));
            }
            for (String failed : failedHosts) {
                cache.put(failed, new ResolvedHosts(null));
            }
            ttl = newttl;
        }
    }

    ResolvedHosts getEntry(String key) {
        synchronized (this) {
            return cache.get(key);
        }
    }

    /**
     * Returns a new list of all keys, failed hosts included, so changing it leaves the cache
     * untouched.
     */
    public ArrayList<String> getCachedHosts() {
        synchronized (this) {
            return new ArrayList<>(cache.keySet());
        }
    }
}
