/*
 * Checks DnsCache.updateHosts: resolved hosts become entries, and hosts listed as failed become
 * null entries even when also resolved. An empty resolution stays empty rather than null, and
 * unknown names have no entry.
 */
package com.qiniu.pili.droid.streaming.zeus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Test;

public class DnsCacheTest {

    @Test
    public void failedHostsWinOverResolvedOnesAndEmptyIsNotFailed() {
        DnsCache cache = new DnsCache();
        HashMap<String, ArrayList<String>> resolved = new HashMap<>();
        resolved.put("p1.zone1.example", new ArrayList<>(Arrays.asList("host-a", "host-b")));
        resolved.put("p2.zone1.example", new ArrayList<>());
        resolved.put("p3.zone1.example", new ArrayList<>(Arrays.asList("host-c")));
        // p3 is both failed and resolved, and the failed list wins.
        cache.updateHosts(new ArrayList<>(Arrays.asList("p3.zone1.example")), resolved, 60);

        assertArrayEquals(new String[]{"host-a", "host-b"}, cache.getEntry("p1.zone1.example").hosts);
        assertTrue(cache.getEntry("p2.zone1.example").isEmpty());
        assertFalse(cache.getEntry("p2.zone1.example").isNull());
        assertTrue(cache.getEntry("p3.zone1.example").isNull());
        assertFalse(cache.getEntry("p3.zone1.example").isEmpty());
        assertNull(cache.getEntry("unknown.example"));

        // After the first update, the cached host list holds the three default hosts, in any
        // order.
        ArrayList<String> hosts = cache.getCachedHosts();
        assertEquals(new HashSet<>(Arrays.asList(DnsCache.defaultHosts)), new HashSet<>(hosts));
        cache.updateHosts(new ArrayList<>(), new HashMap<>(), 60);
        // The list handed out earlier keeps its three entries after the next update, while a new
        // call now returns an empty list.
        assertEquals(3, hosts.size());
        assertTrue(cache.getCachedHosts().isEmpty());
    }
}
