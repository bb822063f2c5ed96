// Stand-in for the streaming SDK's utilities (not served anywhere here): publish URLs of a stream,
// the orientation rule and the frame-drop switch that the video transfer reads.
package com.qiniu.pili.droid.streaming.common;

import android.util.Base64;

import com.qiniu.pili.droid.streaming.StreamingProfile;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class CommonUtils {

    private static final AtomicLong lastNonce = new AtomicLong();

    private CommonUtils() {
    }

    private static String path(StreamingProfile.Stream stream) {
        return "/" + stream.getHub() + "/" + stream.getTitle();
    }

    /**
     * scheme://host/hub/title?key=publishKey
     */
    public static String getStaticUrl(StreamingProfile.Stream stream, String scheme) {
        return scheme + "://" + stream.getPublishHost() + path(stream) + "?key=" + stream.getPublishKey();
    }

    /**
     * scheme://host/hub/title?nonce=N&token=T, where N grows with every URL and T is the URL-safe
     * Base64 HMAC-SHA1 of "/hub/title?nonce=N" under the publish key.
     */
    public static String getDynamicUrl(StreamingProfile.Stream stream, String scheme) {
        long nonce = lastNonce.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
        String signed = path(stream) + "?nonce=" + nonce;
        return scheme + "://" + stream.getPublishHost() + signed + "&token=" + sign(stream.getPublishKey(), signed);
    }

    private static String sign(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)),
                    Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An encoding orientation in degrees is rotated when it stands across the sensor: 90 or 270.
     */
    public static boolean isRotated(int orientation) {
        return orientation % 180 != 0;
    }

    /**
     * This replacement never drops incoming frames.
     */
    public static boolean isDropFrameEnabled() {
        return false;
    }
}
