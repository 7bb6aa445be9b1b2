/*
 * Runs the app's main screen: onClick serves every menu button, SwitchLang moves all labels
 * between simplified (tc 0) and traditional (tc 1) strings, and overlay panels show text pages, a
 * stick list or a history list, with WhichScreen telling onKeyDown whether back closes an overlay
 * or asks to quit. onCreate must call init_objects first, since every later step reads the views,
 * stores and oldplayer it sets up. Each menu click bumps a counter in btn_freq and writes the
 * joined semicolon string through oldplayer to dmbtn row "1". Other paths start btn_tc01Activity
 * or btn_tc05Activity with a stick index and language, open store pages, loop a bundled audio
 * track and load ads.
 */
package com.elvemex.guanyin2014_100;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;
import java.util.Locale;

public class MainActivity extends Activity implements View.OnClickListener {
    private static int AddUpdatePlayerSuccess;
    private static String AddUpdatePlayerErrorMsg = "";
    /**
     * Set by initRemoteAccess to 1 when oldplayer still carries the default server id and to 2
     * otherwise, just before PerformRemoteAccess runs.
     */
    private static int WhatTask;
    /**
     * tc picks the language of labels and dialogs, 1 for traditional and 0 for simplified; it
     * starts at 1, but onCreate replaces it through SwitchLang with the detected language.
     * WhichStick is the zero-based stick index sent as the NumberChosen extra and starts at 0.
     */
    int tc = 1, WhichStick;
    Context cc;
    ImageButton ib_08, ib_01, ib_02, ib_03, ib_04, ib_05, ib_06, ib_07, ib_09,
            ib_sc, ib_tc, ib_wongtaisin, ib_zhuge, ib_chekung,
            ib_9personalty, ib_guanyin, ib_disclaim, ib_del_all,
            ib_share_history, ib_main_text_close, ib_main_listview_close,
            ib_main_loading;
    ImageView iv_main_logo, iv_main_text_bg;
    TextView tv_appstatus, tv_loading, tv_logo_loading, tv_logo_version,
            tv_support, tv_main_text_title, tv_main_listview_title;
    TextView tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7, tv_8, tv_9;

    /**
     * Holds remark01, the click counters as one semicolon-separated string, and the server id;
     * init_objects fills both from dmbtn row "1", while initSQLiteDB, when called, swaps in a
     * whole new object from AppDataSource.
     */
    private Player oldplayer = new Player();

    TextView ma_1, ma_2, ma_3, ma_4, tv_disclaim, tv_main_text_detail;
    ListView lv_main, lv_main_hist;
    RelativeLayout rl_loading, rl_main_bg, rl_menu_btns, rl_disclaim_lang_btns,
            rl_main_text, rl_main_listview, rl_more_apps;
    ScrollView sv_main_text;
    LinearLayout ll_row3;
    /**
     * dm decides the full edition by its row count and receives the "rated" row inserted by the
     * rating dialogs; dmbj is read only by CheckDownloadBj.
     */
    DataManipulator dm, dmbj;
    /**
     * Stores row "1" with the counter string and server id that init_objects either loads or
     * seeds.
     */
    DataManipulatorBTN dmbtn;
    /**
     * History store behind the history list, the share text and delete-all; each entry is read as
     * text split at its first "=".
     */
    private static DataManipulatorHistory dmh;
    /**
     * Twenty counters, one per menu slot, kept as strings; onCreate swaps in the split of the
     * stored remark01, so from then on its length follows that string rather than this literal.
     */
    private String[] btn_freq = {"0", "0", "0", "0", "0", "0", "0", "0", "0",
            "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",};
    /**
     * Initial values only; init_objects overwrites RecCount and RecCountBTN from the stores, and
     * CheckUpgrade and CheckDownloadBj refresh RecCount and RecCountBJ.
     */
    int RecCount = 9, RecCountBJ = 9, RecCountBTN = 9;
    private static String user_rank_coh_msg = "", what_sql_msg = "";
    /**
     * 0 while the main menu is up, 1 while a text or list overlay covers it; the close buttons and
     * the back key set it back to 0.
     */
    int WhichScreen =0;
    ListTitleAdapter adapter;

    /**
     * The first menu button sets this to 5 right before start_btn_tc05Activity, which launches
     * only on that value.
     */
    int BtnClicked = 0;

    public TextView songName, duration;
    /**
     * Both in milliseconds: finalTime is the track duration read once in init_objects, timeElapsed
     * the last position seen by play, forward or the seek bar updater.
     */
    private double timeElapsed = 0, finalTime = 0;
    /**
     * forward moves the position by forwardTime, 2000 ms per call.
     */
    private int forwardTime = 2000, backwardTime = 2000;
    private ImageButton media_pause,media_play, media_stop, media_ff, media_rew;
    /**
     * Created during field setup, so it posts to the thread that builds the activity; play and
     * updateSeekBarTime post through it, and onDestroy clears its callbacks.
     */
    private Handler durationHandler = new Handler();

    private WebView wv;
    private SeekBar seekbar;
    private MediaPlayer mediaPlayer;
    /**
     * Result of the last CheckUpgrade: true when dm holds at least one row.
     */
    Boolean upgraded;

    /**
     * Only KeepScreenOn creates and acquires it.
     */
    protected PowerManager.WakeLock mWakeLock;
    private PowerManager pm;
    private  MediaController mc ;

    JSONParser jParser = new JSONParser();

    private AppDataSource datasource;
    // ===========Tags==========
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_REMARK09 = "remark09";
    private static final String TAG_USER_ID_SERVER = "user_id_server";
    private static final String TAG_MESSAGE = "message";
    private static final String TAG_WHAT_SQL = "what_sql";
    private static final String TAG_WHAT_RANK = "user_rank_coh";
    private static final String TAG_USER_LAST_LOGIN = "user_last_login";
    /**
     * Both filled by DetectLocale; current supplies the country and sDefSystemLanguage the
     * language code.
     */
    private Locale current;

    private String sDefSystemLanguage;

    /**
     * Written only by the two load callbacks, an ad on success and null on failure;
     * showInterstitial chooses between showing and reloading by it.
     */
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    private AdRequest adRequest;
    private AdView adView1;
    private AdRequest adRequest1;
    private AdView adView2;
    private AdRequest adRequest2;
    /**
     * Non-cancelable spinner built in init_objects with the MyTheme style.
     */
    ProgressDialog dialog;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before init_objects, because every findViewById there looks
        // views up in it.
        setContentView(R.layout.activity_main);
        // Any Throwable from the setup steps is logged and dropped, so the interstitial calls
        // below still run, but the steps after the failing one are skipped.
        try {

            init_objects();
            // Depends on dm and tv_appstatus, which init_objects has just created.
            upgraded = CheckUpgrade();
            CheckCurrentMemory();
            // Shows the menu and, as a side effect, the language and disclaimer row that
            // init_objects left hidden.
            ShowHideMainMenuItems(true);
            ll_row3.setVisibility(View.VISIBLE);
            // DetectLocale stores 0 or 1 in AllConstants.detected_lang and SwitchLang copies it
            // into tc, so the start-up language follows the device, not the tc initializer.
            DetectLocale();
            SwitchLang(AllConstants.detected_lang);
            // Does nothing offline; online it picks a task number and runs AddUpdatePlayer.
            initRemoteAccess();
            init_AdView();

            // Reconciles the stored counter string with the number of menu button ids.
            // String.split drops trailing empty fields, so the seeded string of twenty "0;" yields
            // twenty fields. If the field count is at least the id count, the stored values are
            // used; if it is exactly seven short, for example a 13-field string against 20 ids,
            // seven "0;" fields are appended to reach 20; otherwise remark01 is rebuilt from the
            // default btn_freq.
            if (oldplayer.get_remark01().split(";").length >= AllConstants.ib_mm_btn_id.length) {
                btn_freq = oldplayer.get_remark01().split(";");
            } else if ((AllConstants.ib_mm_btn_id.length - oldplayer.get_remark01().split(";").length) == 7) {
                oldplayer.set_remark01(oldplayer.get_remark01() +"0;0;0;0;0;0;0;");
                // btn_freq is split again from the lengthened string so the array and remark01
                // stay in step.
                btn_freq = oldplayer.get_remark01().split(";");
            } else {
                // List.toString renders "[0, 0, ..., 0]"; the regex strips the first and last
                // character, the brackets, and ", " becomes ";", giving "0;0;...;0" with no
                // trailing separator, unlike the seed string in init_objects.
                String tmp = "" + Arrays.asList(btn_freq);
                tmp = tmp.replaceAll("(^.|.$)", "").replace(", ", ";");
                oldplayer.set_remark01(tmp);
            }
            Log.d("Kai check:", "id at server:" + oldplayer.get_user_id_server());
            // Runs last inside the try, so any earlier failure leaves the promo web view unloaded.
            init_webview();
        }catch (IllegalStateException e){
            Log.d("IllegalStateException:", String.valueOf(e));
        }catch(Throwable t){
            Log.d("throwable:","false");
        }
        // InterstitialAd.load answers later through its callback, so the showInterstitial call
        // right after it shows an ad only if one was already stored; otherwise it starts another
        // load.
        loadInterstitial();

        showInterstitial();
    }

    /**
     * Starts the Mobile Ads SDK with an empty completion listener and requests a fresh banner for
     * the adView in the layout; onCreate and onResume both call it, so each resume asks for a new
     * banner.
     */
    public void init_AdView() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdView adView =  findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Loads the promo page only when a network is present; offline the web view is left untouched.
     */
    public void init_webview() {
        if (isNetworkAvailable()) {
            // Each load starts with no cookies, history or cache, so the page is fetched fresh
            // from the network.
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().removeAllCookie();

            wv.clearHistory();
            wv.clearCache(true);

            // The promo page is given JavaScript and DOM storage.
            WebSettings settings = wv.getSettings();
            settings.setJavaScriptEnabled(true);

            settings.setDomStorageEnabled(true);

            wv.setWebChromeClient(new WebChromeClient());

            wv.loadUrl("https://promo.example/apps/html/promote_gy.html");
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every navigation the page tries is handed to the system as an ACTION_VIEW
                    // intent, and returning true keeps the web view itself on the promo page.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                    return true;
                }
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                               SslError error) {
                    // A certificate error cancels the load instead of letting it proceed.
                    handler.cancel();
                }
            });
        }
    }

    private void showInterstitial() {
        // Show the ad if it's ready, otherwise load one.
        if (mInterstitialAd != null) {
            // show displays the stored ad over this activity.
            mInterstitialAd.show(this);
        } else {
            loadInterstitial();
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    /**
     * The ad unit id comes from the admob_app_interstitial_id string resource, and each call
     * builds its own AdRequest.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getResources().getString(R.string.admob_app_interstitial_id),adRequest,
               new InterstitialAdLoadCallback(){
                   @Override
                   public void onAdLoaded(InterstitialAd interstitialAd){
                       // The mInterstitialAd reference will be null until
                       // an ad is loaded.
                       mInterstitialAd = interstitialAd;
                       Log.i("Kai","onAdLoaded");
                   }
                   @Override
                   public void onAdFailedToLoad(LoadAdError loadAdError){
                       // Handle the error
                       Log.i("Kai:", loadAdError.getMessage());
                       // After a failed load no ad is stored, so the next showInterstitial call
                       // loads again.
                       mInterstitialAd = null;
                   }
               });
    }

    public void start_btn_tc05Activity() {
        // Passes the last chosen stick index, 0 if none was picked, and the current language;
        // BtnClicked must already be 5.
        if (BtnClicked == 5) {
            Intent intent = new Intent(MainActivity.this, btn_tc05Activity.class);
            intent.putExtra("NumberChosen", WhichStick);
            intent.putExtra("LangChosen", tc);
            startActivity(intent);
        }
    }

    public boolean CheckUpgrade() {
        // dm.selectAll returns a row count as a string; zero rows means the free edition. The
        // assignment also refreshes RecCount, and the status label gets the free or full edition
        // text.
        if ((RecCount = Integer.valueOf(dm.selectAll())) == 0) {
            tv_appstatus.setText("系統狀態:[免費版]");
            return false;
        } else {
            tv_appstatus.setText("系統狀態:[完全版]");
            return true;
        }
    }

    /**
     * The positive button opens a store listing, falling back to the web store page when no app
     * handles market: URIs, then inserts a "rated" row into dm if none exists, so later
     * CheckUpgrade calls report the full edition.
     */
    public void RecommendFreeUpgrade() {
        int titleid, contentid, yesid, noid;
        if (tc == 1) {
            titleid = R.string.freeupgradetitle;
            contentid = R.string.freeupgrademessage_tc;
            yesid = R.string.rate_now_tc;
            noid=R.string.rate_later_tc;
        } else {
            titleid = R.string.freeupgradetitle;
            contentid = R.string.freeupgrademessage_sc;
            yesid = R.string.rate_now_sc;
            noid=R.string.rate_later_sc;
        }
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.gold_5_star_75x120)
                .setTitle(titleid)
                .setMessage(contentid)
                .setPositiveButton(yesid,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=com.elvemex.cj")));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=com.elvemex.cj")));
                                }
                                // The count is re-read first, so a row is inserted only when dm is
                                // still empty.
                                upgraded = CheckUpgrade();
                                if (!upgraded) {
                                    String rate = "1";
                                    long id = dm.insert(rate, "rated");
                                    tv_appstatus.setText("["+ String.valueOf(id) + "]");
                                    tv_appstatus.setText("系統狀態:[完全版]");
                                }
                            }
                        }).setNegativeButton(noid, null)
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The quit dialog strings are chosen by tc before the key is checked, even for keys this
        // method passes on.
        int titleid,contentid,yesid,noid;
                if(tc==1){
                    titleid  = R.string.quit_tc;
                    contentid = R.string.really_quit_tc;
                    yesid = R.string.yes_tc;
                    noid=R.string.no_tc;
                }else{
                    titleid  = R.string.quit_sc;
                    contentid = R.string.really_quit_sc;
                    yesid = R.string.yes_sc;
                    noid=R.string.no_sc;
                }
        // Back is consumed in every case, so it never reaches the default handling that would
        // finish the activity without asking.
        if ((keyCode == KeyEvent.KEYCODE_BACK )) {
            switch (WhichScreen){
                // On the main menu, back asks before leaving; only the positive button calls
                // finish.
                case 0:
                    new MaterialDialog.Builder(this)
                            .title(titleid)
                            .content(contentid)
                            .positiveText(yesid)
                            .iconRes(R.drawable.icon114x114)
                            .negativeText(noid)
                            .titleColorRes(R.color.red)
                            .contentColor(Color.WHITE)
                            .dividerColorRes(R.color.purple)
                            .backgroundColorRes(R.color.material_blue_grey_800)
                            .positiveColorRes( R.color.yellow)
                            .neutralColorRes(R.color.red)
                            .negativeColorRes(R.color.yellow)
                            .widgetColorRes(R.color.red)
                            .buttonRippleColorRes(R.color.red)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    MainActivity.this.finish();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                }
                            })
                            .show();
                    break;
                // With an overlay open, back runs both the text and list hide paths, since
                // WhichScreen does not record which overlay is up, and restores the temple
                // background.
                case 1:
                    WhichScreen = 0;
                    ShowHideMainMenuItems(true);
                    // When showing the menu the helper does not consult its list argument, so
                    // lv_main here only fills the parameter.
                    ShowHideMainMenuItems_ListView(true,lv_main);
                    int imageResource2 = getResources().getIdentifier("bg_temple",
                            "drawable", this.getPackageName());
                    rl_main_bg.setBackgroundResource(imageResource2);
                    break;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // Counts the click: the view id is matched against AllConstants.ib_mm_btn_id and the
        // counter at the same index in btn_freq goes up by one, for example "4" to "5", so both
        // arrays must list buttons in the same order.
        for (int i = 0; i < AllConstants.ib_mm_btn_id.length ; i++) {
            if (view.getId() == AllConstants.ib_mm_btn_id[i]) {

                btn_freq[i] = String.valueOf(Integer.parseInt(btn_freq[i]) + 1);
                // Same join as in onCreate: brackets stripped and ", " replaced by ";".
                String tmp = "" + Arrays.asList(btn_freq);
                tmp = tmp.replaceAll("(^.|.$)", "").replace(", ", ";");

                oldplayer.set_remark01(tmp);

                // The whole string is written to row "1" on every counted click, so the counts
                // survive a restart.
                dmbtn.update_remark01("1", oldplayer.get_remark01());
                Log.d("Kai check:","remark01:" + oldplayer.get_remark01());
            }
        }

        // Second pass performs the action for the clicked view; a view with no case here is only
        // counted.
        switch (view.getId()) {
            // These four open other app listings through GoToGooglePlay, which checks the network
            // first.
            case R.id.ib_ninepersonalty:
                GoToGooglePlay("com.elvemex.ninepersonalty");
                break;
            case R.id.ib_chekung:
                GoToGooglePlay("com.elvemex.wongtaisin2014");
                break;
            case R.id.ib_guanyin:
                GoToGooglePlay("com.elvemex.cj");
                break;
            case R.id.ib_zhuge:
                GoToGooglePlay("com.elvemex.zhuge");
                break;
            // Shows the disclaimer in the current language; its only button just closes it.
            case R.id.ib_disclaim:
                int disclaimtitle,disclaimdetails,disclaimyes;
                if(tc==1){
                    disclaimtitle  = R.string.Disclaimer_tc;
                    disclaimdetails = R.string.disclaim_details_tc;
                    disclaimyes = R.string.agree_tc;
                    }
                else{
                    disclaimtitle  = R.string.Disclaimer_sc;
                    disclaimdetails = R.string.disclaim_details_sc;
                    disclaimyes = R.string.agree_sc;
                }
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(disclaimtitle)
                        .setMessage(disclaimdetails)
                        .setPositiveButton(disclaimyes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                    }
                                }).show();
                break;
            // The language buttons change tc through SwitchLang; nothing stores the choice, so the
            // next start uses the detected language again.
            case R.id.ib_sc:
                tc = 0;
                SwitchLang(tc);
                break;
            case R.id.ib_tc:
                tc = 1;
                SwitchLang(tc);
                break;
            // play loops the track and starts the seek bar updater.
            case R.id.ib_play:
                play();
                break;
            // Stop is a seek to 0 followed by pause, so the next play starts from the beginning.
            case R.id.ib_stop:
                rewind();
                pause();
                break;
            // Builds the share text from a language header plus one line per history entry. Unlike
            // the history list, each raw entry is used whole, including the part before "=", with
            // the stick suffix character of the current language appended.
            case R.id.ib_share_history:
                String shareBody = AllConstants.my_history[tc]+ "\n";
                for (int i = 0; i < dmh.selectAll().size(); i++) {
                shareBody+=(tc==0)?dmh.selectAll().get(i) + "签" :dmh.selectAll().get(i) + "籤";
                shareBody+="\n";
                }
                // A plain ACTION_SEND with text/plain, so the system offers the apps that accept
                // shared text.
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
                break;
            // Closes the text overlay and restores the temple background; the list overlay is not
            // touched.
            case R.id.ib_main_text_close:
                WhichScreen = 0;
                ShowHideMainMenuItems(true);
                int imageResource4 = getResources().getIdentifier("bg_temple",
                        "drawable", this.getPackageName());
                rl_main_bg.setBackgroundResource(imageResource4);
                break;
            // Closes the list overlay and restores the temple background.
            case R.id.ib_main_listview_close:
                WhichScreen = 0;
                ShowHideMainMenuItems_ListView(true,lv_main);

                int imageResource3 = getResources().getIdentifier("bg_temple",
                        "drawable", this.getPackageName());
                rl_main_bg.setBackgroundResource(imageResource3);
                break;
            case R.id.ib_del_all:
                show_del_all_alert1(view);
                break;
            // Marks button 5 and launches btn_tc05Activity with the current WhichStick.
            case R.id.imageButton1:
                BtnClicked = 5;
                start_btn_tc05Activity();
                break;
            // Opens the stick list in the list overlay; the adapter is rebuilt on every open from
            // the item array of the current language, so a language change shows up the next time
            // the list opens.
            case R.id.imageButton2:
                WhichScreen = 1;
                ShowHideMainMenuItems_ListView(false,lv_main);
                int whatBackground;
                whatBackground = getResources().getIdentifier("sq_btn",
                        "drawable", this.getPackageName());
                rl_main_bg.setBackgroundResource(whatBackground);
                rl_main_listview.setVisibility(RelativeLayout.VISIBLE);

                if(tc==1){
                    tv_main_listview_title.setText(R.string.btn_tc02_title);
                    adapter= new ListTitleAdapter(this, R.layout.list_title_item_row, AllConstants.items, tc);
                }else{
                    tv_main_listview_title.setText(R.string.btn_sc02_title);
                    adapter= new ListTitleAdapter(this, R.layout.list_title_item_row, AllConstants.itemsSC, tc);
                }
                // Re-fetches the same list view that init_objects already stored.
                lv_main = (ListView) findViewById(R.id.lv_main);
                lv_main.setAdapter(adapter);
                lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int position, long l) {
                        // The list position is the zero-based stick index handed to
                        // btn_tc01Activity together with tc.
                        WhichStick = position;
                        Intent intent = new Intent(MainActivity.this, btn_tc01Activity.class);
                        intent.putExtra("NumberChosen", WhichStick);
                        intent.putExtra("LangChosen", tc);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.imageButton3:
                WhichScreen = 1;
                ShowHideMainMenuItems(false);
                rl_main_text.setVisibility(RelativeLayout.VISIBLE);

                if(tc==1){
                    LoadText_rl_main(R.string.btn_tc03_AboutDetails_title,R.string.btn_tc03_AboutDetails,"bg_temple1");
                }else{
                    LoadText_rl_main(R.string.btn_sc03_AboutDetails_title,R.string.btn_sc03_AboutDetails,"bg_temple1");
                }
                break;
            // Opens the history list with share and delete-all visible and rebuilds its rows from
            // dmh on every open.
            case R.id.imageButton4:
                WhichScreen = 1;
                ib_share_history.setVisibility(ImageButton.VISIBLE);
                ib_del_all.setVisibility(ImageButton.VISIBLE);
                ShowHideMainMenuItems_ListView(false,lv_main_hist);
                int imageResource5 = getResources().getIdentifier("bg_temple",
                        "drawable", this.getPackageName());
                rl_main_bg.setBackgroundResource(imageResource5);
                rl_main_listview.setVisibility(RelativeLayout.VISIBLE);

                tv_main_listview_title.setText(AllConstants.my_history[tc]);

                // Each stored entry is split at its first "=": the part after it plus the language
                // suffix becomes the row title, the part before it the second field, so every
                // entry must contain "=".
                AskWhatHistory[] pa2 = new AskWhatHistory[dmh.selectAll().size()];
                for (int i = 0; i < pa2.length; i++) {
                    String tmpawhhistory ="";
                        tmpawhhistory=(tc==0)?dmh.selectAll().get(i).substring(dmh.selectAll().get(i).indexOf("=")+1)
                            + "签":dmh.selectAll().get(i).substring(dmh.selectAll().get(i).indexOf("=")+1)
                            + "籤";
                    pa2[i] = new AskWhatHistory(tmpawhhistory,dmh.selectAll().get(i).substring(0,dmh.selectAll().get(i).indexOf("=")));

                    Log.d("Kai check:",dmh.selectAll().get(i));
                }
                // -----------------
                AskWhatHistoryAdapter adapter2 = new AskWhatHistoryAdapter(this,
                        R.layout.ask_what_item_history, pa2, tc);
                lv_main_hist.setAdapter(adapter2);
                // -----------------
                lv_main_hist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int position, long l) {
                        // Recovers the stick number from the row title: the text between "第" and
                        // the final suffix character is parsed and 1 subtracted. A title such as
                        // "第12籤" gives substring(1, 3), "12", so WhichStick becomes 11, the same
                        // zero-based index the stick list uses.
                        TextView title = (TextView) view.findViewById(R.id.txtTitle);
                        String text1 = title.getText().toString();
                        Log.d("Kai check1:",text1);
                        Log.d("Kai check1:", text1.substring(text1.indexOf("第")+1,text1.length()-1));
                        WhichStick = Integer.parseInt(text1.substring(text1.indexOf("第")+1,text1.length()-1)) -1;
                        Intent intent = new Intent(MainActivity.this, btn_tc01Activity.class);
                        intent.putExtra("NumberChosen", WhichStick);
                        intent.putExtra("LangChosen", tc);
                        startActivity(intent);
                    }
                });
                break;
            // Shows the dialog that leads to the paid edition listing.
            case R.id.imageButton5:
                AlertUpgrade(view);
                break;
            // The audio page: ShowHideMainMenuItems hides the media buttons on every call, so play
            // and stop are shown and enabled only after that call.
            case R.id.imageButton6:
                WhichScreen = 1;
                ShowHideMainMenuItems(false);
                rl_main_text.setVisibility(RelativeLayout.VISIBLE);
                media_play.setVisibility(ImageButton.VISIBLE);
                media_play.setClickable(true);
                media_stop.setVisibility(ImageButton.VISIBLE);
                media_stop.setClickable(true);

                if(tc==1){
                    LoadText_rl_main(R.string.btn_tc07_WishSpell_title,R.string.btn_tc07_WishSpell,"bg_temple");
                }else{
                    LoadText_rl_main(R.string.btn_sc07_WishSpell_title,R.string.btn_sc07_WishSpell,"bg_temple");
                }
                break;
            // The two pages below differ only in strings and background.
            case R.id.imageButton7:
                WhichScreen = 1;
                ShowHideMainMenuItems(false);
                rl_main_text.setVisibility(RelativeLayout.VISIBLE);

                if(tc==1){
                    LoadText_rl_main(R.string.btn_tc08_BorrowMoney_title,R.string.btn_tc08_BorrowMoney,"bg_borrow_money");
                }else{
                    LoadText_rl_main(R.string.btn_sc08_BorrowMoney_title,R.string.btn_sc08_BorrowMoney,"bg_borrow_money");
                }
                break;
            case R.id.imageButton8:
                WhichScreen =1;
                ShowHideMainMenuItems(false);
                rl_main_text.setVisibility(RelativeLayout.VISIBLE);

                if(tc==1){
                    LoadText_rl_main(R.string.btn_tc08_spell_title,R.string.btn_tc08_spell,"sq_btn");
                }else{
                    LoadText_rl_main(R.string.btn_sc08_spell_title,R.string.btn_sc08_spell,"sq_btn");
                }
                break;
            // Rating needs a network; offline the no-internet alert appears instead.
            case R.id.imageButton9:
                if(isNetworkAvailable()) {
                    int titleid, contentid, yesid, noid;
                    if (tc == 1) {
                        titleid = R.string.ic_dialog_ratetitle_tc;
                        contentid = R.string.ic_dialog_rate_tc;
                        yesid = R.string.rate_now_tc;
                        noid = R.string.rate_later_tc;
                    } else {
                        titleid = R.string.ic_dialog_ratetitle_sc;
                        contentid = R.string.ic_dialog_rate_sc;
                        yesid = R.string.rate_now_sc;
                        noid = R.string.rate_later_sc;
                    }
                    new MaterialDialog.Builder(this)
                            .title(titleid)
                            .content(contentid)
                            .positiveText(yesid)
                            .iconRes(R.drawable.gold_5_star_75x120)
                            .negativeText(noid)
                            .titleColorRes(R.color.red)
                            .contentColor(Color.WHITE)
                            .dividerColorRes(R.color.purple)
                            .backgroundColorRes(R.color.material_blue_grey_800)
                            .positiveColorRes( R.color.yellow)
                            .neutralColorRes(R.color.red)
                            .negativeColorRes(R.color.yellow)
                            .widgetColorRes(R.color.red)
                            .buttonRippleColorRes(R.color.red)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    try {
                                        // Opens this app's own listing, with the web store page as
                                        // fallback.
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=com.elvemex.guanyin2014_100")));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("http://play.google.com/store/apps/details?id=com.elvemex.guanyin2014_100")));
                                    }
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                }
                            })
                            .show();
                }else{
                    AlertNoInternet();
                }
                break;
        }
        // Logs free memory after every click.
        CheckCurrentMemory();
        CheckCurrentMemory();
    }

    /**
     * The background is looked up by drawable name at runtime; getIdentifier returns 0 for an
     * unknown name, and setBackgroundResource(0) clears the background. The scroll view returns to
     * the top so each page opens at its start.
     */
    public void LoadText_rl_main(int titleResource,int detailsResource,String MyBackground) {
        int imageResource;
        imageResource = getResources().getIdentifier(MyBackground ,"drawable", this.getPackageName());
        rl_main_bg.setBackgroundResource(imageResource);
        tv_main_text_detail.setText(detailsResource);
        tv_main_text_title.setText(titleResource);
        sv_main_text.smoothScrollTo(0, 0);
    }

    /**
     * true shows the menu buttons, the web view and the disclaimer/language row and hides the text
     * panel; false hides them but leaves showing the text panel to the caller. Either way the
     * media buttons end up hidden, and the menu buttons are clickable exactly when the menu shows.
     */
    public void ShowHideMainMenuItems(Boolean showstatus) {
        if (showstatus) {
            rl_disclaim_lang_btns.setVisibility(RelativeLayout.VISIBLE);
            wv.setVisibility(WebView.VISIBLE);
            rl_menu_btns.setVisibility(RelativeLayout.VISIBLE);
            rl_main_text.setVisibility(RelativeLayout.INVISIBLE);
        } else {
            rl_disclaim_lang_btns.setVisibility(RelativeLayout.INVISIBLE);
            wv.setVisibility(WebView.INVISIBLE);
            rl_menu_btns.setVisibility(RelativeLayout.INVISIBLE);
        }
        // The text close button can be pressed only while the menu is hidden.
        ib_main_text_close.setClickable(!showstatus);
        media_play.setClickable(false);
        media_play.setVisibility(ImageButton.INVISIBLE);
        media_stop.setClickable(false);
        media_stop.setVisibility(ImageButton.INVISIBLE);
        ib_01.setClickable(showstatus);
        ib_02.setClickable(showstatus);
        ib_03.setClickable(showstatus);
        ib_04.setClickable(showstatus);
        ib_05.setClickable(showstatus);
        ib_06.setClickable(showstatus);
        ib_07.setClickable(showstatus);
        ib_08.setClickable(showstatus);
        ib_09.setClickable(showstatus);
        ib_9personalty.setClickable(showstatus);
        ib_chekung.setClickable(showstatus);
        ib_guanyin.setClickable(showstatus);
        ib_disclaim.setClickable(showstatus);
        ib_wongtaisin.setClickable(showstatus);
        ib_sc.setClickable(showstatus);
        ib_tc.setClickable(showstatus);
    }

    /**
     * Same contract for the list overlay; when hiding the menu, lv picks which list and which
     * extra buttons appear, compared by reference with lv_main.
     */
    public void ShowHideMainMenuItems_ListView(Boolean showstatus,ListView lv) {
        if (showstatus) {
            rl_disclaim_lang_btns.setVisibility(RelativeLayout.VISIBLE);
            wv.setVisibility(WebView.VISIBLE);
            rl_menu_btns.setVisibility(RelativeLayout.VISIBLE);
            rl_main_listview.setVisibility(RelativeLayout.INVISIBLE);
            lv_main_hist.setVisibility(ListView.INVISIBLE);
        } else {
            rl_disclaim_lang_btns.setVisibility(RelativeLayout.INVISIBLE);
            wv.setVisibility(WebView.INVISIBLE);
            rl_menu_btns.setVisibility(RelativeLayout.INVISIBLE);
            rl_main_listview.setVisibility(RelativeLayout.VISIBLE);
            // lv_main hides share and delete-all; any other list, here lv_main_hist, shows them.
            if(lv==lv_main){
                lv_main.setVisibility(ListView.VISIBLE);
                lv_main_hist.setVisibility(ListView.INVISIBLE);
                ib_del_all.setVisibility(ImageButton.INVISIBLE);
                ib_share_history.setVisibility(ImageButton.INVISIBLE);
            }else{
                lv_main.setVisibility(ListView.INVISIBLE);
                lv_main_hist.setVisibility(ListView.VISIBLE);
                ib_del_all.setVisibility(ImageButton.VISIBLE);
                ib_share_history.setVisibility(ImageButton.VISIBLE);
            }
        }
        ib_main_listview_close.setClickable(!showstatus);
        media_play.setClickable(false);
        media_play.setVisibility(ImageButton.INVISIBLE);
        media_stop.setClickable(false);
        media_stop.setVisibility(ImageButton.INVISIBLE);
        ib_01.setClickable(showstatus);
        ib_02.setClickable(showstatus);
        ib_03.setClickable(showstatus);
        ib_04.setClickable(showstatus);
        ib_05.setClickable(showstatus);
        ib_06.setClickable(showstatus);
        ib_07.setClickable(showstatus);
        ib_08.setClickable(showstatus);
        ib_09.setClickable(showstatus);
        ib_9personalty.setClickable(showstatus);
        ib_chekung.setClickable(showstatus);
        ib_guanyin.setClickable(showstatus);
        ib_disclaim.setClickable(showstatus);
        ib_wongtaisin.setClickable(showstatus);
        ib_sc.setClickable(showstatus);
        ib_tc.setClickable(showstatus);
    }

    /**
     * Tries the market: URI first and falls back to the web store page when no app can handle it;
     * offline it shows the no-internet alert and opens nothing.
     */
    public void GoToGooglePlay(String appName) {
        if(isNetworkAvailable()) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + appName)));
            }
        }else{
            AlertNoInternet();
        }
    }

    // The argument becomes the current tc field, and the labels follow it.
    public void SwitchLang(int lang) {
        tc = lang;
        // Only 0 takes the simplified branch; every other value gets the traditional labels.
        if (tc == 0) {
            tv_1.setText(R.string.btn_sc01_title);
            tv_2.setText(R.string.btn_sc02_title);
            tv_3.setText(R.string.btn_sc03_title);
            tv_4.setText(R.string.btn_sc04_title);
            tv_5.setText(R.string.btn_sc05_title);
            tv_6.setText(R.string.btn_sc06_title);
            tv_7.setText(R.string.btn_sc07_title);
            tv_8.setText(R.string.btn_sc08_title);
            tv_9.setText(R.string.btn_sc09_title);
            ma_1.setText(R.string.ma_chekung_sc);
            ma_2.setText(R.string.ma_ninepersonalty_sc);
            ma_3.setText(R.string.ma_guanyin_sc);
            ma_4.setText(R.string.ma_zhuge_sc);
            tv_support.setText(R.string.moreappstitle_sc);
            tv_disclaim.setText(R.string.Disclaimer_sc);
        } else {
            tv_1.setText(R.string.btn_tc01_title);
            tv_2.setText(R.string.btn_tc02_title);
            tv_3.setText(R.string.btn_tc03_title);
            tv_4.setText(R.string.btn_tc04_title);
            tv_5.setText(R.string.btn_tc05_title);
            tv_6.setText(R.string.btn_tc06_title);
            tv_7.setText(R.string.btn_tc07_title);
            tv_8.setText(R.string.btn_tc08_title);
            tv_9.setText(R.string.btn_tc09_title);
            ma_1.setText(R.string.ma_chekung_tc);
            ma_2.setText(R.string.ma_ninepersonalty_tc);
            ma_3.setText(R.string.ma_guanyin_tc);
            ma_4.setText(R.string.ma_zhuge_tc);
            tv_support.setText(R.string.moreappstitle_tc);
            tv_disclaim.setText(R.string.Disclaimer_tc);
        }
    }

    /**
     * Binds the views and stores the rest of the activity reads and sets this activity as the
     * click listener of each button bound here, so those clicks end in onClick. The counter row is
     * loaded before any view lookup, and the media player and seek bar are prepared last.
     */
    public void init_objects() {
        ib_share_history = (ImageButton) findViewById(R.id.ib_share_history);
        ib_share_history.setOnClickListener(this);

        ib_del_all = (ImageButton) findViewById(R.id.ib_del_all);
        ib_del_all.setOnClickListener(this);

        dmh= new DataManipulatorHistory(this);

        cc = this;
        dm = new DataManipulator(this);
        dmbtn = new DataManipulatorBTN(this);
        // Row counts come back as strings and are parsed here.
        RecCount = Integer.valueOf(dm.selectAll());
        RecCountBTN = Integer.valueOf(dmbtn.selectAll());
        // get_phone_android_id also copies the id into AllConstants.phone_id.
        oldplayer.set_device_id(get_phone_android_id());
        // No row yet means first run: twenty zero counters are written as row "1" together with
        // oldplayer's current server id. Otherwise the saved counters and server id replace
        // oldplayer's.
        if (RecCountBTN == 0) {
            oldplayer.set_remark01("0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;");
            dmbtn.insert("1", oldplayer.get_remark01(), oldplayer.get_user_id_server());
        } else {
            oldplayer.set_remark01(dmbtn.select_remark01("1"));
            oldplayer.set_user_id_server(dmbtn.select_server_id("1"));
            Log.d("Kai check:", "remark01:" + oldplayer.get_remark01() +", server_id:" + oldplayer.get_user_id_server());
        }
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        tv_appstatus = (TextView) findViewById(R.id.tv_appstatus);
        // The status label stays hidden, though CheckUpgrade and the rating dialogs still write to
        // it.
        tv_appstatus.setVisibility(TextView.INVISIBLE);

        ib_01 = (ImageButton) findViewById(R.id.imageButton1);
        ib_01.setOnClickListener(this);
        ib_02 = (ImageButton) findViewById(R.id.imageButton2);
        ib_02.setOnClickListener(this);
        ib_03 = (ImageButton) findViewById(R.id.imageButton3);
        ib_03.setOnClickListener(this);
        ib_04 = (ImageButton) findViewById(R.id.imageButton4);
        ib_04.setOnClickListener(this);
        ib_05 = (ImageButton) findViewById(R.id.imageButton5);
        ib_05.setOnClickListener(this);
        ib_06 = (ImageButton) findViewById(R.id.imageButton6);
        ib_06.setOnClickListener(this);
        ib_07 = (ImageButton) findViewById(R.id.imageButton7);
        ib_07.setOnClickListener(this);
        ib_08 = (ImageButton) findViewById(R.id.imageButton8);
        ib_08.setOnClickListener(this);
        ib_09 = (ImageButton) findViewById(R.id.imageButton9);
        ib_09.setOnClickListener(this);
        ib_sc = (ImageButton) findViewById(R.id.ib_sc);
        ib_sc.setOnClickListener(this);
        ib_tc = (ImageButton) findViewById(R.id.ib_tc);
        ib_tc.setOnClickListener(this);
        //---------Buttons---------
        ib_wongtaisin = (ImageButton) findViewById(R.id.ib_guanyin);
        ib_wongtaisin.setOnClickListener(this);
        ib_zhuge = (ImageButton) findViewById(R.id.ib_zhuge);
        ib_zhuge.setOnClickListener(this);
        ib_chekung = (ImageButton) findViewById(R.id.ib_chekung);
        ib_chekung.setOnClickListener(this);
        ib_9personalty = (ImageButton) findViewById(R.id.ib_ninepersonalty);
        ib_9personalty.setOnClickListener(this);
        ib_guanyin = (ImageButton) findViewById(R.id.ib_guanyin);
        ib_guanyin.setOnClickListener(this);
        ib_disclaim = (ImageButton) findViewById(R.id.ib_disclaim);
        ib_disclaim.setOnClickListener(this);

        //---------TextViews---------------
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        tv_7 = (TextView) findViewById(R.id.tv_7);
        tv_8 = (TextView) findViewById(R.id.tv_8);
        tv_9 = (TextView) findViewById(R.id.tv_9);
        ma_1 = (TextView) findViewById(R.id.tv_ma_ck);
        ma_2 = (TextView) findViewById(R.id.tv_ma_nine);
        ma_3 = (TextView) findViewById(R.id.tv_ma_gy);
        ma_4 = (TextView) findViewById(R.id.tv_ma_zhuge);
        tv_support = (TextView) findViewById(R.id.tv_support);
        tv_disclaim = (TextView) findViewById(R.id.tv_disclaim);
        //---------LinearLayout-------------
        ll_row3 = (LinearLayout) findViewById(R.id.ll_row3);
        ll_row3.setVisibility(LinearLayout.VISIBLE);
        //---------Relative Layout---------------
        rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
        // Starting layout: background and menu shown; loading panel, disclaimer/language row,
        // more-apps area and both overlays hidden. onCreate later reveals the disclaimer/language
        // row through ShowHideMainMenuItems(true).
        rl_loading.setVisibility(RelativeLayout.INVISIBLE);
        rl_main_bg = (RelativeLayout) findViewById(R.id.rl_main_bg);
        rl_main_bg.setVisibility(RelativeLayout.VISIBLE);
        int imageResource2 = getResources().getIdentifier("bg_temple",
                "drawable", this.getPackageName());
        rl_main_bg.setBackgroundResource(imageResource2);
        rl_menu_btns = (RelativeLayout) findViewById(R.id.rl_menu_btns);
        rl_menu_btns.setVisibility(RelativeLayout.VISIBLE);
        rl_disclaim_lang_btns = (RelativeLayout) findViewById(R.id.rl_disclaim_lang_btns);
        rl_disclaim_lang_btns.setVisibility(RelativeLayout.INVISIBLE);
        rl_more_apps = (RelativeLayout) findViewById(R.id.rl_more_apps);
        rl_more_apps.setVisibility(RelativeLayout.INVISIBLE);

        //---------Web View---------------
        wv = (WebView) findViewById(R.id.wv);
        //---------Text Display Layout--------------
        rl_main_text = (RelativeLayout) findViewById(R.id.rl_main_text);
        rl_main_text.setVisibility(RelativeLayout.INVISIBLE);
        rl_main_listview = (RelativeLayout) findViewById(R.id.rl_main_listview);
        rl_main_listview.setVisibility(RelativeLayout.INVISIBLE);
        iv_main_text_bg = (ImageView) findViewById(R.id.iv_main_text_bg);
        ib_main_text_close = (ImageButton) findViewById(R.id.ib_main_text_close);
        // Both close buttons start disabled; the show/hide helpers enable them when an overlay
        // opens.
        ib_main_text_close.setClickable(false);
        ib_main_text_close.setOnClickListener(this);
        ib_main_listview_close = (ImageButton) findViewById(R.id.ib_main_listview_close);
        ib_main_listview_close.setClickable(false);
        ib_main_listview_close.setOnClickListener(this);
        tv_main_text_title = (TextView) findViewById(R.id.tv_main_text_title);
        tv_main_listview_title = (TextView) findViewById(R.id.tv_main_listview_title);
        tv_main_text_detail = (TextView) findViewById(R.id.tv_main_text_detail);
        sv_main_text = (ScrollView) findViewById(R.id.sv_main_text);
        lv_main= (ListView)findViewById(R.id.lv_main);
        lv_main_hist= (ListView)findViewById(R.id.lv_main_hist);

        dialog = new ProgressDialog(cc, R.style.MyTheme);
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // MediaPlayer.create returns a prepared player, so getDuration is valid here; using that
        // duration as the seek bar max lets progress be set straight from positions in
        // milliseconds.
        mediaPlayer = MediaPlayer.create(cc, R.raw.guanyin);
        finalTime = mediaPlayer.getDuration();
        seekbar = (SeekBar) findViewById(R.id.seekBar);
        seekbar.setVisibility(SeekBar.INVISIBLE);
        seekbar.setMax((int) finalTime);
        seekbar.setClickable(true);
        media_play = (ImageButton) findViewById(R.id.ib_play);
        media_play.setOnClickListener(this);
        // The media buttons start disabled until the audio page enables them.
        media_play.setClickable(false);
        media_stop = (ImageButton) findViewById(R.id.ib_stop);
        media_stop.setOnClickListener(this);
        media_stop.setClickable(false);
        // Kept for KeepScreenOn.
        pm = (PowerManager) cc.getSystemService(Context.POWER_SERVICE);
    }

    /**
     * Debug logging only: availMem is in bytes and divided by 1048576 for megabytes, so 536870912
     * bytes logs "512MB".
     */
    public void CheckCurrentMemory() {
        ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
        android.app.ActivityManager am = (android.app.ActivityManager) this
                .getSystemService(ACTIVITY_SERVICE);
        am.getMemoryInfo(mi);
        Log.d("===== Kai: ", String.valueOf(mi.availMem / 1048576L) + "MB");
    }

    private Boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        // A network that is still connecting counts as available; no active network means none.
        return activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * The message text is inline and only the button label comes from resources; the button just
     * closes the dialog.
     */
    public void AlertNoInternet() {
        int whichbtn;
        String msg;
        if (tc == 1) {
            whichbtn = R.string.yes_tc;
            msg="此功能需要互聯網連線，請啟動wifi或數據連線後，再嘗試。";
        } else {
            whichbtn = R.string.yes_sc;
            msg="此功能需要互联网连线，请启动wifi或数据连线后，再尝试。";
        }
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.app_name)
                .setMessage(msg)
                .setPositiveButton(whichbtn,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }
                        }).show();

    }

    /**
     * Same check as CheckUpgrade against dmbj, refreshing RecCountBJ without touching the status
     * label.
     */
    public boolean CheckDownloadBj() {
        if ((RecCountBJ = Integer.valueOf(dmbj.selectAll())) == 0) {
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a new banner on each resume and keeps row 3 of the menu visible.
        init_AdView();
        ll_row3.setVisibility(LinearLayout.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // The updater must stop before release, or its next tick would query a released player.
        durationHandler.removeCallbacks(updateSeekBarTime);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    // A player that has not been started yet cannot be paused.
    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * With finalTime 60000 and timeElapsed 57000 the step to 59000 is taken; from 59000 the step
     * would reach 61000, past the end, so nothing happens.
     */
    public void forward() {
        // check if we can go forward by forwardTime before the song
        // ends

        if ((timeElapsed + forwardTime) <= finalTime) {
            // timeElapsed is advanced here, and the updater overwrites it with the real position
            // on its next tick.
            timeElapsed = timeElapsed + forwardTime;

            mediaPlayer.seekTo((int) timeElapsed);
        }

    }

    public void rewind() {
            // Only moves to the start; timeElapsed catches up on the next updater tick.
            mediaPlayer.seekTo(0);

    }

    public void play() {
        // Looping restarts the track by itself, so the seek bar wraps back to 0 at the end instead
        // of stopping.
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        timeElapsed = mediaPlayer.getCurrentPosition();
        seekbar.setProgress((int) timeElapsed);
        // The first updater run comes 100 ms after start.
        durationHandler.postDelayed(updateSeekBarTime, 100);
    }

    // handler to change seekBarTime
    private Runnable updateSeekBarTime = new Runnable() {
        // Reposts itself every 100 ms for the life of the activity, also while the track is
        // paused, until onDestroy removes it.
        public void run() {
            //get current position
            timeElapsed = mediaPlayer.getCurrentPosition();
            //set seekbar progress
            seekbar.setProgress((int) timeElapsed);
            //repeat again in 100 milliseconds
            durationHandler.postDelayed(this, 100);
        }
    };

    public void KeepScreenOn() {
        // Set wakelock to keep the screen on
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        // SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed, and acquire() here sets no
        // timeout.
        mWakeLock.acquire();
    }

    public void show_rating_alert1(View v) {
        // The text is indexed by AllConstants.detected_lang rather than tc, so it follows the
        // detected system language even after the language buttons change tc.
        new MaterialDialog.Builder(this)
                .title(AllConstants.tv_mm_rating_text[AllConstants.detected_lang][0])
                .content(AllConstants.tv_mm_rating_text[AllConstants.detected_lang][1])
                .positiveText(AllConstants.tv_mm_rating_text[AllConstants.detected_lang][2])
                .iconRes(R.drawable.gold_star_resized)
                .negativeText(AllConstants.tv_mm_rating_text[AllConstants.detected_lang][3])
                .titleColorRes(R.color.red)
                .contentColor(Color.WHITE)
                .dividerColorRes(R.color.purple)
                .backgroundColorRes(R.color.material_blue_grey_800)
                .positiveColorRes( R.color.yellow)
                .neutralColorRes(R.color.red)
                .negativeColorRes(R.color.yellow)
                .widgetColorRes(R.color.red)
                .buttonRippleColorRes(R.color.red)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // With a network, marks oldplayer as rated, records the full edition in dm
                        // if not yet recorded, and then opens the store listing.
                        if(isNetworkAvailable()) {
                            oldplayer.set_user_rate("1");
                            upgraded = CheckUpgrade();
                            if (!upgraded) {
                                String rate = "1";
                                long id = dm.insert(rate, "rated");
                                tv_appstatus.setText("["+ String.valueOf(id) + "]");
                                tv_appstatus.setText("系統狀態:[完全版]");
                            }
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.elvemex.cj")));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=com.elvemex.cj")));
                            }
                        }else{
                            AlertNoInternet();
                        }

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .show();
    }

    /**
     * AsyncTask whose doInBackground only logs and returns null: onPreExecute disables the menu,
     * and onPostExecute hides the loading panel and restores the menu. Both UI callbacks run on
     * the main thread, so they may touch views.
     */
    class AddUpdatePlayer extends AsyncTask<String, String, String> {

        MCrypt mc = new MCrypt();
        protected Context applicationContext;
        ProgressDialog pDialog;
        int TIMEOUT_MILLISEC = 10000; // = 10 seconds
        String responseBody = null;
        String url = null;
        String j = null;
        int WhichURL;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("Kai check:","Enter onPreExecute");
            ShowHideMainMenuItems(false);
        }

        @Override
        protected String doInBackground(String... args) {
            Log.d("Kai check:", "Enter doInBackground");
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("Kai check:", "Enter onPostExecute");
            rl_loading.setVisibility(RelativeLayout.INVISIBLE);
            ShowHideMainMenuItems(true);
        }
    }

    /**
     * Reads the platform ANDROID_ID and also stores it in AllConstants.phone_id; on any exception
     * phone_id gets a fixed fallback while the returned value stays empty.
     */
    public String get_phone_android_id() {
        String android_id = "";
        try {
            android_id = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            AllConstants.phone_id = android_id;
        } catch (Exception e) {
            e.printStackTrace();
            AllConstants.phone_id = "000000";
        }
        return android_id;
    }

    /**
     * Opens AppDataSource and loads player 1 if it exists; otherwise creates it from AllConstants
     * defaults and literal starting values, including a 13-field counter string. Either way
     * oldplayer is replaced.
     */
    public void initSQLiteDB() {
        // Initiation for SQLite
        datasource = new AppDataSource(this);
        datasource.open();
        if (datasource.CheckPlayer(1L)) {
            // Load old data
            oldplayer = datasource.GetPlayer(1L);
        } else {
            oldplayer = datasource.createPlayer(get_phone_android_id(),
                    String.valueOf(AllConstants.default_current_player_level),
                    String.valueOf(AllConstants.default_current_player_level_progress),
                    String.valueOf(AllConstants.default_current_player_coh),
                    AllConstants.default_user_id_server,
                    String.valueOf(AllConstants.initial_user_rate),
                    String.valueOf(AllConstants.initial_next_rate_level),
                    "1", "0", "1", "player", "1", "0",
                    "0;0;0;0;0;0;0;0;0;0;0;0;0;", "0;0;", "0", "0", "0", "0",
                    "0", "0", "0", "0");
        }
    }

    public void initRemoteAccess() {
        Log.d("Kai check:", "Enter initRemoteAccess");
        if (isNetworkAvailable()) {
            // A server id equal to AllConstants.default_user_id_server, ignoring case, selects
            // task 1 and any other id task 2.
            if (oldplayer.get_user_id_server().equalsIgnoreCase(AllConstants.default_user_id_server)) {
                Log.d("Kai check:", "Enter initRemoteAccess task 1");
                WhatTask = 1;
            } else {
                Log.d("Kai check:", "Enter initRemoteAccess task 2");
                WhatTask = 2;
            }
            PerformRemoteAccess();
        }
    }

    public void PerformRemoteAccess() {
        try {
            Log.d("Kai check:", "Enter PerformRemoteAccess");
            // A new task object on each call, since an AsyncTask instance can execute only once;
            // any Throwable from starting it is dropped.
            new AddUpdatePlayer().execute();

        } catch (Throwable t) {
        }
    }

    /**
     * Result 0 selects simplified strings and 1 traditional. Only a system language of "zh"
     * together with a system locale whose country is CN (any case, with or without a script tag)
     * gives 0; "zh_TW", "zh_HK" and every non-Chinese locale give 1. The locale comes from the
     * system resources, not from the app's own configuration.
     */
    public void DetectLocale(){
        // The language comes from the JVM default locale and the country from the system
        // configuration, and both have to match for the simplified result.
        sDefSystemLanguage = Locale.getDefault().getLanguage();
        current = Resources.getSystem().getConfiguration().locale;
        AllConstants.detected_lang = (sDefSystemLanguage.equalsIgnoreCase("zh") && current.getCountry().equalsIgnoreCase("cn"))?0:1;
    }

    public void show_del_all_alert1(View v) {
        // Asks before wiping history; the dialog text follows AllConstants.detected_lang.
        new MaterialDialog.Builder(this)
                .title(AllConstants.tv_mm_del_all[AllConstants.detected_lang][0])
                .content(AllConstants.tv_mm_del_all[AllConstants.detected_lang][1])
                .positiveText(AllConstants.tv_mm_del_all[AllConstants.detected_lang][2])
                .iconRes(R.drawable.btn_trash)
                .negativeText(AllConstants.tv_mm_del_all[AllConstants.detected_lang][3])
                .titleColorRes(R.color.red)
                .contentColor(Color.WHITE)
                .dividerColorRes(R.color.purple)
                .backgroundColorRes(R.color.material_blue_grey_800)
                .positiveColorRes( R.color.yellow)
                .neutralColorRes(R.color.red)
                .negativeColorRes(R.color.yellow)
                .widgetColorRes(R.color.red)
                .buttonRippleColorRes(R.color.red)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        try {
                            // After deleting, the history list gets a new adapter sized from a
                            // fresh query, so it shows no rows once every entry is gone.
                            dmh.delete_all();
                            Log.d("Kai check:", "dmh.delete_all();");
                            AskWhatHistory[] pa2 = new AskWhatHistory[dmh.selectAll().size()];
                            Log.d("Kai check:", "AskWhatHistory[dmh.selectAll().size()]");
                            // -----------------
                            AskWhatHistoryAdapter adapter2 = new AskWhatHistoryAdapter(MainActivity.this, R.layout.ask_what_item_history, pa2, tc);
                            lv_main_hist.setAdapter(adapter2);
                        } catch (ActivityNotFoundException anfe) {
                            Log.d("Kai check:", "Error at dmh.DeleteAll()");
                        }

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .show();
    }

    public void AlertUpgrade(View view){
        // Text comes from AllConstants.dialog_box_content[tc], entries 0, 4, 2 and 3 for title,
        // content, positive and negative; the positive button opens the paid edition listing when
        // online, else the no-internet alert.
        new MaterialDialog.Builder(this)
                .title(AllConstants.dialog_box_content[tc][0])
                .content(AllConstants.dialog_box_content[tc][4])
                .positiveText(AllConstants.dialog_box_content[tc][2])
                .negativeText(AllConstants.dialog_box_content[tc][3])
                .iconRes(R.drawable.icon114x114_guanyin)
                .titleColorRes(R.color.yellow)
                .contentColor(Color.WHITE)
                .dividerColorRes(R.color.purple)
                .backgroundColorRes(R.color.dark_green_3)
                .positiveColorRes( R.color.yellow)
                .neutralColorRes(R.color.red)
                .negativeColorRes(R.color.yellow)
                .widgetColorRes(R.color.red)
                .buttonRippleColorRes(R.color.red)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if(isNetworkAvailable()) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.elvemex.guanyin_full_2020")));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=com.elvemex.guanyin_full_2020")));
                            }
                        }else{
                            AlertNoInternet();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .show();
    }
}
