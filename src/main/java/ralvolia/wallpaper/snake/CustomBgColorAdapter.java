/*
 * Adapter for a list of background colour choices. Each row shows one entry of colorList as a
 * swatch and checks its radio button only when the row's position equals currentBgNum, so just the
 * preselected row appears checked. The row count is the array length. Rows are recycled, so every
 * bound view is reset on each call.
 */
package ralvolia.wallpaper.snake;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

class CustomBgColorAdapter extends BaseAdapter {
    private int currentBgNum;
    private Context mContext;
    private int[] colorList;

    //constructor Method
    CustomBgColorAdapter(Context context, int currentBgNum, int[] colorList){
        this.currentBgNum = currentBgNum;
        this.mContext = context;
        this.colorList = colorList;
    }

    @Override
    public int getCount() {
        return colorList.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        if (view == null){
            view = mInflater.inflate(R.layout.bg_color_palette_row, viewGroup, false);
        }

        View previewColor = view.findViewById(R.id.preview_color);
        previewColor.setBackgroundColor(colorList[position]);

        RadioButton checkRadioButton = view.findViewById(R.id.check_radio_button);
        // The checked state is set on every row, both true and false, because a recycled view may
        // still carry the check from another position.
        checkRadioButton.setChecked(position == currentBgNum);

        return view;
    }
}
