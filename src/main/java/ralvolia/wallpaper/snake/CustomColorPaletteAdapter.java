/*
 * Adapter for a list of colour palettes, with one row per entry of the check array. Each row fills
 * six swatches from a string-array resource chosen by position and shows that entry's checked
 * state in a radio button. The caller owns the boolean array, so changing it and refreshing the
 * list moves the checks.
 */
package ralvolia.wallpaper.snake;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import java.util.ArrayList;

class CustomColorPaletteAdapter extends BaseAdapter {
    private Context mContext;
    private boolean[] checkItem;

    //Constructor method;
    CustomColorPaletteAdapter(Context context,boolean[] check){
        this.mContext = context;
        this.checkItem = check;
    }

    @Override
    public int getCount() {
        return checkItem.length;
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
        LayoutInflater mInflater =(LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        if (view == null){
            view = mInflater.inflate(R.layout.color_palette_row, viewGroup,false);
        }

        int res_id,res_id_color_set;
        ArrayList<View> previewColorList = new ArrayList<>();
        // Resolves the array resource named "set" plus the position (set0, set1, ...) through
        // AppManager.getResource. Such an array must exist for every position below
        // checkItem.length.
        res_id_color_set = AppManager.getResource(mContext,"array","set"+position);
        String[] colorResource = mContext.getResources().getStringArray(res_id_color_set);
        // The six swatch ids, preview_color1 to preview_color6, are also looked up by name. The
        // palette array needs at least six entries, each a string Color.parseColor accepts, or
        // this loop throws.
        for (int x = 0; x < 6; x++){
            res_id = AppManager.getResource(mContext,"id","preview_color"+(x+1));
            previewColorList.add(view.findViewById(res_id));
            previewColorList.get(x).setBackgroundColor(Color.parseColor(colorResource[x]));
        }
        RadioButton checkRadioButton = view.findViewById(R.id.check_radio_button);
        checkRadioButton.setChecked(checkItem[position]);
        return view;
    }
}
