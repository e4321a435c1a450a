/*
 * Plain JUnit tests of the static Util calculators, with no Android runtime. Each test checks
 * exact outputs, comparing doubles with a delta.
 */
package com.quamevan.fifa.online3.guide.fo3.tax;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The calculators' rules: table points, between them, past the last bound, and error values.
 */
public class UtilTest {

    @Test
    public void resourcesToGems() {
        // Negative input gives 0, and 20,000,000, past the last bound, still gives a larger value,
        // 6,333.
        assertEquals(0, Util.doCalcResourceToGems(-1), 0);
        assertEquals(1, Util.doCalcResourceToGems(50), 0);
        assertEquals(5, Util.doCalcResourceToGems(1000), 0);
        assertEquals(15, Util.doCalcResourceToGems(5500), 0);
        assertEquals(600, Util.doCalcResourceToGems(1000000), 0);
        assertEquals(1800, Util.doCalcResourceToGems(5500000), 0);
        assertEquals(2467, Util.doCalcResourceToGems(8001000), 0);
        assertEquals(3333, Util.doCalcResourceToGems(10000000), 0);
        assertEquals(6333, Util.doCalcResourceToGems(20000000), 0);
    }

    @Test
    public void darkElixirToGems() {
        assertEquals(0, Util.doCalcDarkElixirToGems(0), 0);
        assertEquals(1, Util.doCalcDarkElixirToGems(1), 0);
        assertEquals(15, Util.doCalcDarkElixirToGems(55), 0);
        assertEquals(600, Util.doCalcDarkElixirToGems(10000), 0);
        assertEquals(5667, Util.doCalcDarkElixirToGems(200000), 0);
        assertEquals(8667, Util.doCalcDarkElixirToGems(300000), 0);
    }

    @Test
    public void timeToGemsAndBack() {
        assertEquals(0, Util.doCalcTimeToGems(0), 0);
        // 246 seconds cost 1 gem and one more second costs 2, so the step between them lies there.
        assertEquals(1, Util.doCalcTimeToGems(246), 0);
        assertEquals(2, Util.doCalcTimeToGems(247), 0);
        assertEquals(10, Util.doCalcTimeToGems(1800), 0);
        assertEquals(20, Util.doCalcTimeToGems(3600), 0);
        assertEquals(260, Util.doCalcTimeToGems(86400), 0);
        assertEquals(1000, Util.doCalcTimeToGems(604800), 0);
        assertEquals(1863, Util.doCalcTimeToGems(1209600), 0);

        assertEquals(0, Util.doCalcGemsToTime(0), 0);
        // Negative gems give 246 seconds, matching the time that costs 1 gem above, while 0 gives
        // 0.
        assertEquals(246, Util.doCalcGemsToTime(-5), 0);
        assertEquals(1923, Util.doCalcGemsToTime(10), 0);
        assertEquals(31544, Util.doCalcGemsToTime(100), 0);
        assertEquals(255230, Util.doCalcGemsToTime(500), 0);
        // 10 gems give 1,923 seconds, which is 32 × 60 + 3; likewise 90,061 is 86,400 + 3,600 + 60
        // + 1.
        assertEquals("0d 0h 32m 3s", Util.doCalcGemsToTimeString(10));
        assertEquals("1d 1h 1m 1s", Util.getTimeString(90061));
    }

    @Test
    public void gemsToCash() {
        assertEquals(0, Util.doCalcGemToCash(0), 0);
        assertEquals(4.99, Util.doCalcGemToCash(500), 0.001);
        // 1,000 gems cost 9.98, twice the price of 500, while 1,200 cost 9.99, so the price is not
        // a flat rate per gem.
        assertEquals(9.98, Util.doCalcGemToCash(1000), 0.001);
        assertEquals(9.99, Util.doCalcGemToCash(1200), 0.001);
        assertEquals(24.98, Util.doCalcGemToCash(3000), 0.001);
        assertEquals(219.95, Util.doCalcGemToCash(30000), 0.001);
        // A count beyond the priced range gives -1 as its error value.
        assertEquals(-1, Util.doCalcGemToCash(291878501), 0);
    }
}
