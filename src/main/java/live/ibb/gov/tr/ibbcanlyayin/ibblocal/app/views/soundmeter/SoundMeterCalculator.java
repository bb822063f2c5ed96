/*
 * Converts a percentage to a meter item count by integer division by five: 47 gives 9, 100 gives
 * 20.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.views.soundmeter;

class SoundMeterCalculator {

    private static final int SAMPLE_COUNT = 5;

    int fromPercent(int percent) {
        return (Math.round(percent/SAMPLE_COUNT));
    }

}
