/*
 * Runs the app's home screen. Its buttons open the game, the pack list, hints and a more screen,
 * and the play and pack buttons show a loaded interstitial first. A grid of promoted apps comes
 * from a web feed through AppListTask, which splits it into a home list and an exit-dialog list.
 * Both lists are kept in static fields and saved as JSON in shared preferences, so onResume and
 * showExitDialog can fall back to the saved copies when the network is missing or the lists are
 * empty. The class also loads a banner and a native ad, building the native ad view in its own
 * AdListener callbacks, and asks for storage read permission.
 */
package com.taldemex.connectdots.MySplash;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.AppItem;
import com.AppListAdapter;
import com.GameData;
import com.PixelMap;
import com.WebService;
import com.taldemex.connectdots.GameActivity;
import com.taldemex.connectdots.GetHints;
import com.taldemex.connectdots.MoreScreen;
import com.taldemex.connectdots.PackType;
import com.taldemex.connectdots.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the native ad's AdListener, so the ad SDK reports load results, errors, clicks and
 * impressions to methods of the activity itself.
 */
public class HomeActivity extends Activity implements AdListener {

    /**
     * midApps and extraApps receive feed entries past the first six. Only midApps is copied into
     * backApps and persisted; extraApps is only filled and shuffled.
     */
    ArrayList<AppItem> midApps = new ArrayList<AppItem>();
    ArrayList<AppItem> extraApps = new ArrayList<AppItem>();

    /**
     * Set by the play and pack buttons just before performPendingAction: 1 means open the game, 2
     * the pack list. It keeps its last value, so onAdClosed acts on the most recent click.
     */
    public int pendingAction = 0;

    /**
     * Opened by the privacy menu item through an ACTION_VIEW intent.
     */
    private String siteUrl="https://policy.example/privacy";



    private Intent intent;
    private AppListAdapter mainAdapter, backAdapter;
    /**
     * Static, so the feed results outlive this activity instance for the life of the process;
     * onResume fetches again only when mainApps is empty. savedMainApps and savedBackApps hold
     * shuffled copies read back from preferences.
     */
    public static ArrayList<AppItem> mainApps = new ArrayList<AppItem>();
    public static ArrayList<AppItem> backApps = new ArrayList<AppItem>();
    public static ArrayList<AppItem> savedMainApps = new ArrayList<AppItem>();
    public static ArrayList<AppItem> savedBackApps = new ArrayList<AppItem>();
    /**
     * Preference keys under which saveAppList writes and loadAppList reads the JSON lists.
     */
    public static String mainAppsKey = "applistmain";
    public static String backAppsKey = "applistback";
    private AdView bannerAd;
    GridView mainGrid, exitGrid;
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The screen size is stored before PixelMap.loadPack runs at the end of this method.
        storeScreenSize();
        final Button play = (Button) findViewById(R.id.play_button);
        final Button pack = (Button) findViewById(R.id.pack_button);
        final Button hints = (Button) findViewById(R.id.hint_button);
        final Button more = (Button) findViewById(R.id.more_button);

        // The interstitial is requested here so it may already be loaded at the first play or pack
        // click; performPendingAction requests each later one.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interestial_id));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        interstitialAd.loadAd(adRequestBuilder.build());

        // Asks only when READ_EXTERNAL_STORAGE is not yet granted; the answer arrives in
        // onRequestPermissionsResult with request code 0.
        if(!hasStoragePermission()){
            requestStoragePermission();
        }

        bannerAd = (AdView) findViewById(R.id.adView);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null active network means no connection, so the banner is removed from the layout
        // instead of requesting an ad.
        if (netInfo == null) {
            bannerAd.setVisibility(View.GONE);
        } else {
            AdRequest.Builder adRequestBuilder2 = new AdRequest.Builder();
            bannerAd.loadAd(adRequestBuilder2.build());
        }


        // mainGrid must be found here, before onResume and AppListTask bind app lists to it.
        mainGrid = (GridView) findViewById(R.id.listAppListFooter);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Value 1 routes to GameActivity, either at once or in onAdClosed when an
                // interstitial is shown.
                pendingAction = 1;
                performPendingAction();

            }
        });
        pack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Value 2 routes to PackType in the same way.
                pendingAction = 2;
                performPendingAction();
            }
        });
        hints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hints and more open directly, with no interstitial.
                startActivity(new Intent(getApplicationContext(), GetHints.class));
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MoreScreen.class));
            }
        });
        // The result comes back through this class's AdListener methods; onAdLoaded swaps the
        // small banner for the native ad view.
        loadNativeAd();
        PixelMap.loadPack(GameData.getInstance(getApplicationContext()).pack,getApplicationContext());
    }



    /**
     * pendingAction must be set before this call: 1 opens GameActivity for the current pack and
     * pid, 2 opens PackType, and any other value starts nothing. The same checks repeat in
     * onAdClosed, so when isLoaded() is true, navigation waits until that callback runs.
     */
    private void performPendingAction() {
        // A loaded ad is shown instead of navigating; the move to the next screen then happens in
        // onAdClosed below.
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }else{
            if(pendingAction == 1){
                intent = new Intent(getApplicationContext(), GameActivity.class);
                intent.putExtra("pack", GameData.getInstance(getApplicationContext()).pack);
                intent.putExtra("pid", GameData.getInstance(getApplicationContext()).pid);
                startActivity(intent);
            }
            if(pendingAction == 2){
                startActivity(new Intent(getApplicationContext(), PackType.class));
            }
        }
        // A fresh request follows every call, whether an ad was shown or not, so a later click can
        // find a loaded ad.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        interstitialAd.loadAd(adRequestBuilder.build());
        // The listener is set again on every call, replacing the one before. Closing happens only
        // after this method returns, so the listener is in place by then.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if(pendingAction == 1){
                    intent = new Intent(getApplicationContext(), GameActivity.class);
                    intent.putExtra("pack", GameData.getInstance(getApplicationContext()).pack);
                    intent.putExtra("pid", GameData.getInstance(getApplicationContext()).pid);
                    startActivity(intent);
                }
                if(pendingAction == 2){
                    startActivity(new Intent(getApplicationContext(), PackType.class));
                }

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    private void storeScreenSize() {
        // Raw pixel sizes of the current display, handed to PixelMap's static setters.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // store in the PixelMap Class
        PixelMap.setScreenWidth(width);
        PixelMap.setScreenHeight(height);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every branch, and any other item id, returns true, so each menu event counts as handled.
        switch (menuItem.getItemId()) {
            case R.id.menu_more:

                // More apps and rate need a network; without one they only show a toast.
                if(isNetworkAvailable(HomeActivity.this))
                    openMoreApps();
                else
                    Toast.makeText(HomeActivity.this,"No Internet Connection..", Toast.LENGTH_SHORT).show();
                break;
            case R.id.menu_rate:

                if(isNetworkAvailable(HomeActivity.this))
                    rateApp();
                else
                    Toast.makeText(HomeActivity.this,"No Internet Connection..", Toast.LENGTH_SHORT).show();
                break;
            case R.id.menu_privacy:
                Intent policy = new Intent(Intent.ACTION_VIEW);
                policy.setData(Uri.parse(siteUrl));
                // startActivity throws ActivityNotFoundException when no installed app handles
                // ACTION_VIEW for this link; the catch turns that into a toast.
                try {
                    startActivity(policy);
                } catch (ActivityNotFoundException exp) {
                    Toast.makeText(this,"You don\'t have Google Play installed", Toast.LENGTH_LONG).show();
                }
                break;


        }
        return true;
    }

    protected void loadNativeAd() {
        // The unit id comes from the fb_native string resource. Loading runs asynchronously and
        // reports to onAdLoaded or onError.
        nativeAd = new NativeAd( this, getResources().getString(R.string.fb_native));
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }


    @Override
    public void onAdLoaded(Ad ad) {

        // The small banner placeholder is hidden only once an ad has arrived. On an error it stays
        // visible, since onError does nothing.
        LinearLayout smallBanner = (LinearLayout) findViewById(R.id.imgSmallBanner);
        smallBanner.setVisibility(View.GONE);
        LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // Inflated with attachToRoot false so the container's layout params apply, then added
        // explicitly on the next line.
        LinearLayout adUnit =(LinearLayout) LayoutInflater.from(this).inflate(R.layout.fb_ad_unit, nativeAdContainer, false);
        nativeAdContainer.addView(adUnit);
        ImageView nativeAdIcon = (ImageView) adUnit.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adUnit.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = (TextView) adUnit.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = (MediaView) adUnit.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adUnit.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = (Button) adUnit.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());

        // Downloading and setting the ad icon.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        // The SDK downloads the icon image and puts it into nativeAdIcon.
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        nativeAd.getAdCoverImage();
        nativeAdMedia.setNativeAd(nativeAd);

        // Adding the Ad Choices icon
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd,
                true);
        // Index 0 places the AdChoices icon ahead of the ad unit's other children.
        adUnit.addView(adChoicesView, 0);

        // Register the ad unit to listen for clicks.
        nativeAd.registerViewForInteraction(adUnit);
    }


    public void rateApp(){
        // The market scheme is handled by the store app. Without one, startActivity throws
        // ActivityNotFoundException and a toast is shown; there is no browser fallback here.
        Uri uri = Uri.parse("market://details?id=" +  getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,"You don\'t have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Serializes the whole list with Gson and overwrites the value under key. commit writes
     * synchronously. The feed callback calls this after each of the first six items, so the saved
     * main list grows one entry at a time.
     */
    void saveAppList(Context c, String key, ArrayList<AppItem> listToSave) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor editor = prefs.edit();
        String jsonAppList = new Gson().toJson(listToSave);
        editor.putString(key, jsonAppList);
        editor.commit();
    }

    private void openMoreApps() {
        try {
            // Uses the account link of the first home-grid app. With mainApps empty, get(0)
            // throws, and the outer catch ends the method with nothing shown.
            Uri uri = Uri.parse(mainApps.get(0).getAccountLink());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this,"You don\'t have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }catch(Exception e){

        }
    }
    /**
     * Returns whatever Gson.fromJson gives for a missing key, because getString yields null when
     * nothing has been saved yet. Callers check for null and for an empty list before using the
     * result.
     */
    public static ArrayList<AppItem> loadAppList(Context c, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        String jsonAppList = prefs.getString(key, null);
        ArrayList<AppItem> outList = new Gson().fromJson(
                jsonAppList,
                new TypeToken<ArrayList<AppItem>>() {
                }.getType());
        return outList;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Online with mainApps empty, the feed is fetched. Online with a filled list, the static
        // list is shown as is, unshuffled. Offline, the saved list is shown shuffled.
        if(isNetworkAvailable(getApplicationContext())){
            if (mainApps.size() <= 0) {
                // The network is checked a second time; the saved-list branch below runs only if
                // the connection went away between the two checks.
                if (isNetworkAvailable(getApplicationContext()))
                new AppListTask().execute();
                else {
                    try {
                        // savedMainApps is cleared and then replaced only when preferences hold a
                        // non-empty list.
                        savedMainApps.clear();
                        if ((loadAppList(getApplicationContext(), mainAppsKey) != null)
                                && (loadAppList(getApplicationContext(), mainAppsKey).size() > 0)) {
                            savedMainApps = loadAppList(getApplicationContext(), mainAppsKey);
                            Collections.shuffle(savedMainApps);
                            mainAdapter = new AppListAdapter(this, savedMainApps, true);
                            mainGrid.setAdapter(mainAdapter);
                            setGridHeight(mainGrid, 3);
                        }
                    } catch (Exception e) {

                    }
                }
            } else {
                try {
                    // Any exception while building the adapter or sizing the grid is swallowed,
                    // leaving the grid as it was.
                    mainAdapter = new AppListAdapter(this, mainApps, true);
                    mainGrid.setAdapter(mainAdapter);
                    setGridHeight(mainGrid, 3);

                } catch (Exception e) {

                }
            }
        }else{
            // If nothing was ever saved, loadAppList yields null and the grid keeps whatever
            // adapter it already had.
            if ((loadAppList(getApplicationContext(), mainAppsKey) != null) && (loadAppList(getApplicationContext(), mainAppsKey).size() > 0)) {
                savedMainApps = loadAppList(getApplicationContext(), mainAppsKey);
                Collections.shuffle(savedMainApps);
                mainAdapter = new AppListAdapter(this, savedMainApps, true);
                mainGrid.setAdapter(mainAdapter);
                setGridHeight(mainGrid, 3);
            }
        }
    }

    private void setGridHeight(GridView grd, int numColumns) {
        // Sets the grid's height in pixels to cover all of its rows. Nothing changes while the
        // grid has no adapter.
        ListAdapter listAdapter = grd.getAdapter();
        if (listAdapter != null) {
            int count = listAdapter.getCount();
            // Only the first item is measured; every row is taken to have that height.
            View listItem = listAdapter.getView(0, null, grd);
            // measure(0, 0) passes UNSPECIFIED specs, so the item reports its natural size with no
            // width or height limit.
            listItem.measure(0, 0);
            int itemheight = listItem.getMeasuredHeight();
            int height = itemheight;
            if (count > numColumns) {
                // t counts rows, a partly filled last row included: 4 to 6 items in 3 columns give
                // two item heights. With 3 or fewer items the grid is one item height tall.
                int t = (count + numColumns - 1) / numColumns;
                height = itemheight * t;
            }
            ViewGroup.LayoutParams params = grd.getLayoutParams();
            params.height = height;
            grd.setLayoutParams(params);
        }
    }

    /**
     * Fetches the apps feed off the UI thread, splits it into the shared lists and persists them,
     * then binds the grids in onPostExecute.
     */
    class AppListTask extends AsyncTask<String, Void, String> {
        private AppListTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Clearing runs on the UI thread before the request, so a refetch replaces the lists
            // instead of appending to them.
            mainApps.clear();
            backApps.clear();
            midApps.clear();
            extraApps.clear();
        }

        @Override
        protected String doInBackground(String... arg0) {

            // The parsing below runs inside the WebService callback. onFailure ignores the error,
            // which leaves the lists as cleared.
            WebService.request("", "apps_feed.php", false, new WebService.Callback() {
                @Override
                public void onFailure(int code, String error) {
                }

                @Override
                public void onSuccess(int code, String responseData) {
                    System.out.println("Response-" + responseData);
                    System.out.println("Code-" + code);
                    try {
                        JSONObject appListObj = new JSONObject(responseData);
                        JSONArray nameArray = appListObj.getJSONArray("details");
                        // Each entry needs app_name, app_links, app_icon and acc_link. A missing
                        // key throws JSONException, which ends the loop, keeps the items already
                        // added and skips the backApps step after it.
                        for (int imgCount = 0; imgCount < nameArray.length(); imgCount++) {

                            AppItem appItem = new AppItem();

                            JSONObject appName = nameArray.getJSONObject(imgCount);

                            String photo_name = appName.getString("app_name");
                            String photo_link = appName.getString("app_links");
                            String photo_icon = appName.getString("app_icon");
                            String acc_link = appName.getString("acc_link");

                            System.out.println("photo_name -" + photo_name);
                            System.out.println("photo_link -" + photo_link);
                            System.out.println("photo_icon -" + photo_icon);

                            appItem.setIcon(photo_icon);
                            appItem.setLink(photo_link);
                            appItem.setName(photo_name);
                            appItem.setAccountLink(acc_link);

                            // first six apps fill the home grid, the next six the exit dialog
                            if (imgCount<=5) {
                                mainApps.add(appItem);
                                saveAppList(getApplicationContext(), mainAppsKey, mainApps);
                            } else if (imgCount<12) {
                                midApps.add(appItem);
                            }else{
                                extraApps.add(appItem);
                                // extraApps is reshuffled after each add; it is neither shown nor
                                // saved here.
                                Collections.shuffle(extraApps);}
                        }

                        // backApps takes the mid entries only after the loop, and is then saved
                        // once under backAppsKey.
                        backApps.addAll(midApps);
                        saveAppList(getApplicationContext(), backAppsKey, backApps);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // The result is always null, so onPostExecute gets no data and reads the static lists
            // directly.
            return null;
        }

        protected void showResults(String result) {
            // Called from onPostExecute on the UI thread, and calls the super implementation
            // itself.
            super.onPostExecute(result);
            try {
                // The main grid is bound first, so it is set even when the exit grid step throws.
                // exitGrid is assigned only by showExitDialog, and the catch swallows any failure.
                mainAdapter = new AppListAdapter(HomeActivity.this, mainApps, true);
                mainGrid.setAdapter(mainAdapter);
                setGridHeight(mainGrid, 3);
                backAdapter = new AppListAdapter(HomeActivity.this, backApps, true);
                exitGrid.setAdapter(backAdapter);
            } catch (Exception e) {

            }
        }

        @Override
        protected void onPostExecute(String result) {
            showResults(result);
        }
    }
    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
    public void showExitDialog() {
        // Builds a full-screen dialog that the back key and outside taps cannot close; only Cancel
        // and Exit dismiss it.
        final Dialog dialog = new Dialog(HomeActivity.this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Kept in a field so AppListTask can also bind it if the task finishes after the dialog
        // has opened.
        exitGrid = (GridView) dialog.findViewById(R.id.grdExit);
        Button rate = (Button) dialog.findViewById(R.id.btnRate);
        Button exit = (Button) dialog.findViewById(R.id.btnExit);
        Button cancel = (Button) dialog.findViewById(R.id.btnCancel);
        // Uses the in-memory backApps when it has entries. Otherwise, or with no network, it falls
        // back to the saved list, shuffled.
        if (isNetworkAvailable(getApplicationContext())) {
            if (HomeActivity.backApps.size() <= 0) {
                try {

                    savedBackApps.clear();
                    if ((loadAppList(getApplicationContext(), backAppsKey) != null)
                            && (loadAppList(getApplicationContext(), backAppsKey).size() > 0)) {
                        savedBackApps = loadAppList(getApplicationContext(), backAppsKey);
                        Collections.shuffle(savedBackApps);
                        backAdapter = new AppListAdapter(this, savedBackApps, true);
                        exitGrid.setAdapter(backAdapter);
                    }
                } catch (Exception e) {

                }
            } else {
                try {
                    backAdapter = new AppListAdapter(this, HomeActivity.backApps, true);
                    exitGrid.setAdapter(backAdapter);

                } catch (Exception e) {

                }
            }
        } else {
            if ((loadAppList(getApplicationContext(), backAppsKey) != null)
                    && (loadAppList(getApplicationContext(), backAppsKey).size() > 0)) {
                savedBackApps = loadAppList(getApplicationContext(), backAppsKey);
                Collections.shuffle(savedBackApps);
                backAdapter = new AppListAdapter(this, savedBackApps, true);
                exitGrid.setAdapter(backAdapter);
            }
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in its own task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // When no app handles the market scheme, the same store page opens through its
                    // web address instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before finish keeps the dialog window from staying attached to the
                // finishing activity.
                dialog.dismiss();
                finish();

            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the activity directly; leaving goes through
        // the dialog's Exit button.
        showExitDialog();
    }

    public static boolean isNetworkAvailable(Context applicationContext) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True while connected or connecting; it reports a network link, not that the feed server
        // is reachable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Impressions, clicks and errors of the native ad are not handled; an error leaves the layout
     * as it was.
     */
    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }
    private void requestStoragePermission(){
        // Request code 0 is the case that onRequestPermissionsResult checks. requestPermissions is
        // available from API level 23.
        requestPermissions(new String[]{READ_EXTERNAL_STORAGE},
                0);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // A denial triggers a new request, unless the user chose not to be asked again. An
                // empty grantResults, as when the request is interrupted, does not.
                if (grantResults.length > 0
                        && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if(!hasStoragePermission() && shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE))
                        requestStoragePermission();
                }
            }

        }
    }

    public boolean hasStoragePermission(){
        // Context.checkSelfPermission is also an API level 23 call. The answer covers
        // READ_EXTERNAL_STORAGE only.
        if(getApplicationContext().checkSelfPermission(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

}
