/*
 * Adapter for a settings list built from ItemList entries, and the click router for its rows.
 * getView lets each ItemList inflate or rebind the shared row layout, then stamps the row with its
 * position as id and its ItemList as tag. onClick reads both back to decide whether to report a
 * plain click, toggle a switch or ignore the row, and forwards results to the registered listener.
 */
package ralvolia.wallpaper.snake;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class CustomPrefsAdapter extends BaseAdapter implements View.OnClickListener{
    private Context mContext;
    private OnPrefsItemClickListener prefsItemClickListener;
    private ItemList[] itemLists;

    //Constructor method
    CustomPrefsAdapter(Context context, ItemList[] itemLists){
        this.mContext = context;
        this.itemLists = itemLists;
    }

    @Override
    public int getCount() {
        return itemLists.length;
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
        ItemList itemList = itemLists[position];
        if (view == null) {
            view = itemList.getItemView(viewGroup,mInflater);
        }
        // Rebinding runs for recycled rows too, since the reused view may have shown a different
        // item type.
        itemList.initItem(view);
        view.setId(position);
        view.setTag(itemList);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        ItemList itemList = (ItemList) v.getTag();
        if (itemList.getItemType() == ItemList.BUTTON || itemList.getItemType() == ItemList.IMAGE){
            if (prefsItemClickListener != null){
                prefsItemClickListener.onItemClicked(v,v.getId());
            }
        }else if (itemList.getItemType() == ItemList.SWITCH){
            // Flips the switch through setSwitchChecked so the item's stored state and the widget
            // last bound by initItem stay in step. Separator rows match no branch and report
            // nothing.
            if (itemList.switchButton.isChecked()){
                itemList.setSwitchChecked(false);
            }else {
                itemList.setSwitchChecked(true);
            }
            if (prefsItemClickListener != null){
                prefsItemClickListener.onItemCheckChanged(v,v.getId(),itemList.switchButton.isChecked());
            }
        }
    }

    interface OnPrefsItemClickListener{
        void onItemClicked(View v,int position);
        void onItemCheckChanged(View v,int position,boolean isCheck);
    }

    void setPrefsItemClickListener(OnPrefsItemClickListener prefsItemClickListener){
        this.prefsItemClickListener = prefsItemClickListener;
    }
}
