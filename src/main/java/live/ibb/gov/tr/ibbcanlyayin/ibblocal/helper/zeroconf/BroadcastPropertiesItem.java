/*
 * Immutable description of a broadcast (room, name, host, port) plus whether its discovery entry
 * was added. Name and room are stored as given. getName and getRoom return them through the
 * Turkish character converter, and the FreeStyle getters apply the reverse conversion. toString
 * serializes a converted copy to JSON with Gson.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.zeroconf;

import com.google.gson.Gson;

import it.bririno.zerxconf.model.NetworkServiceDiscoveryInfo;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.editable.turkish.TurkishCharCompat;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.editable.turkish.TurkishCharConverter;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.validator.InValidContentException;

public class BroadcastPropertiesItem implements Cloneable,TurkishCharCompat{
    /**
     * Attribute key under which the builder looks for this item's serialized data in discovery
     * records.
     */
    public static final String MAP_KEY = "data";

    // member vars
    private final String name,room,host;
    private final int port;
    /**
     * Transient, so Gson leaves it out of the JSON; the value comes from the discovery info
     * instead.
     */
    private final transient boolean isOpen;

    /**
     * One converter is shared by all instances.
     */
    private static TurkishCharConverter mCharConverter = new TurkishCharConverter();

    public BroadcastPropertiesItem(String room, String name, String host, int port, boolean isOpen) {
        this.room = room;
        this.name = name;
        this.host = host;
        this.port = port;
        this.isOpen = isOpen;
    }

    public BroadcastPropertiesItem(NetworkServiceDiscoveryInfo info) throws InValidContentException {
        // Parsing and validation happen in the builder and may throw. The fields are then copied
        // from the built item, whose getters already return converted name and room.
        BroadcastPropertiesItem backItem = BroadcastPropertiesItemBuilder.withServiceInfo(info).build();
        // Taken straight from the info, which matches the value the builder set.
        this.isOpen = info.isAdded();

        this.name = backItem.getName();
        this.room = backItem.getRoom();
        this.host = backItem.getHost();
        this.port = backItem.getPort();
    }

    /**
     * Used by toString so that the JSON holds converted text for name and room.
     */
    private Object cloneThroughWithTurkishChars() {
        return new BroadcastPropertiesItem(
                toCompatibleText(room),
                toCompatibleText(name),
                host,port,isOpen
        );
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Copies the raw fields without any conversion.
        return new BroadcastPropertiesItem(
                room,
                name,
                host,port,
                isOpen
        );
    }

    @Override
    public String fromCompatibleText(String input) {
        return mCharConverter.breakCompatibleText(input);
    }

    public String getName() {
        return toCompatibleText(name);
    }

    public String getNameWithFreeStyle() {
        return fromCompatibleText(name);
    }

    public String getRoom() {
        return toCompatibleText(room);
    }

    public String getRoomWithFreeStyle() {
        return fromCompatibleText(room);
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public boolean isOpen() {
        return isOpen;
    }

    @Override
    public String toCompatibleText(String input) {
        return mCharConverter.makeCompatibleText(input);
    }

    @Override
    public String toString() {
        return new Gson().toJson(cloneThroughWithTurkishChars());
    }
}
