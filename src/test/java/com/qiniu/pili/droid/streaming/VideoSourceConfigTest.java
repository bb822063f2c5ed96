/*
 * Checks the source format setter: NV21 is the default, I420 and ABGA are accepted, and any other
 * value throws IllegalArgumentException.
 */
package com.qiniu.pili.droid.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class VideoSourceConfigTest {

    @Test
    public void acceptsOnlyTheThreeSourceFormats() {
        VideoSourceConfig config = new VideoSourceConfig().setVideoSourceSize(640, 480);
        assertEquals(VideoSourceConfig.SRC_FMT_NV21, config.getSourceFormat());
        assertEquals(VideoSourceConfig.SRC_FMT_I420, config.setVideoSourceFormat(VideoSourceConfig.SRC_FMT_I420).getSourceFormat());
        assertEquals(VideoSourceConfig.SRC_FMT_ABGA, config.setVideoSourceFormat(VideoSourceConfig.SRC_FMT_ABGA).getSourceFormat());
        try {
            config.setVideoSourceFormat(4);
            fail("format 4 accepted");
        } catch (IllegalArgumentException expected) {
            // The rejected call leaves the previous format in place and the size set earlier
            // untouched.
            assertEquals(VideoSourceConfig.SRC_FMT_ABGA, config.getSourceFormat());
        }
        assertEquals(640, config.getSourceWidth());
    }
}
