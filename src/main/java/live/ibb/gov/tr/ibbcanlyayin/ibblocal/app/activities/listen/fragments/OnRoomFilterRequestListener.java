/*
 * Receives the room picked in the filter spinner, along with its index.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.listen.fragments;

public interface OnRoomFilterRequestListener {
    void onRoomFilter(String room, int position);
}
