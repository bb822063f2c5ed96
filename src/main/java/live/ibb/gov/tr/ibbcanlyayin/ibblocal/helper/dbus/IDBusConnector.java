package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.dbus;

import java.util.List;

/**
 * Contract for the listener list used by DBusConnector.
 */
interface IDBusConnector<V> {
    boolean add(V item);

    /**
     * A snapshot of the listeners.
     */
    List<V> getAll();

    boolean remove(V item);
}
