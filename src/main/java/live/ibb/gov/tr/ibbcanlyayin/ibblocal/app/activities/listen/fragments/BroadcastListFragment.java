/*
 * Lists broadcasts found by network service discovery, filters them by room and reports the one
 * the user asks to attend. In onNext, an added service becomes an item appended to mDataSet, and a
 * removed one deletes the first item with the same name. Either way, publishUpdate pushes the full
 * list to the adapter and rebuilds the room spinner from the default rooms plus the rooms now
 * present. A spinner pick comes back through onRoomFilter, and an attend tap goes from the adapter
 * to the AttendRequestWatcher. onCreateView must run before onActivityCreated, which creates the
 * list and the adapter that the discovery callbacks use.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.listen.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import it.bririno.zerxconf.model.NetworkServiceDiscoveryInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import live.ibb.gov.tr.ibbcanlyayin.R;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.listen.adapters.BroadcastListAdapter;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.listen.adapters.OnButtonClickListener;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.listen.adapters.RoomArrayAdapter;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.fragments.BaseFragment;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.fragments.BroadcastListWatcher;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.fragments.ConnectivityListener;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.network.NetworkUtility;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.validator.InValidContentException;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.zeroconf.BroadcastPropertiesItem;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.tools.Utility;

public class BroadcastListFragment extends BaseFragment implements BroadcastListWatcher,
        ConnectivityListener, OnButtonClickListener, OnRoomFilterRequestListener {


    public static final String TAG = "BroadcastListFragment";

    /**
     * Keyed by discovery record and filled as services are added.
     */
    private Map<NetworkServiceDiscoveryInfo, BroadcastPropertiesItem> mServices = new HashMap<>();
    private AttendRequestWatcher attendRequestWatcher;

    private List<BroadcastPropertiesItem> mDataSet;

    private ImageView wifiImageView;
    private TextView wifiSsidInfo;

    private RecyclerView mRecyclerView;
    private BroadcastListAdapter mAdapter;

    private Spinner spinner;
    /**
     * Room names from the room_arr resource, loaded in onCreateView and used as the base of every
     * spinner list.
     */
    private String[] defaultSpinnerData;


    public BroadcastListFragment() {

    }


    private void initRecyclerView() {

        mDataSet = new ArrayList<>();

        mAdapter = new BroadcastListAdapter(mDataSet);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initSpinner(String[] roomList) {

        spinner.setAdapter(new RoomArrayAdapter(getActivity(), R.layout.simplespinnerdropdownitem, roomList));

        // A new handler is built with the same array, so a spinner index maps back to the room
        // shown at that position.
        spinner.setOnItemSelectedListener(new RoomFilterHandler(this, roomList));
    }

    private void initWifiInfo() {

        setWifiSsid(NetworkUtility.getWirelessSSID(getActivity()));
    }

    private void publishUpdate() {
        // Resets the adapter to the full list, which also drops any active room filter.
        mAdapter.setDataSet(mDataSet);
        mAdapter.notifyDataSetChanged();


        // The spinner is rebuilt each time so that its rooms follow the current items.
        updateRoomList(mDataSet);

    }

    /**
     * Collecting to a set removes duplicate rooms, so three items in "A" and one in "B" give two
     * entries before merging with the defaults.
     */
    private void updateRoomList(List<BroadcastPropertiesItem> dataSet) {

        // find rooms in dataset
        Set<String> rooms = Stream.of(dataSet).map(v -> v.getRoomWithFreeStyle()).collect(Collectors.toSet());

        // convert to string array
        String[] arrRooms = Stream.of(rooms).toArray(String[]::new);

        // init spinner with default room list and rooms in the dataset
        String[] mergedRooms = Utility.merge(defaultSpinnerData, arrRooms);

        initSpinner(mergedRooms);

    }

    /**
     * Appends the item and refreshes the view. It needs onActivityCreated to have run, since
     * mDataSet and mAdapter are created there.
     */
    public void addItem(BroadcastPropertiesItem item) {
        mDataSet.add(item);
        publishUpdate();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRecyclerView();
        initWifiInfo();

        // Registered after initRecyclerView, because mAdapter does not exist before it.
        mAdapter.setListener(this);
    }

    @Override
    public void onAttendButtonClicked(View view, BroadcastPropertiesItem item) {
        if (attendRequestWatcher != null)
            attendRequestWatcher.onAttendRequest(item);
    }

    @Override
    public void onConnectivityChanged(boolean isConnected, String ssid) {

        setConnectionState(isConnected);
        // Runs after setConnectionState, so its text replaces the blank set for a live connection
        // with the SSID, or repeats the no-connection text.
        setWifiSsid(isConnected == false ? getString(R.string.str_no_connection) : ssid);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.search_broadcast_layout, null, false);
        wifiImageView = v.findViewById(R.id.searchbroadcast_layout_wifi_image);
        wifiSsidInfo = v.findViewById(R.id.searchbroadcast_layout_wifi_ssid);

        mRecyclerView = v.findViewById(R.id.searchbroadcast_layout_recyclerview);

        spinner = v.findViewById(R.id.searchbroadcast_layout_filter_spinner);

        // Loaded before the first initSpinner and kept for later rebuilds in updateRoomList.
        defaultSpinnerData = getActivity().getResources().getStringArray(R.array.room_arr);

        initSpinner(defaultSpinnerData);
        return v;
    }

    @Override
    public void onError(Throwable throwable) {
        // Discovery errors are only printed, and the list stays as it is.
        throwable.printStackTrace();
    }

    @Override
    public void onNext(NetworkServiceDiscoveryInfo networkServiceDiscoveryInfo) {
        boolean isAdded = networkServiceDiscoveryInfo.isAdded();

        try {
            if (isAdded) {

                // Building the item can throw InValidContentException, and then nothing is stored
                // or added.
                BroadcastPropertiesItem item = new BroadcastPropertiesItem(networkServiceDiscoveryInfo);
                mServices.put(networkServiceDiscoveryInfo, item);
                addItem(item);

            } else {
                // A temporary item is built only for its name, which removeItem matches against.
                removeItem(new BroadcastPropertiesItem(networkServiceDiscoveryInfo));
            }

        } catch (InValidContentException icx) {
            icx.printStackTrace();
        }

    }

    @Override
    public void onRoomFilter(String room, int position) {

        // Position 0, the first spinner entry, shows every item. Any other position shows only
        // that room's items.
        if (position == 0)
            mAdapter.setDataSet(mDataSet);
        else
            mAdapter.setDataSetAndFilter(mDataSet, room);

        mAdapter.notifyDataSetChanged();
    }


    public void removeItem(BroadcastPropertiesItem item) {

        // Only the first item with an equal name is removed.
        for (BroadcastPropertiesItem innerItem : mDataSet) {
            if (innerItem.getName().equals(item.getName())) {
                mDataSet.remove(innerItem);
                // Leaving the loop right after remove avoids going on with a for-each iterator
                // over a list that has just changed.
                break;
            }
        }

        publishUpdate();
    }

    public void setAttendRequestWatcher(AttendRequestWatcher attendRequestWatcher) {
        this.attendRequestWatcher = attendRequestWatcher;
    }

    public void setConnectionState(boolean isConnected) {
        this.wifiImageView.setImageResource(isConnected == true ?
                R.drawable.ic_wifi_active : R.drawable.ic_wifi_deactivated);

        this.wifiSsidInfo.setText(isConnected == true ? "" :
                getString(R.string.str_no_connection));
    }

    public void setWifiSsid(String ssid) {
        wifiSsidInfo.setText(ssid);
    }

}
