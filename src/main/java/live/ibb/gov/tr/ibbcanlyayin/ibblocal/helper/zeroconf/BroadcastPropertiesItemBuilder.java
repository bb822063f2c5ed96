/*
 * Assembles BroadcastPropertiesItem values in one of two ways: field by field through chained
 * setters ending in build, or from a discovery record through withServiceInfo. For an added
 * record, the item is parsed from its attributes and validated. For a record that is not added,
 * only the service name is known.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.zeroconf;

import java.util.Map;

import it.bririno.zerxconf.model.NetworkServiceDiscoveryInfo;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.validator.InValidContentException;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.validator.Validator;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.tools.Utility;

public final class BroadcastPropertiesItemBuilder {
    /**
     * Port placeholder for records that have no attribute data.
     */
    private static final int UNKNOWN_PORT = 0;
    private String room, name, host;
    private int port;
    private boolean isOpen;

    private BroadcastPropertiesItemBuilder(){
    }

    private BroadcastPropertiesItemBuilder(String room, String name, String host, int port, boolean isOpen) {
        this.room = room;
        this.name = name;
        this.host = host;
        this.port = port;
        this.isOpen = isOpen;
    }

    /**
     * The added branch may throw InValidContentException, and 0 is passed as the message id. For
     * example, a record whose data has port 0 fails validateBroadcastPropertiesItem.
     */
    private static BroadcastPropertiesItemBuilder fromNetworkInfo(NetworkServiceDiscoveryInfo info) throws InValidContentException {
        BroadcastPropertiesItem zeroconfItem = null;
        if (info.isAdded()) {

            Validator validator = new Validator();
            validator.validateAttributesMap(
                    info.getAttributes(),
                    BroadcastPropertiesItem.MAP_KEY,
                    0
            );

            Map<String, byte[]> attributes = info.getAttributes();
            zeroconfItem  = Utility.mapAsObject(attributes, BroadcastPropertiesItem.class,BroadcastPropertiesItem.MAP_KEY);
            validator.validateBroadcastPropertiesItem(zeroconfItem,0);
        } else {
            // Room and host are null and port is UNKNOWN_PORT, because only the service name is
            // available.
            zeroconfItem = new BroadcastPropertiesItem(
                    null
                    , info.getServiceName()
                    , null
                    , UNKNOWN_PORT
                    , info.isAdded()
            );
        }

        // Copies through the item's getters, so name and room reach the builder already converted.
        return new BroadcastPropertiesItemBuilder(zeroconfItem.getRoom(), zeroconfItem.getName(),
                zeroconfItem.getHost(), zeroconfItem.getPort(), zeroconfItem.isOpen());
    }

    /**
     * Unset fields default to null, 0 and false.
     */
    public static BroadcastPropertiesItemBuilder newBuilder(){
        return new BroadcastPropertiesItemBuilder();
    }

    public static BroadcastPropertiesItemBuilder withServiceInfo(NetworkServiceDiscoveryInfo info) throws InValidContentException {
        return fromNetworkInfo(info);
    }

    /**
     * Each call creates a new item, so the builder can be reused after its fields change.
     */
    public BroadcastPropertiesItem build(){
        return new BroadcastPropertiesItem(
                room,
                name,
                host,
                port,
                isOpen
        );
    }

    public BroadcastPropertiesItemBuilder host(String host) {
        this.host = host;
        return this;
    }

    public BroadcastPropertiesItemBuilder isOpen(boolean open) {
        this.isOpen = open;
        return this;
    }

    public BroadcastPropertiesItemBuilder name(String name) {
        this.name = name;
        return this;
    }

    public BroadcastPropertiesItemBuilder port(int port) {
        this.port = port;
        return this;
    }

    public BroadcastPropertiesItemBuilder room(String room) {
        this.room = room;
        return this;
    }
}
