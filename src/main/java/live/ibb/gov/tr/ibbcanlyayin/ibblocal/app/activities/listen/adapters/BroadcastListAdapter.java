/*
 * Shows discovered broadcasts in a RecyclerView, one row per item with its name, its room and an
 * attend button. The owner supplies the list and may swap it or replace it with a room-filtered
 * copy. None of the setters refresh the view, so the owner must call notifyDataSetChanged itself.
 * Attend taps go to a single listener set through setListener.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.listen.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.List;

import live.ibb.gov.tr.ibbcanlyayin.R;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.zeroconf.BroadcastPropertiesItem;

public class BroadcastListAdapter extends RecyclerView.Adapter<BroadcastListAdapter.ViewHolder> {

    /**
     * Holds either the exact list passed to the constructor or to setDataSet, or a new list built
     * by setDataSetAndFilter.
     */
    private List<BroadcastPropertiesItem> mDataSet;


    private OnButtonClickListener listener;


    public BroadcastListAdapter(List<BroadcastPropertiesItem> mDataSet) {
        this.mDataSet = mDataSet;
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.room.setText(mDataSet.get(position).getRoomWithFreeStyle());
        holder.name.setText(mDataSet.get(position).getNameWithFreeStyle());

        BroadcastPropertiesItem item = mDataSet.get(position);
        // The click listener is set again on every bind, so a recycled holder always reports the
        // item now at its position.
        holder.attend.setOnClickListener(v -> onButtonClicked(v, item));
    }

    public void onButtonClicked(View v, BroadcastPropertiesItem item) {
        // Taps made before setListener is called are dropped.
        if (listener != null)
            listener.onAttendButtonClicked(v, item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.broadcast_list_item, parent, false);


        TextView name = v.findViewById(R.id.broadcast_list_item_name);
        TextView room = v.findViewById(R.id.broadcast_list_item_room_name);
        Button attend = v.findViewById(R.id.broadcast_list_item_btn_attend);

        return new ViewHolder(v, name, room, attend);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView room;
        public Button attend;

        public ViewHolder(View itemView, TextView name, TextView room, Button attend) {

            super(itemView);

            this.name = name;
            this.room = room;
            this.attend = attend;

        }
    }

    public void setDataSet(List<BroadcastPropertiesItem> dataSet) {
        mDataSet = dataSet;
    }

    public void setDataSetAndFilter(List<BroadcastPropertiesItem> dataSet, String roomName) {
        // Keeps only items whose room equals roomName ignoring case, so "Hall" matches "hall". The
        // result is a new list, so later edits to dataSet do not reach it.
        mDataSet = Stream.of(dataSet).filter(f -> f.getRoomWithFreeStyle().equalsIgnoreCase(roomName))
                .collect(Collectors.toList());
    }


    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }


}
