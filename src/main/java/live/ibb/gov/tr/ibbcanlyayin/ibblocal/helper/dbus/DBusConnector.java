package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.dbus;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener registry backed by an ArrayList: duplicates are kept, and add and remove lock on the
 * list itself.
 */
public class DBusConnector<K> implements IDBusConnector<K> {
    private List<K> mListeners;

    {
        mListeners = new ArrayList<>();
    }

    @Override
    public boolean add(K item) {
        synchronized (mListeners) {
            // A listener added twice is stored twice and would be notified twice.
            return mListeners.add(item);
        }
    }

    @Override
    public List<K> getAll() {
        // A copy taken under the lock, so listeners can be added or removed while it is iterated.
        synchronized (mListeners) {
            return new ArrayList<>(mListeners);
        }
    }

    @Override
    public boolean remove(K item) {
        synchronized (mListeners) {
            // Removes only the first equal entry and returns false if the item is absent.
            return mListeners.remove(item);
        }
    }

}
