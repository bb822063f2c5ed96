// Stand-in for the streaming SDK's watermark settings (not served anywhere here): the video
// transfer only carries it along.
package com.qiniu.pili.droid.streaming;

public class WatermarkSetting {
}
