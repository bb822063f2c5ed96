/*
 * Collects a channel name for a new broadcast, builds a BroadcastPropertiesItem from it and passes
 * it to the host once Validator accepts it. onCreateView wires the button to
 * applyBroadcastProperties and caps the name input. A failed validation shows a message dialog
 * instead of calling the listener. The host must call setListener for an accepted item to go
 * anywhere, since a null listener drops it without notice.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.broadcast.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import live.ibb.gov.tr.ibbcanlyayin.R;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.dialogs.SimpleDialogProvider;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.fragments.BaseFragment;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.editable.NameFilter;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.validator.InValidContentException;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.validator.Validator;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.zeroconf.BroadcastPropertiesItem;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.zeroconf.BroadcastPropertiesItemBuilder;

/**
 * <code>
 *     BroadcastPropertiesFragment
 * </code>
 * <p/>
 * Broadcast properties conf fragments.
 */
public class BroadcastPropertiesFragment extends BaseFragment {

    public static final String TAG = "BroadcastPropertiesFrag";

    private EditText name;
    private EditText room;
    private Button button;
    private BroadcastRequestListener broadcastRequestListener;

    /**
     * =====================================================
     * GENERAL
     * =====================================================
     */

    public void setListener(BroadcastRequestListener broadcastRequestListener) {
        this.broadcastRequestListener = broadcastRequestListener;
    }

    /**
     * Reads the current text of the name field on each click, so it sees only what the input
     * filters let through, at most 48 characters.
     */
    private void applyBroadcastProperties() {

        String channelName = name.getText().toString();
        BroadcastPropertiesItem broadcastPropertiesItem = BroadcastPropertiesItemBuilder
                .newBuilder()
                .name(channelName)
                .room("ibbLokal") //todo: fill with entered values
                .build();

        try {

            // Throws InValidContentException when the item is rejected; the listener call below
            // runs only when no exception is thrown.
            new Validator().validateBroadcastProperties(broadcastPropertiesItem, R.string.str_broadcast_prop_warning);

            if (broadcastRequestListener != null) {
                broadcastRequestListener.onBroadcastRequest(broadcastPropertiesItem);
            }

        } catch (InValidContentException ie) {

            ie.printStackTrace();
            // The dialog shows the string resource id that the exception carries.
            showUnSupportedNamingWarning(ie.getMessageId());

        }


    }

    // Ayarli isimlendirmeyle ilgili ilgili uyari veriyoruz.
    private void showUnSupportedNamingWarning(int messageid) {

        new SimpleDialogProvider(getActivity()).showMessageDialog(messageid);

    }

    private void initEditTexts() {

        // NameFilter runs first, then LengthFilter truncates input to 48 characters, so a long
        // paste is cut short rather than rejected.
        name.setFilters(new InputFilter[]{
                new NameFilter(),
                new InputFilter.LengthFilter(48)
        });

    }

    /**
     * =====================================================
     * OVERRIDE
     * =====================================================
     */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent; the fragment manager adds the returned view to its container
        // itself.
        View rootView = inflater.inflate(R.layout.broadcastproperties_layout, null, false);

        name = rootView.findViewById(R.id.broadcastproperties_layout_name);
        room = rootView.findViewById(R.id.broadcastproperties_layout_room_name);
        // The room field stays hidden and is never read.
        room.setVisibility(View.GONE);

        button = rootView.findViewById(R.id.broadcastproperties_layout_button);
        // Each click validates again and, on success, sends a fresh item, so repeated clicks
        // produce repeated requests.
        button.setOnClickListener(view -> applyBroadcastProperties());

        initEditTexts();

        return rootView;

    }

}
