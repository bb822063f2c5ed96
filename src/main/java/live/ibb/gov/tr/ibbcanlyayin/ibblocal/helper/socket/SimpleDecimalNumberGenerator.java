/*
 * Produces random integers from a half-open range [start, end), using one Random per instance.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.socket;

import java.util.Random;

class SimpleDecimalNumberGenerator {
    private int startIndex,endIndex;
    private Random rand;

    public SimpleDecimalNumberGenerator(int startIndex, int endIndex){
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.rand = new Random();
    }

    private int range(){
        return endIndex - startIndex;
    }

    /**
     * nextInt(range) gives 0 to range-1, so start 10 and end 20 yield 10 to 19. End must exceed
     * start, or nextInt throws.
     */
    protected int generate(){
        return Math.abs(rand.nextInt(range())) + startIndex;
    }
}
