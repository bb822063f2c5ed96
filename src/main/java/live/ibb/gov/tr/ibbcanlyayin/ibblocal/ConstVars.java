/*
 * Shared constants for the local network code: a service type tag, an address prefix, and bounds
 * for host and port indexes.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal;

public class ConstVars {

    public static final String QUABERIX_TAG_NAME = "_ibbsimspx._tcp.";

    public static final String HOST_ADDRESS_PREF = "230.192.0.";

    public static final int HOST_START_INDEX = 1;
    public static final int HOST_END_INDEX = 254;

    public static final int PORT_START_INDEX = 9000;
    public static final int PORT_END_INDEX = 65000;
}
