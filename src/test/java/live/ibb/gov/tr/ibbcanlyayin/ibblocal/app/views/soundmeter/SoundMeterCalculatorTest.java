/*
 * SoundMeterCalculator.fromPercent should give one bar per whole five percent and drop the rest.
 * So 4 (0.8) gives 0, 47 (9.4) gives 9, and 100 gives 20.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.views.soundmeter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SoundMeterCalculatorTest {

    @Test
    public void oneBarForEveryFivePercent() {
        SoundMeterCalculator calculator = new SoundMeterCalculator();
        assertEquals(0, calculator.fromPercent(4));
        assertEquals(9, calculator.fromPercent(47));
        assertEquals(20, calculator.fromPercent(100));
    }
}
