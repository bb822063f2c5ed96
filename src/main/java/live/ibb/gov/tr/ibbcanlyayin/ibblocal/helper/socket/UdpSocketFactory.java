/*
 * Builds network endpoints for broadcasting. newSocketInfo draws a random host index and a random
 * port to form a socket address. newDnssdConfig turns a broadcast item and that socket into a
 * DNS-SD service description whose attributes carry the item's data.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.socket;

import com.quaberix.audiostreamengine.netsocketapi.info.DefaultSocketInfo;
import com.quaberix.audiostreamengine.netsocketapi.info.SocketInfo;
import com.quaberix.audiostreamengine.zeroconf.config.DNSSDServiceConfig;
import com.quaberix.audiostreamengine.zeroconf.config.DefaultDNSSDServiceConfig;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.ConstVars;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.zeroconf.BroadcastPropertiesItem;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.zeroconf.BroadcastPropertiesItemBuilder;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.tools.Utility;

public class UdpSocketFactory {
    /**
     * Creates new dns_sd service config from given zeroconf item
     */
    public DNSSDServiceConfig newDnssdConfig(BroadcastPropertiesItem zeroconfItem,SocketInfo socket,String attrName){
        // Rebuilds the item so the advertised host is the socket's address, while name, room and
        // port come from the given item. isOpen keeps the builder default of false.
        BroadcastPropertiesItem constructedZeroconfItem = BroadcastPropertiesItemBuilder.newBuilder()
                .name(zeroconfItem.getName())
                .room(zeroconfItem.getRoom())
                .host(socket.hostAddress())
                .port(zeroconfItem.getPort())
                .build();

        // The service is announced one above the item's port, so item port 5000 gives service port
        // 5001.
        int servicePort = constructedZeroconfItem.getPort() + 1;
        return new DefaultDNSSDServiceConfig(
                    zeroconfItem.getName(), // service instance
                    ConstVars.QUABERIX_TAG_NAME,
                    servicePort,
                    Utility.attrsAsMap(constructedZeroconfItem,attrName)
        );
    }

    public SocketInfo newSocketInfo(){
        int port = new PortGenerator().gen();
        int hostIndex = new HostGenerator().gen();
        // The host is the fixed prefix with the decimal index appended, so index 42 adds "42".
        // Port and index are drawn independently, so repeated calls may repeat either value.
        return new DefaultSocketInfo(ConstVars.HOST_ADDRESS_PREF+hostIndex, port);
    }
}
