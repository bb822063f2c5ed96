/*
 * Turns a spinner selection into a room name by indexing into the array it was built with, then
 * passes the name and the index to the listener.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.listen.fragments;

import android.view.View;
import android.widget.AdapterView;

public class RoomFilterHandler implements AdapterView.OnItemSelectedListener {


    private OnRoomFilterRequestListener listener;
    private String[] data;

    public RoomFilterHandler(OnRoomFilterRequestListener listener, String[] data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {

        // The array must match the spinner's adapter, or the index picks the wrong room or runs
        // past the end.
        String selectedRoom = data[index];
        listener.onRoomFilter(selectedRoom, index);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
