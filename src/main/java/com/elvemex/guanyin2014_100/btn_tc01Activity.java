/*
 * Shows one numbered Guanyin fortune slip in traditional or simplified Chinese, using the slip
 * index and language flag passed as intent extras. The toolbar buttons all go to one onClick,
 * which swaps the detail text between parallel AllConstants arrays indexed by the same value and
 * then repaints the background from dw. Two of those buttons also show an interstitial ad, which
 * is loaded lazily through a callback that fills mInterstitialAd. Other buttons share the visible
 * text, or capture rl_details and save it as a private JPEG. The full or free status comes from
 * the record count of the DataManipulator and is shown in tv_appstatus; rating through
 * RecommendFreeUpgrade inserts a record that turns it to full.
 */
package com.elvemex.guanyin2014_100;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Implements View.OnClickListener so that the single onClick below handles every toolbar button
 * registered in onCreate.
 */
public class btn_tc01Activity extends Activity implements View.OnClickListener{
    /**
     * value is the zero-based slip index used to read every AllConstants array; tc is the language
     * flag, where 1 selects the traditional arrays and strings and any other value selects the
     * simplified ones.
     */
    int value,tc;
    TextView txtStatus,txtDetails;
    TextView NumberChosenTopTitle;
    DataManipulator dm;
    DataManipulatorBJ dmbj;
    /**
     * These counts start at 9, but onCreate replaces RecCount and RecCountBJ with the parsed
     * selectAll results before anything reads them.
     */
    int RecCount=9,RecCountBJ=9,RecCountThx=9;
    private AppDataSource datasource;
    private Player oldplayer;
    Button btn_thx;
    /**
     * Holds the result of the latest CheckUpgrade call: true when the dm count is nonzero.
     */
    Boolean upgraded;
    TextView tv_appstatus;
    Context cc;
    // for toolbar
    ImageButton  ib_01,ib_02,ib_03,ib_04,ib_05,ib_share,ib_fb_share;
    TextView tv_01,tv_02,tv_03,tv_04,tv_05,tv_thx;
    RelativeLayout rl_thx;
    // for screenshot share
    ImageView iv_wongtaisin_banner;
    /**
     * Name of the drawable that onClick applies to the background after each tap. It stays null
     * until a detail button or the delayed upgrade runnable sets it, so share and thanks taps
     * before then leave the background unchanged.
     */
    String dw =null;
    /**
     * Set by saveBitmap and read by loadImageFromStorage, so it is null until a screenshot has
     * been saved.
     */
    File imagePath;

    /**
     * Filled by the load callback and cleared by showInterstitial after one showing; null means no
     * ad is ready.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btn_tc01);
        cc=this;
        dm = new DataManipulator(this);
        dmbj = new DataManipulatorBJ(this);
        // selectAll returns a string, so Integer.valueOf throws NumberFormatException if that
        // string is not a plain integer.
        RecCount = Integer.valueOf(dm.selectAll());
        RecCountBJ = Integer.valueOf(dmbj.selectAll());
        //for status
        tv_appstatus = (TextView)findViewById(R.id.tv_appstatus);
        // Must come after tv_appstatus is bound, because CheckUpgrade writes the status label.
        upgraded = CheckUpgrade();
        //for Share
        iv_wongtaisin_banner = (ImageView) findViewById(R.id.iv_wongtaisin_banner);
        // The banner is made visible only for the instant takeScreenshot captures the details
        // layout.
        iv_wongtaisin_banner.setVisibility(View.INVISIBLE);
        //for toolbar//
        ib_01=(ImageButton)findViewById(R.id.ib_detail_01);
        ib_01.setOnClickListener(this);
        ib_02=(ImageButton)findViewById(R.id.ib_detail_02);
        ib_02.setOnClickListener(this);
        ib_03=(ImageButton)findViewById(R.id.ib_detail_03);
        ib_03.setOnClickListener(this);
        ib_04=(ImageButton)findViewById(R.id.ib_detail_04);
        ib_04.setOnClickListener(this);
        ib_05=(ImageButton)findViewById(R.id.ib_detail_05);
        ib_05.setOnClickListener(this);
        ib_share=(ImageButton)findViewById(R.id.ib_share);
        ib_share.setOnClickListener(this);
        ib_share.setVisibility(View.VISIBLE);
        ib_share.setClickable(true);
        ib_fb_share=(ImageButton)findViewById(R.id.ib_fb_share);
        ib_fb_share.setOnClickListener(this);
        // The screenshot-save button starts hidden and unclickable, and nothing in this class
        // makes it visible again.
        ib_fb_share.setVisibility(View.INVISIBLE);
        ib_fb_share.setClickable(false);
        tv_01=(TextView)findViewById(R.id.tv_detail_01);
        tv_02=(TextView)findViewById(R.id.tv_detail_02);
        tv_03=(TextView)findViewById(R.id.tv_detail_03);
        tv_04=(TextView)findViewById(R.id.tv_detail_04);
        tv_05=(TextView)findViewById(R.id.tv_detail_05);
        tv_thx=(TextView)findViewById(R.id.tv_thx);
        rl_thx=(RelativeLayout)findViewById(R.id.rl_thx);
        btn_thx=(Button)findViewById(R.id.btn_thx_ok);
        btn_thx.setOnClickListener(this);
        // The thanks overlay starts hidden; the delayed runnable in RecommendFreeUpgrade shows it
        // and btn_thx_ok hides it.
        rl_thx.setVisibility(View.INVISIBLE);
        //end for toolbar//
        Bundle extras =getIntent().getExtras();
        // The title and detail views are bound only inside this branch, so txtStatus and
        // txtDetails stay null when the intent carries no extras.
        if(extras !=null){
            value =extras.getInt("NumberChosen");
            tc =extras.getInt("LangChosen");
        NumberChosenTopTitle=(TextView)findViewById(R.id.NumberChosenTopTitle);
            txtStatus = (TextView)findViewById(R.id.NumberChosenTitle);
            txtDetails = (TextView)findViewById(R.id.NumberChosen);
            // The slip number shown is one-based: for example, value 0 gives the title 第1籤
            // followed by items6[0].
            if (tc==1){String title="第"+String.valueOf(value+1)+"籤 "+AllConstants.items6[value];
                txtStatus.setText(title);NumberChosenTopTitle.setText("觀音靈籤");
                tv_01.setText(R.string.btn1_tc01_title);tv_02.setText(R.string.btn1_tc02_title);
                tv_03.setText(R.string.btn1_tc03_title);tv_04.setText(R.string.btn1_tc04_title);
                tv_05.setText(R.string.btn1_tc05_title);}else{String title="第"+String.valueOf(value+1)+"签 "+AllConstants.items6SC[value];
                txtStatus.setText(title);NumberChosenTopTitle.setText("观音灵签");
                tv_01.setText(R.string.btn1_sc01_title);tv_02.setText(R.string.btn1_sc02_title);
                tv_03.setText(R.string.btn1_sc03_title);tv_04.setText(R.string.btn1_sc04_title);
                tv_05.setText(R.string.btn1_sc05_title);}
            // The first screen shows the same text as the ib_detail_01 button: items1 and items2
            // joined by a blank line.
            if (tc==1)
            {txtDetails.setText(AllConstants.items1[value]+"\n\n"+ AllConstants.items2[value]);}
            else{txtDetails.setText(AllConstants.items1SC[value]+"\n\n"+ AllConstants.items2SC[value]);}
            txtDetails.setGravity(Gravity.CENTER);
            // Lets long slip text scroll inside the TextView; onClick scrolls it back to the top
            // before each change.
            txtDetails.setMovementMethod(new ScrollingMovementMethod());
            // Only writes available memory to the log; no behaviour depends on it.
            CheckCurrentMemory();
        }
        // Runs outside the extras branch, so the banner ad loads even when no slip was passed.
        init_AdView();
    }
    public void init_AdView() {
        // The completion callback is empty, and the banner request below is sent without waiting
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * If no interstitial has loaded yet, this tap only starts a load and shows nothing. A later
     * tap shows the ad once onAdLoaded has set the field. An ad is shown only once, so the field is
     * then cleared and the tap after it starts a new load.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            mInterstitialAd = null;
        } else {
            loadInterstitial();
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    /**
     * Loading is asynchronous: the ad arrives later through onAdLoaded, which stores it for the
     * next showInterstitial call. The ad unit id is read from a string resource.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getResources().getString(R.string.admob_app_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("Kai", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("Kai:", loadAdError.getMessage());
                        // Clearing the field on failure means the next showInterstitial call
                        // starts a fresh load.
                        mInterstitialAd = null;
                    }
                });
    }


    /**
     * Re-reads the count on every call, so a record inserted by RecommendFreeUpgrade is seen at
     * once. It also rewrites the status label. For example, selectAll returning "0" sets the
     * free-version label and returns false, and "1" sets the full-version label and returns true.
     */
    public boolean CheckUpgrade(){
        RecCount = Integer.valueOf(dm.selectAll());
        if(RecCount!=0){
            tv_appstatus.setText("系統狀態:[完全版]");
            return true;
        }   else{
            tv_appstatus.setText("系統狀態:[免費版]");
            return false;

        }
    }
    /**
     * Uses the same nonzero-count rule on dmbj but, unlike CheckUpgrade, does not touch any view.
     */
    public boolean CheckDownloadBj(){
        RecCountBJ = Integer.valueOf(dmbj.selectAll());
        if(RecCountBJ!=0){
            return true;
        }   else{
            return false;

        }
    }
    /**
     * Picks the message and button string ids by tc, then builds a dialog. The positive button
     * opens the store page, marks the app as upgraded and later reveals the full text; the
     * negative button has a null listener, so it only dismisses the dialog.
     */
    public void RecommendFreeUpgrade(){
        int a,b,c;
        if (tc==1)
        {a=R.string.freeupgrademessage_tc;
        b=R.string.rate_now_tc;
        c=R.string.rate_later_tc;}
        else
        {
         a=R.string.freeupgrademessage_sc;
         b=R.string.rate_now_sc;
         c=R.string.rate_later_sc;
        }
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(R.string.freeupgradetitle)
                .setMessage(a)
                .setPositiveButton(b,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // open the store page, falling back to the web page
                                try {
                                    // The market scheme needs a store app; when no activity
                                    // handles it, ActivityNotFoundException sends the user to the
                                    // web URL instead.
                                    startActivity(
                                            new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.elvemex.guanyin2014_100")));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(
                                            new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=com.elvemex.guanyin2014_100")));
                            }
                                upgraded = CheckUpgrade();
                                if(!upgraded){
                                    // Inserting one record makes the dm count nonzero, so every
                                    // later CheckUpgrade returns true.
                                    long id = dm.insert("1","rated");
                                    tv_appstatus.setText("[" + String.valueOf(id) + "]");
                                    tv_appstatus.setText("系統狀態:[完全版]");
                                }
                                // After 3000 ms the thanks overlay appears and the details switch
                                // to the items7 text, the same content the ib_detail_05 button
                                // shows. The Handler posts to the looper of the thread that runs
                                // this dialog click.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (tc==1){tv_thx.setText(R.string.thx2_tc);}
                                        else{tv_thx.setText(R.string.thx2_sc);}
                                        rl_thx.setVisibility(View.VISIBLE);
                                        txtDetails.setGravity(Gravity.LEFT);
                                        dw="bg_2018oldpapers";
                                        if(tc==1){txtDetails.setText(AllConstants.items7[value]);}
                                        else{txtDetails.setText(AllConstants.items7SC[value]);}
                                    }
                                }, 3000);
                             }
                        })
                        .setNegativeButton(c,
                                null)
                        .show();
    }

    /* listener to the back key, finishes the activity */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes this activity directly and returns true, so the default back
        // handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
    /* end of listener to the back key */
    //for toolbar//
    @Override
    public void onClick(View v){
        // Scrolls back to the top so that the new section is not shown at the previous scroll
        // offset.
        txtDetails.scrollTo(0, 0);
        // After the switch, a non-null dw is looked up by name as a drawable in this package
        // through getIdentifier and set on iv_PinkPaper; every detail case sets the same name.
        switch (v.getId()) {
            case R.id.ib_detail_01:
                if (tc==1)
                {txtDetails.setText(AllConstants.items1[value]+"\n\n"+ AllConstants.items2[value]);}
                else
                {txtDetails.setText(AllConstants.items1SC[value]+"\n\n"+ AllConstants.items2SC[value]);}
                txtDetails.setGravity(Gravity.CENTER);
                dw="bg_2018oldpapers";
                break;
            case R.id.ib_detail_02:
                txtDetails.setGravity(Gravity.LEFT);
                dw="bg_2018oldpapers";
                if (tc==1)
                {txtDetails.setText(AllConstants.items5[value]);}
                else{txtDetails.setText(AllConstants.items5SC[value]);}
                break;
            case R.id.ib_detail_03:
                if (tc==1)
                {txtDetails.setText(AllConstants.items3[value]);}
                else{txtDetails.setText(AllConstants.items3SC[value]);}
                txtDetails.setGravity(Gravity.LEFT);
                dw="bg_2018oldpapers";
                break;
            case R.id.ib_detail_04:
                // On the first tap no ad is loaded yet, so this only starts a load, and the text
                // still changes right away.
                showInterstitial();
                if (tc==1)
                {txtDetails.setText(AllConstants.items4[value]);}
                else{txtDetails.setText(AllConstants.items4SC[value]);}
                txtDetails.setGravity(Gravity.CENTER_HORIZONTAL);
                dw="bg_2018oldpapers";
                break;
            case R.id.ib_detail_05:
                showInterstitial();
                // Refreshes the status label and the upgraded field; the items7 text below is
                // shown whatever the result.
                upgraded = CheckUpgrade();
                txtDetails.setGravity(Gravity.LEFT);
                dw="bg_2018oldpapers";
                if (tc==1)
                {txtDetails.setText(AllConstants.items7[value]);}
                else{txtDetails.setText(AllConstants.items7SC[value]);}
                break;
            case R.id.ib_fb_share:
                // Captures the details layout and writes it to the private screenshot file; the
                // result is not shared from here.
                saveBitmap(takeScreenshot());
                break;
            case R.id.ib_share:
                // The shared text is the slip title plus whichever section is showing now, with a
                // fixed heading line placed first.
                String txt=txtStatus.getText().toString();
                String txt2=txtDetails.getText().toString();
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "正宗觀音靈籤\n"+txt+"\n"+txt2);
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
                break;
            case R.id.btn_thx_ok:
                rl_thx.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }
        //===== for background image //=====
        if (dw!=null)
        {((ImageView)this.findViewById(R.id.iv_PinkPaper)).setImageResource(this.getResources().getIdentifier(dw, "drawable",this.getPackageName()));}
    }
    /**
     * Turning the drawing cache off and then on discards any earlier cache, so getDrawingCache
     * builds a new bitmap with the banner visible. The banner is hidden again right after the
     * capture.
     */
    public Bitmap takeScreenshot() {
        Log.d("Kai: ", "at takeScreenshot");
        iv_wongtaisin_banner.setVisibility(View.VISIBLE);
        final View rootView = findViewById(R.id.rl_details);
        rootView.setDrawingCacheEnabled(false);
        rootView.setDrawingCacheEnabled(true);
        Log.d("Kai: ", "end takeScreenshot");
        final Bitmap picBitmap = rootView.getDrawingCache();
        iv_wongtaisin_banner.setVisibility(View.INVISIBLE);
        return picBitmap;


    }

    /**
     * Writes the bitmap as a quality-100 JPEG named screenshot.jpg in the app-private imageDir
     * directory, replacing any earlier file. File errors are only logged, and the caller gets no
     * result.
     */
    public void saveBitmap(final Bitmap bitmap) {
        Log.d("Kai: ", "at saveBitmap");
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        imagePath = new File(directory, "screenshot.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Log.d("Kai: ", "at saveBitmap try");
        } catch (FileNotFoundException e) {
            Log.d("Kai: ", "at saveBitmap File Exception");
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.d("Kai: ", "at saveBitmap IO Exception");
            Log.e("GREC", e.getMessage(), e);
        }

    }

    /**
     * Decodes the file at imagePath. It returns null when the file is missing, after printing the
     * stack trace, and also when BitmapFactory cannot decode the file.
     */
    private Bitmap loadImageFromStorage() {
        Bitmap b=null;
        try {
            b = BitmapFactory.decodeStream(new FileInputStream(imagePath));
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        return b;
    }

    //for toolbar//
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Only passes the result to the superclass; this activity handles no request codes.
        super.onActivityResult(requestCode, responseCode, intent);
    }

    /**
     * Captures the whole window decor view rather than the details layout, and writes it to the
     * root of external storage. Catching Throwable means an OutOfMemoryError during the bitmap
     * copy is also swallowed, and the success toast then never shows.
     */
    public void ScreenCapture(){
        try {
            // image path on the external storage
            String mPath = Environment.getExternalStorageDirectory().toString() + "/screenshot.jpg";
            // create bitmap screen capture
             View v1 = getWindow().getDecorView().getRootView();
             v1.setDrawingCacheEnabled(true);
             // Copying the bitmap before the cache is turned off on the next line keeps it valid,
             // because turning the cache off releases the cached bitmap.
             Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
             v1.setDrawingCacheEnabled(false);
            File imageFile = new File(mPath);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            Toast.makeText(this,"pass ScreenCapture",Toast.LENGTH_LONG).show();
        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
        }
    }

    private void openScreenshot(File imageFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        startActivity(intent);
    }

    private void share(){
    }

    /**
     * Returns false when there is no active network at all, and otherwise whether that network is
     * connected or connecting.
     */
    private Boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void CheckCurrentMemory(){
        // availMem is in bytes and is divided by 1048576 (1024 × 1024) to log whole megabytes; for
        // example, 536870912 bytes logs as 512MB.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // log available memory in MB
        Log.d("===== Kai: ", String.valueOf(mi.availMem / 1048576L)+"MB");
    }


    /**
     * The data source must be opened before any query. Player 1 is loaded only when CheckPlayer
     * reports that it exists, so otherwise oldplayer keeps its earlier value.
     */
    public void initSQLiteDB() {
        // Datasource to handle all database communication
        datasource = new AppDataSource(this);
        datasource.open();
        if (datasource.CheckPlayer(1L)) {
            oldplayer = datasource.GetPlayer(1L);
        }

    }



}
