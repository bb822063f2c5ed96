/*
 * Produces the RTMP publish address for a stream, either from a fixed URL string or built from a
 * StreamingProfile.Stream through CommonUtils according to the stream's publish security setting.
 */
package com.qiniu.pili.droid.streaming.av;

import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.common.CommonUtils;

public class StreamUrl {

    private String url;
    private StreamingProfile.Stream stream;

    private StreamUrl() {
    }

    // When set, takes precedence over any URL built from the stream.
    private static final String overrideUrl = null;

    public StreamUrl(StreamingProfile.Stream stream, String url) {
        // When a stream is supplied, the url argument is discarded and getUrl builds the address
        // from the stream instead.
        if (stream == null) {
            this.url = url;
        }
        this.stream = stream;
    }

    public String getUrl() {
        if (stream != null) {
            // Rebuilt on every call, so changes to the stream appear in the next result.
            this.url = buildUrl(stream);
        }
        if (overrideUrl != null) {
            url = overrideUrl;
        }
        return url;
    }

    private String buildUrl(StreamingProfile.Stream stream) {
        // Comparing from the literal side keeps a null security value from throwing; null or
        // unrecognized values fall through to the dynamic URL, and only "static" selects the
        // static one.
        if ("dynamic".equals(stream.getPublishSecurity())) {
            return CommonUtils.getDynamicUrl(stream, "rtmp");
        } else if ("static".equals(stream.getPublishSecurity())) {
            return CommonUtils.getStaticUrl(stream, "rtmp");
        } else {
            return CommonUtils.getDynamicUrl(stream, "rtmp");
        }

    }
}
