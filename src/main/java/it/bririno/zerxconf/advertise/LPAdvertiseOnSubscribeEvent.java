/*
 * Builds a Lollipop-level advertise subscription event by letting the parent constructor handle
 * name, protocol and port. It then copies any given attributes onto the inherited nsdServiceInfo.
 */
package it.bririno.zerxconf.advertise;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

/**
 * Advertise observable on Lollipop and higher
 */

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LPAdvertiseOnSubscribeEvent extends JBAdvertiseOnSubscribeEvent {

    public LPAdvertiseOnSubscribeEvent(@NonNull Context context,
                                       @NonNull String serviceName,
                                       @NonNull String serviceProtocol,
                                       int port,
                                       @Nullable Map<String, String> attributes) {
        super(context, serviceName, serviceProtocol, port);
        // A null map skips attributes entirely, and an empty one adds none.
        if (attributes != null) {
            addAttributesFrom(attributes);
        }
    }

    private void addAttributesFrom(@NonNull Map<String, String> attributes) {
        for(String key: attributes.keySet()) {
            // Each value is read back with get on the same map, so a key mapped to null passes
            // null to setAttribute.
            nsdServiceInfo.setAttribute(key, attributes.get(key));

        }
    }
}
