/*
 * Static game-economy converters built on fixed breakpoint tables. Resource, dark elixir and time
 * amounts become gems by linear interpolation between neighbouring breakpoints, rounded or ceiled
 * to whole gems; gems become seconds through the inverse time table, and gems become cash by
 * greedily buying listed packs through recursion. getTimeString splits a second count into days,
 * hours, minutes and seconds, and doCalcGemsToTimeString chains the gem-to-seconds math into it.
 * No method keeps state; caught exceptions are reported as -1 or "N/A".
 */
package com.quamevan.fifa.online3.guide.fo3.tax;

public class Util {

    /**
     * Integer codes 0 to 5 naming the conversion kinds; no method here reads them.
     */
    public static final int TYPE_GEM_ALL = 0;
    public static final int TYPE_CE_TO_GEM = 1;
    public static final int TYPE_DE_TO_GEM = 2;
    public static final int TYPE_GEM_TO_TIME = 3;
    public static final int TYPE_GEM_TO_USD = 4;
    public static final int TYPE_TIME_TO_GEM = 5;


    /**
     * Maps a resource amount to gems through the paired tables; results are rounded to the nearest
     * whole gem, except the flat 1 gem for amounts up to 100.
     */
    public static double doCalcResourceToGems(double resource) {

        try {

            // Compute how many gems do you get for each resource

            double[] resources = new double[]{100, 1000, 10000, 100000, 1000000, 10000000};
            double[] gems = new double[]{1, 5, 25, 125, 600, 3000};

            double gem = 0;

            if (resource <= 0) {
                return gem;
            } else if (resource <= resources[0]) {

                gem = gems[0];

            } else {

                // The loop covers breakpoints up to 1000000 only; the last segment is handled
                // below with its own bound. E.g. 5500 lands at i = 2: 9000 resource per 20 gems is
                // 450 each, so 5 + 4500 / 450 = 15 gems.
                for (int i = 1; i < resources.length - 1; i++) {


                    if (resource <= resources[i]) {

                        double resourcePerGem = (resources[i] - resources[i - 1]) / (gems[i] - gems[i - 1]);

                        gem = gems[i - 1] + (resource - resources[i - 1]) / resourcePerGem;

                        gem = Math.round(gem);

                        return gem;
                    }

                }

                // not in resources, so last cycle
                double upperBound = 8001000;

                // Between 1000000 and 8001000 the last segment's rate of 3750 resource per gem
                // applies, giving 2467 gems at 8001000.
                if (resource <= upperBound) {

                    System.out.println("2" + resources.length);

                    double resourcePerGem = (resources[resources.length - 1] - resources[resources.length - 2]) / (gems[gems.length - 1] - gems[gems.length - 2]);

                    gem = gems[gems.length - 2] + (resource - resources[resources.length - 2]) / resourcePerGem;

                    gem = Math.round(gem);

                    return gem;
                }

                //large resource (resource > upperBound) just repeat over and over again
                System.out.println("3");

                // Larger amounts split into whole blocks of 8001000 plus a remainder; 9001000
                // gives gems(1000000) = 600 plus 1 * 2467 = 3067.
                gem = doCalcResourceToGems(resource % upperBound) + Math.floor(resource / upperBound) * doCalcResourceToGems(upperBound);

            }

            return gem;

        } catch (Exception ex) {
            return -1;
        }

    }

    /**
     * Same interpolation as doCalcResourceToGems, with breakpoints one ten-thousandth as large and
     * a block bound of 200000.
     */
    public static double doCalcDarkElixirToGems(double resource) {

        try {
            // Compute how many gems do you get for each resource

            double[] resources = new double[]{1, 10, 100, 1000, 10000, 100000};
            double[] gems = new double[]{1, 5, 25, 125, 600, 3000};

            double gem = 0;

            if (resource <= 0) {
                return gem;
            } else if (resource <= resources[0]) {

                gem = gems[0];

            } else {

                for (int i = 1; i < resources.length - 1; i++) {


                    if (resource <= resources[i]) {

                        double resourcePerGem = (resources[i] - resources[i - 1]) / (gems[i] - gems[i - 1]);

                        gem = gems[i - 1] + (resource - resources[i - 1]) / resourcePerGem;

                        gem = Math.round(gem);

                        return gem;
                    }

                }

                // not in resources, so last cycle
                double upperBound = 200000;

                // Above the last breakpoint of 100000 the final segment's rate of 37.5 per gem is
                // extended up to 200000, which gives 5667 gems.
                if (resource <= upperBound) {


                    double resourcePerGem = (resources[resources.length - 1] - resources[resources.length - 2]) / (gems[gems.length - 1] - gems[gems.length - 2]);

                    gem = gems[gems.length - 2] + (resource - resources[resources.length - 2]) / resourcePerGem;

                    gem = Math.round(gem);

                    return gem;
                }

                //large resource (resource > upperBound) just repeat over and over again

                gem = doCalcDarkElixirToGems(resource % upperBound) + Math.floor(resource / upperBound) * doCalcDarkElixirToGems(upperBound);

            }

            return gem;

        } catch (Exception ex) {
            return -1;
        }


    }

    /**
     * Maps seconds to gems over minute, hour, day and week breakpoints worth 1, 20, 260 and 1000
     * gems.
     */
    public static double doCalcTimeToGems(double time) {

        try {

            double[] times = new double[]{60, 60 * 60, 60 * 60 * 24, 60 * 60 * 24 * 7};
            double[] gems = new double[]{1, 20, 20 * 13, 1000};

            double gem = 0.0;
            int i = 0;

            if (time <= 0) {
                return gem;
            } else if (time <= 60 * 4 + 6) {
                gem = gems[0];
                return gem;
            } else if (time <= times[1]) {
                i = 1;
            } else if (time <= times[2]) {
                i = 2;
            } else if (time <= times[3]) {
                i = 3;
            } else {
                // over week to time
                i = 3;

            }

            // Ceiled interpolation from the segment's lower breakpoint, with segment 3 extended
            // past a week. For 1800 seconds, i = 1: ceil(1741 * 19 / 3540) = ceil(9.34) = 10, plus
            // 1 - 1 gives 10 gems.
            gem = Math.ceil((time + 1 - times[i - 1]) * (gems[i] - gems[i - 1]) / (times[i] - times[i - 1])) + gems[i - 1] - 1;

            return gem;

        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Prices a gem count in cash by buying packs of 500, 1200, 2500, 6500 and 14000 gems.
     */
    public static double doCalcGemToCash(double gem) {

        double cash = 0;

        // Counts above 291878500 return -1 before any recursion.
        if (gem > 291878500) {
            return -1;
        }

        try {

            //Compute how many cash do you need for each gem

            double[] cashes = new double[]{4.99, 9.99, 19.99, 49.99, 99.99};
            double[] gems = new double[]{500, 1200, 2500, 6500, 14000};

            if (gem <= 0) {
                return cash;
            } else {

                for (int i = gems.length - 1; i > 0; i--) {

                    // Pack i is taken only when the need exceeds twice the next smaller pack; the
                    // remainder may go negative, and a count at or below 0 costs nothing. For 3000
                    // gems the 2500 pack is taken (3000 > 2400), then the 500 left buys the 500
                    // pack: 19.99 + 4.99 = 24.98.
                    if (gem > gems[i - 1]  * 2 ) {

                        cash = cashes[i] + doCalcGemToCash(gem - gems[i]);

                        return cash;
                    }

                }

                // No larger pack qualified, so the smallest is bought; e.g. 1 gem costs 4.99.
                cash = cashes[0] + doCalcGemToCash(gem - gems[0]);

                return cash;

            }

        } catch (Exception ex) {
            return -1;
        }

    }

    /**
     * Converts gems back to seconds over the same tables as doCalcTimeToGems.
     */
    public static double doCalcGemsToTime(double gem) {

        try {

            double[] times = new double[]{60, 60 * 60, 60 * 60 * 24, 60 * 60 * 24 * 7};
            double[] gems = new double[]{1, 20, 20 * 13, 1000};

            double seconds = 0.0;

            // Zero gems give 0 seconds; any other count at or below 1, negatives included, gives
            // the flat 246 seconds.
            if (gem != 0) {

                if (gem <= gems[0]) {
                    seconds = 60 * 4 + 6;

                } else if (gem + 1 <= gems[1]) {

                    // For 10 gems: ceil(10 * 3540 / 19 + 60) - 1 = ceil(1923.16) - 1 = 1923
                    // seconds.
                    seconds = Math.ceil((gem + 1 - gems[0]) * ((times[1] - times[0]) / (gems[1] - gems[0])) + times[0]) - 1;

                } else if (gem + 1 <= gems[2]) {

                    seconds = Math.ceil((gem + 1 - gems[1]) * ((times[2] - times[1]) / (gems[2] - gems[1])) + times[1]) - 1;

                } else  {

                    // Counts above 259 use the day-to-week segment with no upper limit.
                    seconds = Math.ceil((gem + 1 - gems[2]) * ((times[3] - times[2]) / (gems[3] - gems[2])) + times[2]) - 1;

                }

            }

            return seconds;

        } catch (Exception ex) {
            return -1;
        }


    }

    /**
     * Runs the same seconds computation as doCalcGemsToTime and formats it with getTimeString; an
     * exception yields "N/A".
     */
    public static String doCalcGemsToTimeString(double gem) {

        try {

            double[] times = new double[]{60, 60 * 60, 60 * 60 * 24, 60 * 60 * 24 * 7};
            double[] gems = new double[]{1, 20, 20 * 13, 1000};

            double seconds = 0.0;

            if (gem != 0) {

                if (gem <= gems[0]) {
                    seconds = 60 * 4 + 6;

                } else if (gem + 1 <= gems[1]) {

                    seconds = Math.ceil((gem + 1 - gems[0]) * ((times[1] - times[0]) / (gems[1] - gems[0])) + times[0]) - 1;

                } else if (gem + 1 <= gems[2]) {

                    seconds = Math.ceil((gem + 1 - gems[1]) * ((times[2] - times[1]) / (gems[2] - gems[1])) + times[1]) - 1;

                } else  {

                    seconds = Math.ceil((gem + 1 - gems[2]) * ((times[3] - times[2]) / (gems[3] - gems[2])) + times[2]) - 1;

                }

            }

            return getTimeString(seconds);

        } catch (Exception ex) {
            return "N/A";
        }


    }

    /**
     * Splits a second count by repeated floor and remainder, e.g. 90061 becomes "1d 1h 1m 1s".
     */
    public static String getTimeString(double time) {

        try {

            double days = Math.floor(time / (60 * 60 * 24));
            time = time % (60 * 60 * 24);
            double hours = Math.floor(time / (60 * 60));
            time = time % (60 * 60);
            double mins = Math.floor(time / 60);
            time = time % 60;
            double secs = time;

            // Each part is printed with %,.0f, so fractional seconds round to whole ones and large
            // day counts get grouping separators.
            return  String.format("%sd %sh %sm %ss", String.format("%1$,.0f", days), String.format("%1$,.0f", hours), String.format("%1$,.0f", mins), String.format("%1$,.0f", secs));

        } catch (Exception ex) {
            return "N/A";
        }

    }


}
