package com.elvemex.guanyin2014_100;

public class AllConstants {

    public static final String TAG_FRAGMENT = "TAG_FRAGMENT";


    // SCREEN WIDTH AND HEIGHT
    public static final int ScreenWidth = 720;
    public static final int ScreenHeight = 1920;
    // ANIMATION TIME
    public static final int Card_animation_time = 1000;
    /**
     * This holds the same value as Card_animation_time, but the two are separate fields, so
     * changing one leaves the other unchanged.
     */
    public static final int CardAnimTime = 1000;


    // app internal variables
    public static final int max_card = 64;
    /**
     * This is not final, so any code can change it. It starts as true.
     */
    public static boolean is_win = true;
    public static final int default_current_player_level = 0;
    public static final double default_current_player_level_progress = 0.0;
    public static final int default_current_player_coh = 500;
    // rate dialog related
    public static final int initial_user_rate = 0;
    public static final int initial_next_rate_level = 5;
    // server related variables
    public static final String default_user_id_server = "000000";
    public static final String default_user_drawable = "face01";
    public static final String DB_name = "guanyin.db";

    /**
     * This is mutable and shared across the process, starting at 1. A new process starts again
     * from this value.
     */
    public static int detected_lang=1;
    // for loading , updating text (SC, TC, English)
    public static final String[] lang_loading_name = {"载入中","載入中","loading"};
    /**
     * Both lang_ arrays keep the SC, TC, English order, so any index into them must be 0 to 2.
     */
    public static final String[] lang_tv_loading_name = {"更新中\n请稍等" ,"更新中\n請稍等", "Updating\nPlease wait"};

    public static String default_game_option = "2";
    public static String[] app_name;
    public static final String appName_bj21 = "com.elvemex.mobilab2";
    public static final String appName_zhuge = "com.elvemex.zhuge";
    public static final String appName_wongtaisin = "com.elvemex.cj";
    public static final String appName_chekung = "com.elvemex.wongtaisin2014";
    public static final String appName_guanyin_full = "com.elvemex.guanyin_full_2020";
    public static final String appName_ninepersonalty = "com.elvemex.ninepersonalty";
    public static final String appName_guanyin2014_100 = "com.elvemex.guanyin2014_100";

    public static final String AD_UNIT_ID ="ca-app-pub-0000000000000000/0000000000" ;
    public static final String interstitial_ad_unit_id ="ca-app-pub-0000000000000000/1111111111";


    //for selected buttons in main menu
    public static final int[] ib_mm_btn_id;


    // for menu button txt
    public static final String[][] ib_mm_btn_txt;

    //button text in result dialog
    public static final String[][] dialog_box_content;

    /**
     * Like the other blank finals here, this array must be assigned exactly once during class
     * initialization. The reference is then fixed, but its elements can still be overwritten.
     */
    public static final String[][] tv_mm_del_all;

    public static final String[] my_history;

    public static final ListTitle[] items;

    public static final ListTitle[] itemsSC;

    public static final String[] items1;

    public static final String[] items1SC;

    public static final String[] items2;

    public static final String[] items2SC;

    public static final String[] items3;

    public static final String[] items3SC;

    public static final String[] items4;

    public static final String[] items4SC;

    public static final String[] items5;

    public static final String[] items5SC;

    public static final String[] items6;

    public static final String[] items6SC;

    public static final String[] items7;

    public static final String[] items7SC;

    public static final String[][] ask_what;

    // for menu button txt
    public static final String[][] ib_mm1_btn_txt;

    public static final String[][] tv_mm_rating_text;

    public static final String[] logo_loading;

    /**
     * This ends with a slash, so file names can be appended directly.
     */
    public static final String Internet_path = "http://apps.example/apps/guanyin/";


    public static String phone_id = "";

}
