/*
 * Holds the program's shared settings and bilingual text tables. Most fields are compile-time
 * constants, but is_win, detected_lang, default_game_option, app_name and phone_id are plain
 * mutable statics, so every class that touches them shares one global value. The static block runs
 * once, when the class loads, and fills the final arrays. Apart from the three-entry lang_ arrays,
 * these tables are indexed by script, with 0 for simplified and 1 for traditional Chinese. The
 * 100-stick tables items to items7 are made as numbered placeholders rather than real verse text.
 */
package com.elvemex.guanyin2014_100;

public class AllConstants {

    public static final String TAG_FRAGMENT = "TAG_FRAGMENT";


    // SCREEN WIDTH AND HEIGHT
    public static final int ScreenWidth = 720;
    public static final int ScreenHeight = 1920;
    // ANIMATION TIME
    public static final int Card_animation_time = 1000;
    public static final int CardAnimTime = 1000;


    // app internal variables
    public static final int max_card = 64;
    /**
     * Not final, so any class can change this flag, and every other reader sees the change.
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
     * Mutable, unlike the lang_ arrays it sits beside, so it can be reset at run time.
     */
    public static int detected_lang=1;
    // for loading , updating text (SC, TC, English)
    public static final String[] lang_loading_name = {"载入中","載入中","loading"};
    public static final String[] lang_tv_loading_name = {"更新中\n请稍等" ,"更新中\n請稍等", "Updating\nPlease wait"};

    public static String default_game_option = "2";
    /**
     * Nothing in this class assigns this array, so it stays null until other code sets it.
     */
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

    public static final String Internet_path = "http://apps.example/apps/guanyin/";


    /**
     * Mutable and starts empty, so any value it holds is set at run time.
     */
    public static String phone_id = "";

    static {
        // The taps counted in btn_freq: every id MainActivity listens to but ib_play and ib_stop.
        ib_mm_btn_id = new int[]{R.id.ib_share_history, R.id.ib_del_all, R.id.imageButton1,
                R.id.imageButton2, R.id.imageButton3, R.id.imageButton4, R.id.imageButton5,
                R.id.imageButton6, R.id.imageButton7, R.id.imageButton8, R.id.imageButton9,
                R.id.ib_sc, R.id.ib_tc, R.id.ib_guanyin, R.id.ib_zhuge, R.id.ib_chekung,
                R.id.ib_ninepersonalty, R.id.ib_disclaim, R.id.ib_main_text_close,
                R.id.ib_main_listview_close};
        ib_mm_btn_txt = new String[0][];
        ib_mm1_btn_txt = new String[0][];
        logo_loading = new String[0];
        // Indexed by tc (0 SC, 1 TC): title, second line, yes, no, message.
        dialog_box_content = new String[][]{
                {"升级完全版", "观音灵签完全版", "前往", "稍后", "完全版没有广告。现在前往下载吗？"},
                {"升級完全版", "觀音靈籤完全版", "前往", "稍後", "完全版沒有廣告。現在前往下載嗎？"}};
        // Indexed like the lang_ arrays (0 SC, 1 TC): title, message, yes, no.
        tv_mm_del_all = new String[][]{
                {"清除记录", "确定清除全部求签记录吗？", "是", "否"},
                {"清除記錄", "確定清除全部求籤記錄嗎？", "是", "否"}};
        // Rows follow the same order as tv_mm_del_all: title, message, yes, then no.
        tv_mm_rating_text = new String[][]{
                {"评分", "喜欢本程序吗？请给我们评分。", "立即评分", "稍后"},
                {"評分", "喜歡本程式嗎？請給我們評分。", "立即評分", "稍後"}};
        // One entry per script, with SC at index 0 and TC at index 1.
        my_history = new String[]{"求签记录", "求籤記錄"};
        // Each row holds the same six topics in the same order, so one topic index picks matching
        // words in either script.
        ask_what = new String[][]{
                {"事业", "财运", "姻缘", "健康", "家宅", "出行"},
                {"事業", "財運", "姻緣", "健康", "家宅", "出行"}};
        // The sticks' own texts are not here: each entry is a placeholder that names its stick
        // and its part (items1 to items7 in turn), in its script.
        String[] partsTC = {"籤詩", "解曰", "仙機", "典故", "聖意", "籤名", "詳解"};
        String[] partsSC = {"签诗", "解曰", "仙机", "典故", "圣意", "签名", "详解"};
        // The arrays are part-major, tc[part][stick], so each row is a whole part for all 100
        // sticks and can be handed out below as an itemsN array without copying.
        String[][] tc = new String[7][100], sc = new String[7][100];
        ListTitle[] titles = new ListTitle[100], titlesSC = new ListTitle[100];
        // Stick numbers shown to the user are i + 1, while array indexes start at 0. For example,
        // at i = 0 and part 5, tc[5][0] is "籤名（第1籤）", so titles[0] becomes "第1籤 籤名（第1籤）".
        for (int i = 0; i < 100; i++) {
            for (int part = 0; part < 7; part++) {
                tc[part][i] = partsTC[part] + "（第" + (i + 1) + "籤）";
                sc[part][i] = partsSC[part] + "（第" + (i + 1) + "签）";
            }
            // Each title reuses the stick-name part (index 5), the same strings that items6
            // exposes below.
            titles[i] = new ListTitle("第" + (i + 1) + "籤 " + tc[5][i]);
            titlesSC[i] = new ListTitle("第" + (i + 1) + "签 " + sc[5][i]);
        }
        // Only the references are final, so array elements can still be overwritten. The titles,
        // however, were built as finished strings, so a later change to items6 would not reach
        // them.
        items = titles;
        itemsSC = titlesSC;
        items1 = tc[0];
        items1SC = sc[0];
        items2 = tc[1];
        items2SC = sc[1];
        items3 = tc[2];
        items3SC = sc[2];
        items4 = tc[3];
        items4SC = sc[3];
        items5 = tc[4];
        items5SC = sc[4];
        items6 = tc[5];
        items6SC = sc[5];
        // Part 6 is the last of the seven parts, so items1 to items7 map one-to-one onto parts 0
        // to 6.
        items7 = tc[6];
        items7SC = sc[6];
    }

}
