/*
 * Picks a random port within the configured port range. The class is package-private, so only code
 * in this package can create one.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.socket;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.ConstVars;

final class PortGenerator extends SimpleDecimalNumberGenerator{
    public PortGenerator() {
        super(ConstVars.PORT_START_INDEX, ConstVars.PORT_END_INDEX);
    }

    public int gen() {
        return generate();
    }
}
