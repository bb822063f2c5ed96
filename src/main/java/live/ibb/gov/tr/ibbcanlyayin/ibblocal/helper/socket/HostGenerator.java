/*
 * Picks a random host index within the configured host range by delegating to the shared bounded
 * generator.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.socket;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.ConstVars;

public class HostGenerator extends SimpleDecimalNumberGenerator{
    public HostGenerator(){
        super(ConstVars.HOST_START_INDEX, ConstVars.HOST_END_INDEX);
    }

    public int gen() {
        return generate();
    }
}
