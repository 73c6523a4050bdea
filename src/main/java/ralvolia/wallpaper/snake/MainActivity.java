/*
 * Main settings screen of the wallpaper app. It loads saved options from the WALLPAPER_PREFS
 * preferences, builds an eleven-row list of ItemList entries shown through CustomPrefsAdapter, and
 * handles the adapter's callbacks itself. Clicks arrive with the row position as id, so each
 * switch case is tied to an array index. Changed options live only in fields until onPause writes
 * them back, and the back button can be diverted to a credit dialog.
 */
package ralvolia.wallpaper.snake;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class MainActivity extends AppCompatActivity implements CustomPrefsAdapter.OnPrefsItemClickListener{
    CustomPrefsAdapter customPrefsAdapter;
    ListView mainList;
    ItemList[] itemList;
    private SharedPreferences prefs;
    private int fps;
    private boolean parallaxEnable;
    private boolean effectEnable;
    AppCredit appCredit;
    Random random = new Random();
    InterstitialAd intAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prefs = getSharedPreferences("WALLPAPER_PREFS", Context.MODE_PRIVATE);

        appCredit = new AppCredit(this);

        // Must run before the list is built, because the switch rows are seeded from
        // parallaxEnable and effectEnable.
        updateVariable();

        itemList = new ItemList[11];

        int coverHeight;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        AdView adViewBanner = findViewById(R.id.ad_view);
        MobileAds.initialize(this,getString(R.string.ad_app_id));
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice(getString(R.string.device_id));
        // One request is built and reused for both the banner and the interstitial.
        AdRequest adRequest = adBuilder.build();
        adViewBanner.loadAd(adRequest);

        intAd = new InterstitialAd(getApplicationContext());
        intAd.setAdUnitId(getString(R.string.interstitial_unit_id));
        intAd.loadAd(adRequest);

        // In portrait the cover image takes bounds[1] from BitmapManager.scaleNewBounds for the
        // 1024 by 500 size and the screen width. In landscape it gets height 0 and collapses.
        int[] bounds = BitmapManager.scaleNewBounds(1024,500,
                displayMetrics.widthPixels,0);
        if (displayMetrics.heightPixels > displayMetrics.widthPixels){
            coverHeight = bounds[1];
        }else{
            coverHeight = 0;
        }

        //add items to list
        itemList[0] = new ItemList(ItemList.IMAGE,R.drawable.cover_home,"");
        itemList[0].setImageHeight(coverHeight);

        itemList[1] = new ItemList(ItemList.BUTTON, R.drawable.ic_set_wallpaper,getString(R.string.set_wallpaper));

        itemList[2] = new ItemList(ItemList.SEPARATOR,0,getString(R.string.settings));

        itemList[3] = new ItemList(ItemList.SWITCH,0,getString(R.string.parallax_enable));
        itemList[3].setSwitchChecked(parallaxEnable);

        itemList[4] = new ItemList(ItemList.SWITCH,0,getString(R.string.effect_enable));
        itemList[4].setSwitchChecked(effectEnable);

        itemList[5] = new ItemList(ItemList.BUTTON,0,getString(R.string.fps));

        itemList[6] = new ItemList(ItemList.SEPARATOR,0,getString(R.string.credit));

        itemList[7] = new ItemList(ItemList.BUTTON,R.drawable.ic_share,getString(R.string.share));

        itemList[8] = new ItemList(ItemList.BUTTON, R.drawable.ic_rate, getString(R.string.rate));

        itemList[9] = new ItemList(ItemList.BUTTON,R.drawable.ic_more,getString(R.string.more));

        itemList[10] = new ItemList(ItemList.BUTTON,R.drawable.ic_about,getString(R.string.about));

        mainList = findViewById(R.id.main_list);
        customPrefsAdapter = new CustomPrefsAdapter(this,itemList);
        customPrefsAdapter.setPrefsItemClickListener(this);
        mainList.setAdapter(customPrefsAdapter);
    }

    @Override
    public void onItemClicked(View v, int position) {

        // Both coin flips must come up true, so an interstitial is attempted on about one click in
        // four. Switch changes use the same gate.
        if (random.nextBoolean() && random.nextBoolean()){
            intAd.show();
        }

        // Case labels are array indices from onCreate. The image row 0 and separator rows 2 and 6
        // have no case here, and switch rows 3 and 4 are handled in onItemCheckChanged.
        switch (position){
            case 1:
                AppManager.setWallpaper(this);
                break;

            case 5:
                CustomDialog fpsDialog = new CustomDialog();
                // The stored fps is passed through AppManager.convertFps to give the dialog's
                // initial value, and the picked position goes back through the same method. The
                // result is kept only in the field until onPause.
                fpsDialog.showListViewDialog(
                        this,
                        AppManager.convertFps(fps),
                        getString(R.string.fps),
                        AppManager.getFpsText(),
                        null,
                        true,
                        new CustomDialog.DialogListClickListener() {
                            @Override
                            public void onListItemClick(int position) {
                                fps = AppManager.convertFps(position);
                            }
                        }
                );
                break;

            case 7://share
                AppManager.shareApp(this);
                break;

            case 8:
                AppManager.rateApp(this);
                break;

            case 9:
                AppManager.moreApp(this);
                break;

            case 10:
                AppManager.showInfoDialog(this);
                break;
        }
    }

    @Override
    public void onItemCheckChanged(View v, int position, boolean isCheck) {

        if (random.nextBoolean() && random.nextBoolean()){
            intAd.show();
        }

        // Only updates the fields. The new values reach preferences when onPause calls
        // storeVariable.
        switch (position){
            case 3:
                parallaxEnable = isCheck;
                break;

            case 4:
                effectEnable = isCheck;
                break;
        }
    }

    void updateVariable(){
        // Keys and defaults here must match storeVariable. Without a saved value, fps starts at 16
        // and both effects are on, and the effect flag is kept under FIREFLY_ENABLE.
        fps = prefs.getInt("FPS",16);
        parallaxEnable = prefs.getBoolean("PARALLAX_ENABLE",true);
        effectEnable = prefs.getBoolean("FIREFLY_ENABLE",true);
    }

    void storeVariable(){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("FPS",fps);
        editor.putBoolean("PARALLAX_ENABLE",parallaxEnable);
        editor.putBoolean("FIREFLY_ENABLE",effectEnable);
        // apply writes asynchronously, so onPause does not block on disk.
        editor.apply();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        storeVariable();
    }

    @Override
    public void onBackPressed() {
        // While AppCredit reports it must be shown, back opens the credit dialog instead of
        // leaving.
        if (appCredit.getMustShow()){
            appCredit.showAppCreditDialog();
        }else {
            super.onBackPressed();
        }
    }
}
