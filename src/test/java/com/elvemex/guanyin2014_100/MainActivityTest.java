/*
 * Drives MainActivity through Robolectric the way a user would and checks what the screen, the
 * started intents, the dialogs and the database show afterwards. The static helpers are shared
 * with Launcher and SticksTest: start and launch build the activity from a launcher intent, tap
 * clicks and then runs the main looper so posted work finishes before an assertion, and the dialog
 * and intent helpers read what the last action opened. Each test starts from a fresh application
 * and database, so counters and rated rows exist only when a test writes them.
 */
package com.elvemex.guanyin2014_100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void clipIsKnown() {
        // Gives every clip a 1000 ms duration and no preparation delay, since the shadow player
        // only accepts a data source it has media info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static ActivityController<MainActivity> start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start, post-create, resume and visible, so the menu is laid out and
        // shown when this returns.
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    static MainActivity launch() {
        return start().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Clicks often only queue work such as dialogs and posted updates; idling the main looper
        // runs it so the next assertion sees the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MaterialDialog materialDialog() {
        // Casts the latest dialog of any kind, so call this only right after an action that opens
        // a MaterialDialog; an AlertDialog there throws ClassCastException.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void yes(MaterialDialog dialog) {
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String startedUri(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls walk the
        // started intents in order, and a later null means nothing new was started.
        return shadowOf(activity).getNextStartedActivity().getData().toString();
    }

    static void networkDown(Context context) {
        // With no active network, getActiveNetworkInfo returns null for the rest of the test.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static int background(Activity activity) {
        // Returns the drawable resource id the menu background was created from, so tests can
        // compare it with R.drawable ids.
        return shadowOf(activity.findViewById(R.id.rl_main_bg).getBackground()).getCreatedFromResId();
    }

    static String counters() {
        // Reads the counters row under key "1" straight from the database, as MainActivity stored
        // it.
        return new DataManipulatorBTN(org.robolectric.RuntimeEnvironment.getApplication()).select_remark01("1");
    }

    @Test
    public void startsWithTheMenuInTraditionalChineseAndTheFreeVersion() {
        MainActivity main = launch();
        assertEquals("求籤", text(main, R.id.tv_1));
        assertEquals("評分", text(main, R.id.tv_9));
        assertEquals("免責聲明", text(main, R.id.tv_disclaim));
        assertEquals("更多程式", text(main, R.id.tv_support));
        assertEquals("諸葛", text(main, R.id.tv_ma_zhuge));
        // Without rated rows, the status line shows the free version.
        assertEquals("系統狀態:[免費版]", text(main, R.id.tv_appstatus));
        assertTrue(main.findViewById(R.id.rl_menu_btns).isShown());
        assertEquals("https://promo.example/apps/html/promote_gy.html",
                shadowOf((WebView) main.findViewById(R.id.wv)).getLastLoadedUrl());
        // A first launch stores twenty zero counters, each followed by ';'.
        assertEquals("0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;", counters());
    }

    @Test
    public void scriptButtonsRelabelTheMenu() {
        MainActivity main = launch();
        // ib_sc switches to simplified script and ib_tc switches back; the labels change at once,
        // with no restart.
        tap(main, R.id.ib_sc);
        assertEquals("求签", text(main, R.id.tv_1));
        assertEquals("更多程序", text(main, R.id.tv_support));
        assertEquals("免责声明", text(main, R.id.tv_disclaim));
        tap(main, R.id.ib_tc);
        assertEquals("求籤", text(main, R.id.tv_1));
        assertEquals("免責聲明", text(main, R.id.tv_disclaim));
    }

    @Test
    public void allSticksListsTheTitlesAndOpensTheTappedStick() {
        MainActivity main = launch();
        tap(main, R.id.imageButton2);
        android.widget.ListView list = main.findViewById(R.id.lv_main);
        // One row per stick, 100 in all.
        assertEquals(100, list.getAdapter().getCount());
        assertEquals("第1籤 籤名（第1籤）", list.getAdapter().getItem(0).toString());
        shadowOf(list).performItemClick(41);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(btn_tc01Activity.class.getName(), detail.getComponent().getClassName());
        // NumberChosen is the zero-based row, so row 41 opens stick 42; LangChosen 1 marks
        // traditional script.
        assertEquals(41, detail.getIntExtra("NumberChosen", -1));
        assertEquals(1, detail.getIntExtra("LangChosen", -1));

        tap(main, R.id.ib_main_listview_close);
        tap(main, R.id.ib_sc);
        tap(main, R.id.imageButton2);
        list = main.findViewById(R.id.lv_main);
        // After ib_sc, the titles and the LangChosen 0 below are in simplified script; the last
        // row, index 99, is stick 100.
        assertEquals("第100签 签名（第100签）", list.getAdapter().getItem(99).toString());
        shadowOf(list).performItemClick(99);
        detail = shadowOf(main).getNextStartedActivity();
        assertEquals(99, detail.getIntExtra("NumberChosen", -1));
        assertEquals(0, detail.getIntExtra("LangChosen", -1));
    }

    @Test
    public void textPanelsShowTitleTextAndBackgroundInTheCurrentScript() {
        MainActivity main = launch();
        tap(main, R.id.imageButton3);
        assertTrue(main.findViewById(R.id.rl_main_text).isShown());
        assertEquals("關於本程式", text(main, R.id.tv_main_text_title));
        assertEquals(main.getString(R.string.btn_tc03_AboutDetails), text(main, R.id.tv_main_text_detail));
        // Each panel also sets the menu background; the about panel uses bg_temple1.
        assertEquals(R.drawable.bg_temple1, background(main));
        tap(main, R.id.ib_main_text_close);
        // Switching script while the panel is closed makes its next opening use the simplified
        // title and text.
        tap(main, R.id.ib_sc);
        tap(main, R.id.imageButton3);
        assertEquals("关于本程序", text(main, R.id.tv_main_text_title));
        assertEquals(main.getString(R.string.btn_sc03_AboutDetails), text(main, R.id.tv_main_text_detail));
        tap(main, R.id.ib_main_text_close);
        tap(main, R.id.imageButton7);
        assertEquals("借库", text(main, R.id.tv_main_text_title));
        assertEquals(main.getString(R.string.btn_sc08_BorrowMoney), text(main, R.id.tv_main_text_detail));
        assertEquals(R.drawable.bg_borrow_money, background(main));
        tap(main, R.id.ib_main_text_close);
        tap(main, R.id.imageButton8);
        assertEquals("咒语", text(main, R.id.tv_main_text_title));
        assertEquals(R.drawable.sq_btn, background(main));
    }

    @Test
    public void wishSpellPlaysAndStopsItsClip() {
        ActivityController<MainActivity> screen = start();
        MainActivity main = screen.get();
        tap(main, R.id.imageButton6);
        assertEquals("許願咒", text(main, R.id.tv_main_text_title));
        assertEquals(main.getString(R.string.btn_tc07_WishSpell), text(main, R.id.tv_main_text_detail));
        assertTrue(main.findViewById(R.id.ib_play).isShown());
        // Read by reflection, since the test needs the activity's own player to check its state.
        MediaPlayer player = ReflectionHelpers.getField(main, "mediaPlayer");
        // As on a device, a call in the wrong state puts the player in its error state.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // A stop before any play must not put the player in the error state, or the play after it
        // would not start.
        tap(main, R.id.ib_stop);
        tap(main, R.id.ib_play);
        assertTrue(player.isPlaying());
        tap(main, R.id.ib_stop);
        assertFalse(player.isPlaying());
        // Stop also rewinds the clip to its start.
        assertEquals(0, player.getCurrentPosition());
        // Leaving the screen releases the clip and stops the seek bar updates.
        tap(main, R.id.ib_play);
        // Pausing, stopping and destroying the activity must release the player, which leaves it
        // in the END state.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        Handler seekBarUpdates = ReflectionHelpers.getField(main, "durationHandler");
        // No seek bar update may stay queued on the handler after destroy.
        assertFalse(seekBarUpdates.hasCallbacks(ReflectionHelpers.getField(main, "updateSeekBarTime")));
    }

    @Test
    public void upgradeAsksThenOpensTheFullVersionPage() {
        MainActivity main = launch();
        tap(main, R.id.imageButton5);
        assertEquals("升級完全版", materialDialog().getTitleView().getText().toString());
        // Confirming opens the store page of the full version.
        yes(materialDialog());
        assertEquals("market://details?id=com.elvemex.guanyin_full_2020", startedUri(main));
        networkDown(main);
        tap(main, R.id.imageButton5);
        // When offline, confirming starts nothing and shows an alert titled with the app name
        // instead.
        yes(materialDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("觀音靈籤", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void rateAsksThenOpensThisAppsPage() {
        MainActivity main = launch();
        tap(main, R.id.imageButton9);
        assertEquals("評分", materialDialog().getTitleView().getText().toString());
        yes(materialDialog());
        assertEquals("market://details?id=com.elvemex.guanyin2014_100", startedUri(main));
        networkDown(main);
        tap(main, R.id.imageButton9);
        // When offline, tapping rate is enough to show the connection message, with no
        // confirmation tapped.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("此功能需要互聯網連線"));
    }

    @Test
    public void moreAppsOpenTheirStorePages() {
        MainActivity main = launch();
        tap(main, R.id.ib_chekung);
        // Each store button starts its own intent at once, with no dialog; startedUri consumes it
        // before the next tap.
        assertEquals("market://details?id=com.elvemex.wongtaisin2014", startedUri(main));
        tap(main, R.id.ib_ninepersonalty);
        assertEquals("market://details?id=com.elvemex.ninepersonalty", startedUri(main));
        tap(main, R.id.ib_guanyin);
        assertEquals("market://details?id=com.elvemex.cj", startedUri(main));
        tap(main, R.id.ib_zhuge);
        assertEquals("market://details?id=com.elvemex.zhuge", startedUri(main));
        networkDown(main);
        tap(main, R.id.ib_zhuge);
        // When offline, the same button starts nothing and leaves an alert showing.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void disclaimerIsShownInTheCurrentScript() {
        MainActivity main = launch();
        tap(main, R.id.ib_disclaim);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("免責聲明", shadowOf(dialog).getTitle().toString());
        // The message comes from the traditional resource while ib_tc is active.
        assertEquals(main.getString(R.string.disclaim_details_tc), shadowOf(dialog).getMessage().toString());
        tap(main, R.id.ib_sc);
        tap(main, R.id.ib_disclaim);
        assertEquals("免责声明", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void closeButtonsAndBackReturnToTheMenuAndBackOnTheMenuAsksToQuit() {
        MainActivity main = launch();
        tap(main, R.id.imageButton3);
        tap(main, R.id.ib_main_text_close);
        // Each close button hides its panel and shows the menu again.
        assertTrue(main.findViewById(R.id.rl_menu_btns).isShown());
        assertFalse(main.findViewById(R.id.rl_main_text).isShown());
        tap(main, R.id.imageButton4);
        tap(main, R.id.ib_main_listview_close);
        assertTrue(main.findViewById(R.id.rl_menu_btns).isShown());
        assertFalse(main.findViewById(R.id.rl_main_listview).isShown());
        tap(main, R.id.imageButton2);
        // Back on an open list closes it, like the close button, and also restores the bg_temple
        // background.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.findViewById(R.id.rl_menu_btns).isShown());
        assertFalse(main.findViewById(R.id.rl_main_listview).isShown());
        assertEquals(R.drawable.bg_temple, background(main));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("離開", materialDialog().getTitleView().getText().toString());
        // Back on the menu only asks; the activity finishes after the positive button.
        assertFalse(main.isFinishing());
        yes(materialDialog());
        assertTrue(main.isFinishing());
    }

    @Test
    public void countedTapsAreStoredAndKeptAfterARestart() {
        MainActivity main = launch();
        tap(main, R.id.imageButton3);
        tap(main, R.id.ib_main_text_close);
        tap(main, R.id.imageButton3);
        // Two taps on imageButton3 raise the fifth counter to 2, and the one close tap raises the
        // nineteenth to 1; the rewritten value has no trailing ';'.
        assertEquals("0;0;0;0;2;0;0;0;0;0;0;0;0;0;0;0;0;0;1;0", counters());
        // A new launch reads the stored counters back, so the ib_sc tap adds to them: the twelfth
        // becomes 1.
        tap(launch(), R.id.ib_sc);
        assertEquals("0;0;0;0;2;0;0;0;0;0;0;1;0;0;0;0;0;0;1;0", counters());
    }

    @Test
    public void storedCountersAreKeptPaddedOrReset() {
        DataManipulatorBTN dmbtn = new DataManipulatorBTN(org.robolectric.RuntimeEnvironment.getApplication());
        dmbtn.insert("1", "1;2;3;4;5;6;7;8;9;10;11;12;13;14;15;16;17;18;19;20", "000000");
        tap(launch(), R.id.ib_sc);
        // Twenty stored values are kept as they are, and the ib_sc tap raises the twelfth from 12
        // to 13.
        assertEquals("1;2;3;4;5;6;7;8;9;10;11;13;13;14;15;16;17;18;19;20", counters());
        dmbtn.update_remark01("1", "1;1;1;1;1;1;1;1;1;1;1;1;1;");
        tap(launch(), R.id.ib_sc);
        // Thirteen values are padded with zeros to twenty before the twelfth is raised from 1 to
        // 2.
        assertEquals("1;1;1;1;1;1;1;1;1;1;1;2;1;0;0;0;0;0;0;0", counters());
        dmbtn.update_remark01("1", "5;5;5");
        tap(launch(), R.id.ib_sc);
        // Three values are dropped and replaced by twenty zeros, then the twelfth becomes 1.
        assertEquals("0;0;0;0;0;0;0;0;0;0;0;1;0;0;0;0;0;0;0;0", counters());
    }

    @Test
    public void checkUpgradeSaysFullOnceARatedRowExists() {
        new DataManipulator(org.robolectric.RuntimeEnvironment.getApplication()).insert("1", "rated");
        // Any rated row makes the status line show the full version at launch.
        assertEquals("系統狀態:[完全版]", text(launch(), R.id.tv_appstatus));
    }

    @Test
    public void detectLocaleGivesSimplifiedOnlyForMainlandChinese() {
        MainActivity main = launch();
        java.util.Locale before = java.util.Locale.getDefault();
        // The last tag is the locale the test started with, so the loop also restores it for later
        // tests.
        for (String tag : new String[]{"zh-CN", "zh-TW", "zh-HK", "en-US", before.toLanguageTag()}) {
            java.util.Locale locale = java.util.Locale.forLanguageTag(tag);
            java.util.Locale.setDefault(locale);
            // The system configuration's locale is set along with the default, so both carry the
            // tag under test.
            android.content.res.Resources.getSystem().getConfiguration().locale = locale;
            main.DetectLocale();
            // Only zh-CN gives 0; zh-TW, zh-HK and en-US all give 1, and the tag serves as the
            // failure message.
            assertEquals(tag, tag.equals("zh-CN") ? 0 : 1, AllConstants.detected_lang);
        }
    }
}
