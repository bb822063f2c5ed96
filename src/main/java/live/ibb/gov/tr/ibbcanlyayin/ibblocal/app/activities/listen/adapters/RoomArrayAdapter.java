/*
 * Spinner adapter over a fixed string array. It draws the closed spinner and its drop-down rows
 * from two separate layouts, and each layout holds a text view with the same id.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.listen.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import live.ibb.gov.tr.ibbcanlyayin.R;

public class RoomArrayAdapter extends ArrayAdapter<String> {


    private LayoutInflater inflater;
    private String[] dataSet;

    public RoomArrayAdapter(@NonNull Context context, int resource, @NonNull String[] objects) {
        super(context, resource, objects);

        inflater = LayoutInflater.from(context);
        dataSet = objects;

    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {

        // A new view is inflated on every call and convertView is not reused. With a null root, no
        // layout params from the parent are applied.
        View view = inflater.inflate(R.layout.simplespinnerdropdownitem, null, false);

        TextView textView = view.findViewById(R.id.simple_textview);
        textView.setText(dataSet[position]);
        return view;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        // Works like the drop-down path, but uses the layout for the closed spinner.
        View view = inflater.inflate(R.layout.simplespinneritem, null, false);

        TextView textView = view.findViewById(R.id.simple_textview);
        textView.setText(dataSet[position]);

        return view;
    }

}
