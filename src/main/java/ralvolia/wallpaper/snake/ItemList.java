/*
 * Holds the data for one row of the settings list and paints it into a shared row layout. The row
 * type (button, switch, image or separator) decides which child views initItem shows and fills,
 * and a hidden item collapses its row. The Switch found during binding is kept in a field so that
 * setSwitchChecked and CustomPrefsAdapter can change the widget later. Before the first bind only
 * the stored flag changes, and initItem applies it.
 */
package ralvolia.wallpaper.snake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

class ItemList {
    /**
     * Row type codes compared in initItem and CustomPrefsAdapter.onClick. Any other value leaves
     * every child view as the layout or a previous bind left it.
     */
    static final int BUTTON = 1;
    static final int SWITCH = 2;
    static final int IMAGE = 3;
    static final int SEPARATOR = 4;
    private int itemId;
    private int itemType;
    /**
     * Defaults to empty, so button and switch rows hide their sub text unless setSubText is
     * called.
     */
    private String subText = "";
    private String itemText;
    private int itemImage;
    /**
     * Package-visible so the adapter can read the live checked state. It is null until initItem
     * first runs.
     */
    Switch switchButton;
    private boolean isSwitchChecked;
    private boolean visible = true;
    private int imageHeight;

    //Empty constructor for initialize the array firstly
    ItemList(){

    }

    ItemList(int type,int image,String text){
        this.itemType = type;
        this.itemImage = image;
        this.itemText = text;
    }

    ItemList(int type,int image, String text, String subText){
        this.itemType = type;
        this.itemImage = image;
        this.itemText = text;
        this.subText = subText;
    }

    //set the item List here
    void set(int type, int image, String text){
        this.itemType = type;
        this.itemImage = image;
        this.itemText = text;
    }

    /**
     * Every type inflates the same layout, which is what lets the adapter hand any recycled row to
     * any item.
     */
    View getItemView(ViewGroup viewGroup, LayoutInflater mInflater){
        return mInflater.inflate(R.layout.custom_prefs_adapter_row,viewGroup,false);
    }

    //this is the method we will call later when try to inflate the item
    void initItem(View view){
        LinearLayout itemParent = view.findViewById(R.id.item_parent);
        TextView separator = view.findViewById(R.id.separator_text);
        ImageView imageView = view.findViewById(R.id.image_view);
        ImageView imgIcon = view.findViewById(R.id.icon_view);
        TextView textViewText = view.findViewById(R.id.text);
        TextView subTextView = view.findViewById(R.id.sub_text);
        switchButton = view.findViewById(R.id.switch_button);
        View divider = view.findViewById(R.id.divider);

        // Each branch sets visibility on the views it uses, because the row may be recycled from
        // another type.
        if (visible) {
            switch (itemType) {
                case BUTTON:
                    separator.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    imgIcon.setVisibility(View.VISIBLE);

                    if (itemImage != 0) {
                        imgIcon.setImageResource(itemImage);
                    } else {
                        imgIcon.setVisibility(View.GONE);
                    }

                    textViewText.setVisibility(View.VISIBLE);
                    textViewText.setText(itemText);

                    if (subText.equals("")) {
                        subTextView.setVisibility(View.GONE);
                    } else {
                        subTextView.setVisibility(View.VISIBLE);
                        subTextView.setText(subText);
                    }

                    switchButton.setVisibility(View.GONE);
                    itemParent.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);

                    break;

                case SWITCH:
                    separator.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    imgIcon.setVisibility(View.VISIBLE);

                    if (itemImage != 0) {
                        imgIcon.setImageResource(itemImage);
                    } else {
                        imgIcon.setVisibility(View.GONE);
                    }

                    textViewText.setVisibility(View.VISIBLE);
                    textViewText.setText(itemText);

                    if (subText.equals("")) {
                        subTextView.setVisibility(View.GONE);
                    } else {
                        subTextView.setVisibility(View.VISIBLE);
                        subTextView.setText(subText);
                    }

                    switchButton.setVisibility(View.VISIBLE);
                    switchButton.setChecked(isSwitchChecked);
                    itemParent.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);

                    break;

                case IMAGE:
                    separator.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    // Writes the height straight into the existing layout params. A height of 0,
                    // as MainActivity passes in landscape, leaves the image with no vertical
                    // space.
                    imageView.getLayoutParams().height = imageHeight;
                    imageView.setImageResource(itemImage);
                    itemParent.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    break;

                case SEPARATOR:
                    // A separator with empty text shows nothing at all, since its divider and item
                    // parent are hidden as well.
                    if (itemText.equals("")) {
                        separator.setVisibility(View.GONE);
                    } else {
                        separator.setVisibility(View.VISIBLE);
                        separator.setText(itemText);
                    }
                    imageView.setVisibility(View.GONE);
                    itemParent.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    break;
            }
        }else{
            // Hidden items collapse every top-level part of the row. The inner text, icon and
            // switch views are left as they were.
            itemParent.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the flag first so it survives until the next bind, then updates the widget if one has
     * been bound.
     */
    void setSwitchChecked(boolean isSwitchChecked){
        this.isSwitchChecked = isSwitchChecked;
        if (switchButton != null) {
            switchButton.setChecked(isSwitchChecked);
        }
    }

    int getItemType(){
        return itemType;
    }

    void setItemId(int id){
        this.itemId = id;
    }

    int getItemId(){
        return itemId;
    }

    void setSubText(String text){
        this.subText = text;
    }

    void setIcon(int itemImage){
        this.itemImage = itemImage;
    }

    void setImageHeight(int imageHeight){
        this.imageHeight = imageHeight;
    }

    void setVisible(boolean visible){
        this.visible = visible;
    }
}
