/*
 * Turns a buffer of 16-bit PCM samples into a level for a progress display. calculatePowerDb gives
 * the sample variance in dB relative to full scale, toProgressValue maps that dB value onto a
 * progress value, and calcPercent multiplies the result by a factor.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.tools;

public final class SignalPowerUtil {

    public static final int DEFAULT_FACTOR = 1;

    private int toProgressValue(double db) {
        // Anything quieter than -100 dB is treated like silence and yields 0.
        if (db < -100) {
            db = 0;
        }

        if (db == 0) {
            return 0;
        } else {
            // Example: -40 dB gives 100 - 40 = 60; the int cast truncates toward zero, so -40.7
            // also gives 60.
            return 100 - ((int) db * -1);
        }
    }

    public int calcPercent(short[] audioData) {
        return calcPercent(audioData, DEFAULT_FACTOR);
    }

    public int calcPercent(short[] audioData, int factor) {
        double db = calculatePowerDb(audioData, 0, audioData.length);
        return toProgressValue(db) * factor;
    }

    /**
     * Variance of the samples, normalized to the 16-bit range, in dB.
     */
    public final double calculatePowerDb(short[] sdata, int off, int samples) {
        double sqsum = 0;
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            final long v = sdata[off + i];
            sum += v;
            sqsum += v * v; // sum of squares
        }
        // Mean of squares minus square of the mean is the variance, so a constant offset alone
        // reads as zero power.
        double power = (sqsum - sum * sum / samples) / samples;
        // Divides by 2^30, the squared full-scale amplitude, so a full-scale signal lands near 0
        // dB.
        power /= 32768.0 * (1 << 15);
        return power == 0 ? 0 : 10 * Math.log10(power) + 0.6f;
    }

}
