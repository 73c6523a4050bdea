/*
 * Tracks whether the user owns the single in-app product pro_version through IabHelper. Setup
 * starts in the constructor; when it succeeds the inventory is queried, and the answer is cached
 * in isPro and saved under IS_PRO_USER in VERSION_PREFS so it can be read when setup did not
 * succeed. A finished purchase of that product triggers a fresh inventory query. The owning
 * activity must forward onActivityResult to isHandleActivityResult and call disposeHelper when
 * done.
 */
package ralvolia.wallpaper.snake;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;

import ralvolia.wallpaper.snake.util.IabHelper;
import ralvolia.wallpaper.snake.util.IabResult;
import ralvolia.wallpaper.snake.util.Inventory;
import ralvolia.wallpaper.snake.util.Purchase;

class PurchaseManager {
    private Context context;
    private static final String ITEM_SKU = "pro_version";
    private static final String TOKEN = "PRO_VERSION_2017";
    private boolean isSetUpSuccess,isPro;
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    private IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener;
    private IabHelper mHelper;

    //constructor method
    PurchaseManager(Context context){
        this.context = context;

        // Created before startSetup because the setup callback passes it straight to
        // queryInventoryAsync.
        mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                // A failed query shows an error toast and keeps both the cached flag and the saved
                // preference unchanged.
                if (result.isFailure()){
                    CustomToast customToast = new CustomToast(context);
                    customToast.setIcon(R.drawable.ic_error);
                    customToast.setText(context.getString(R.string.cant_check_version));
                    customToast.setBgColor(Color.parseColor("#d84315"));
                    customToast.showToast();
                }else {
                    isPro = inv.hasPurchase(ITEM_SKU);
                    SharedPreferences prefs = context.getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
                    prefs.edit().putBoolean("IS_PRO_USER",isPro).apply();
                }
            }
        };

        mHelper = new IabHelper(context,context.getString(R.string.base64_encoded));

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                isSetUpSuccess = result.isSuccess();
                if (isSetUpSuccess){
                    Log.i("PURCHASE SETUP","SUCCESS SETUP");
                    mHelper.queryInventoryAsync(mReceivedInventoryListener);
                }else{
                    Log.i("PURCHASE SETUP","FAILED SETUP");
                }
            }
        });

        // Assigned after startSetup, but it is only used by launchPurchase, which does nothing
        // until setup has succeeded.
        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase info) {
                if (result.isFailure()){
                    CustomToast customToast = new CustomToast(PurchaseManager.this.context);
                    customToast.setBgColor(Color.parseColor("#ffc107"));
                    customToast.setText(PurchaseManager.this.context.getString(R.string.purchase_failed_alert));
                    customToast.showToast();
                }else {
                    // Success for any other product id shows nothing and leaves the pro status
                    // alone.
                    if (info.getSku().equals(ITEM_SKU)){
                        CustomToast customToast = new CustomToast(PurchaseManager.this.context);
                        customToast.setBgColor(Color.parseColor("#0ac869"));
                        customToast.setText(PurchaseManager.this.context.getString(R.string.cong_pro_alert));
                        customToast.showToast();

                        // refresh the pro status
                        mHelper.queryInventoryAsync(mReceivedInventoryListener);
                    }
                }
            }
        };
    }

    void launchPurchase(){
        if (isSetUpSuccess){
            // The context must be an Activity for this cast. 1001 is the request code the result
            // comes back with, to be handed to isHandleActivityResult.
            mHelper.launchPurchaseFlow((Activity) PurchaseManager.this.context, ITEM_SKU, 1001,
                    mPurchaseFinishedListener, TOKEN);
        }
    }

    boolean isProVersion(){
        // Returns the cached value immediately. The query started here updates isPro only when its
        // listener runs later, so a call right after a purchase may still return the old value.
        if (isSetUpSuccess){
            mHelper.queryInventoryAsync(mReceivedInventoryListener);
        } else {
            // Without a working billing setup, the last saved status is used, defaulting to not
            // pro.
            isPro = context.getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE)
                    .getBoolean("IS_PRO_USER",false);
        }
        return isPro;
    }

    void disposeHelper(){
        if (mHelper != null){
            mHelper.dispose();
        }
        mHelper = null;
    }

    boolean isHandleActivityResult(int requestCode, int resultCode, Intent data){
        // Must not be called after disposeHelper, which clears mHelper.
        return mHelper.handleActivityResult(requestCode,resultCode,data);
    }
}
