/*
 * Adapter that lists named colours, pairing textList[i] with colorList[i] in a row of text and a
 * colour swatch. The colours are converted once in the constructor, so getView only copies stored
 * values into the recycled row.
 */
package ralvolia.wallpaper.snake;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class CustomCustomizingColorSetAdapter extends BaseAdapter {
    private Context mContext;
    private int[] colorList;
    private String[] textList;

    //constructor Method
    CustomCustomizingColorSetAdapter(Context context, String[] textList, int[] colorList){
        this.mContext = context;
        this.colorList = colorList;
        // Rewrites the caller's array in place, since the field holds the same reference. Each
        // entry becomes Color.parseColor of "#" plus AppManager.convertIntToHex's text for that
        // entry.
        for (int i = 0; i < colorList.length; i++){
            this.colorList[i] = Color.parseColor("#"+AppManager.convertIntToHex(colorList[i],false));
        }
        this.textList = textList;
    }

    @Override
    public int getCount() {
        // The row count follows the colour array, so textList needs at least as many entries.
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
            view = mInflater.inflate(R.layout.custom_color_row,viewGroup,false);
        }

        TextView textViewText = view.findViewById(R.id.text);
        textViewText.setText(textList[position]);
        View previewColor = view.findViewById(R.id.color_view);
        previewColor.setBackgroundColor(colorList[position]);

        return view;
    }

}
