package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.socket;

/**
 * Each value is a host octet from 1 to 253, because the upper bound is exclusive.
 */
public class HostGenerator extends SimpleDecimalNumberGenerator{
    public HostGenerator(){
        super(1,254);
    }

    public int gen() {
        return generate();
    }
}
