/*
 * SignalPowerUtil.calcPercent is checked on 320 samples. A full-scale sine reads 98, and one at a
 * tenth of that amplitude, 20 dB lower, reads 78. Silence, a constant level of 1000 and a single
 * sample of 1 all read 0.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.tools;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class SignalPowerUtilTest {

    private final SignalPowerUtil util = new SignalPowerUtil();

    /**
     * A 500 Hz sine sampled at 8000 Hz has 16 samples per period, so 320 samples hold exactly 20
     * periods and average to zero.
     */
    private static short[] tone(double amplitude) {
        short[] samples = new short[320];
        for (int i = 0; i < samples.length; i++)
            samples[i] = (short) (amplitude * Math.sin(2 * Math.PI * 500 * i / 8000.0));
        return samples;
    }

    @Test
    public void percentFollowsTheSignalPower() {
        assertEquals(98, util.calcPercent(tone(32767)));
        assertEquals(78, util.calcPercent(tone(3276.7)));
        assertEquals(0, util.calcPercent(tone(32767), 0));
    }

    @Test
    public void silenceConstantOffsetAndVeryQuietSignalsGiveZero() {
        assertEquals(0, util.calcPercent(new short[320]));
        short[] offset = new short[320];
        Arrays.fill(offset, (short) 1000);
        assertEquals(0, util.calcPercent(offset));
        short[] hiss = new short[320];
        hiss[0] = 1;
        assertEquals(0, util.calcPercent(hiss));
    }
}
