package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.socket;

/**
 * Each value is a port from 9000 to 64999, because the upper bound is exclusive.
 */
final class PortGenerator extends SimpleDecimalNumberGenerator{
    public PortGenerator() {
        super(9000,65000);
    }

    public int gen() {
        return generate();
    }
}
