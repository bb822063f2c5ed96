/*
 * Horizontal level meter that shows a power value as a row of identical image items, rebuilt on
 * every update. The calculator turns the power into an item count, and construction starts at zero
 * power, so a new meter is empty.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.views.soundmeter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import live.ibb.gov.tr.ibbcanlyayin.R;

public class SoundMeter extends LinearLayout {

    private LayoutInflater inflater;

    private static final int UNKNOWN = 0;

    public SoundMeter(Context context) {
        super(context);
        init(context);
    }

    public SoundMeter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SoundMeter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private LayoutParams getParams(){
        return new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        this.setOrientation(LinearLayout.HORIZONTAL);
        updatePower(UNKNOWN);
    }

    private void updateContent(int count){
        // Old items are removed first, so the row always matches the latest value; a count of zero
        // or less leaves it empty.
        this.removeAllViews();
        for (int index = 0; index < count; index++) {
            // Inflated without a parent, so the item takes the wrap-width, match-height parameters
            // given when it is added; the cast needs the layout's root to be an ImageView.
            View view = inflater.inflate(R.layout.soundmeter_item, null, false);
            ((ImageView) view).setAdjustViewBounds(true);
            this.addView(view, getParams());
        }
    }

    public void updatePower(int power) {
        updateContent(new SoundMeterCalculator().fromPercent(power));
    }
}
