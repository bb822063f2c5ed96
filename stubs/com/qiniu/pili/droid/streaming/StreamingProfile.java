// Stand-in for the streaming SDK's profile (not served anywhere here): only the stream that
// StreamUrl builds a publish URL from.
package com.qiniu.pili.droid.streaming;

public class StreamingProfile {

    public static class Stream {
        private final String publishHost;
        private final String hub;
        private final String title;
        private final String publishKey;
        private final String publishSecurity;

        /**
         * publishSecurity is "static" (the key travels in the URL) or "dynamic" (a signed nonce).
         */
        public Stream(String publishHost, String hub, String title, String publishKey, String publishSecurity) {
            this.publishHost = publishHost;
            this.hub = hub;
            this.title = title;
            this.publishKey = publishKey;
            this.publishSecurity = publishSecurity;
        }

        public String getPublishHost() {
            return publishHost;
        }

        public String getHub() {
            return hub;
        }

        public String getTitle() {
            return title;
        }

        public String getPublishKey() {
            return publishKey;
        }

        public String getPublishSecurity() {
            return publishSecurity;
        }
    }
}
