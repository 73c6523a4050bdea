package ralvolia.wallpaper.snake;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds and shows a top toast; this View itself is never displayed and only supplies the context.
 */
public class CustomToast extends View {
    private Context mContext;
    private int iconRes;
    /**
     * Defaults: empty text, white text, no icon, layout background and width.
     */
    private String text = "";
    private int screenWidth = 0;
    private int bgColor = 0;
    private int textColor = Color.WHITE;

    //constructor method;
    public CustomToast(Context context) {
        super(context);
        this.mContext = context;
    }
    public CustomToast(Context context, AttributeSet attrs){
        super(context,attrs);
        this.mContext = context;
    }

    //set the icon of custom toast
    void setIcon(int iconRes){
        this.iconRes = iconRes;
    }

    //set the content text of custom toast
    void setText(String text){
        this.text = text;
    }

    //set the text color of custom toast
    void setTextColor(int textColor){this.textColor = textColor;}

    //set the custom toast width
    void setScreenWidth(int screenWidth){this.screenWidth = screenWidth;}

    //set the background color of custom toast
    void setBgColor(int backgroundColor){this.bgColor = backgroundColor;}

    //show the custom toast
    void showToast(){
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.custom_toast_row,findViewById(R.id.custom_toast_layout));
        // Zero means keep the layout's background, so a fully transparent color cannot be set
        // here.
        if (bgColor != 0){
            mView.setBackgroundColor(bgColor);
        }
        // Zero means no minimum width.
        if (screenWidth != 0){
            mView.setMinimumWidth(screenWidth);
        }
        ImageView imageView = mView.findViewById(R.id.image_view);
        // With no icon set, the image is removed so it takes no space.
        if (iconRes != 0){
            imageView.setImageResource(iconRes);
        }else{
            imageView.setVisibility(GONE);
        }

        TextView textView = mView.findViewById(R.id.text_view);
        textView.setText(text);
        textView.setTextColor(textColor);

        //set toast to show the view
        Toast mToast = new Toast(mContext);
        // Pinned to the top and stretched to the full width.
        mToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL,0,0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(mView);
        mToast.show();
    }
}
