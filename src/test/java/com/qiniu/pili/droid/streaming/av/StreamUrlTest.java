/*
 * Checks how StreamUrl builds publish URLs. A static stream appends its key as a query parameter,
 * and a dynamic or null security mode signs the path with a fresh nonce. With no stream, the given
 * URL is returned as is. Robolectric supplies android.net.Uri and android.util.Base64 here.
 */
package com.qiniu.pili.droid.streaming.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.Base64;

import com.qiniu.pili.droid.streaming.StreamingProfile;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamUrlTest {

    private static StreamingProfile.Stream stream(String security) {
        return new StreamingProfile.Stream("publish.example.org", "hub1", "salon", "s3cret", security);
    }

    /**
     * Recomputes the token as HMAC-SHA1, keyed with the stream key, over the path plus "?nonce="
     * and the URL's own nonce, then Base64-encodes it URL-safe with no line wraps.
     */
    private static void assertSigned(String url) throws Exception {
        Uri uri = Uri.parse(url);
        assertEquals("rtmp", uri.getScheme());
        assertEquals("publish.example.org", uri.getHost());
        assertEquals("/hub1/salon", uri.getPath());
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("s3cret".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] expected = mac.doFinal(("/hub1/salon?nonce=" + uri.getQueryParameter("nonce")).getBytes(StandardCharsets.UTF_8));
        assertEquals(Base64.encodeToString(expected, Base64.URL_SAFE | Base64.NO_WRAP), uri.getQueryParameter("token"));
    }

    @Test
    public void staticUrlCarriesTheKey() {
        assertEquals("rtmp://publish.example.org/hub1/salon?key=s3cret", new StreamUrl(stream("static"), "ignored").getUrl());
    }

    @Test
    public void dynamicUrlsAreSignedWithAFreshNonce() throws Exception {
        StreamUrl url = new StreamUrl(stream("dynamic"), null);
        String first = url.getUrl();
        String second = url.getUrl();
        // Each getUrl call draws a new nonce, so two calls on one object differ, yet both still
        // verify.
        assertNotEquals(first, second);
        assertSigned(first);
        assertSigned(second);
        // A null security mode is signed the same way as dynamic.
        String unnamed = new StreamUrl(stream(null), null).getUrl();
        assertTrue(unnamed.contains("nonce="));
        assertSigned(unnamed);
    }

    @Test
    public void withoutAStreamTheGivenUrlStays() {
        assertEquals("rtmp://given/live", new StreamUrl(null, "rtmp://given/live").getUrl());
    }
}
