/*
 * Follows draws and stick lists from the menu into btn_tc01Activity and checks its texts, tabs,
 * sharing and history. Robolectric does not start the activities an intent names, so follow takes
 * the last intent, checks its target and builds that screen from it. draw and fromList chain tap,
 * follow and an item click the way a user moves between screens. Stick numbers are read back from
 * NumberChosen, which is zero-based, hence the +1 in stick.
 */
package com.elvemex.guanyin2014_100;

import static com.elvemex.guanyin2014_100.MainActivityTest.launch;
import static com.elvemex.guanyin2014_100.MainActivityTest.materialDialog;
import static com.elvemex.guanyin2014_100.MainActivityTest.tap;
import static com.elvemex.guanyin2014_100.MainActivityTest.text;
import static com.elvemex.guanyin2014_100.MainActivityTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SticksTest {
    @Before
    public void clipIsKnown() {
        // Same 1000 ms clip entry as in MainActivityTest, since every launch here starts
        // MainActivity.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Follows the intent the app started last to the screen it opens. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() takes the new screen from create to resume with the captured intent, so its
        // extras are read as on a device.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Draws a stick for topic, from the menu, and returns the detail screen that opens. */
    static btn_tc01Activity draw(MainActivity main, int topic) {
        tap(main, R.id.imageButton1);
        btn_tc05Activity draw = follow(main, btn_tc05Activity.class);
        // The position indexes the topic list of the current script; in the texts below, 0 is 事業
        // and 2 is 姻缘.
        shadowOf((ListView) draw.findViewById(R.id.lv_ask_what)).performItemClick(topic);
        return follow(draw, btn_tc01Activity.class);
    }

    static btn_tc01Activity fromList(int row) {
        MainActivity main = launch();
        tap(main, R.id.imageButton2);
        shadowOf((ListView) main.findViewById(R.id.lv_main)).performItemClick(row);
        return follow(main, btn_tc01Activity.class);
    }

    static int stick(btn_tc01Activity detail) {
        return detail.getIntent().getIntExtra("NumberChosen", -1) + 1;
    }

    @Test
    public void drawWritesTheHistoryAndOpensTheDrawnStick() {
        MainActivity main = launch();
        btn_tc01Activity first = draw(main, 0);
        assertEquals(1, first.getIntent().getIntExtra("LangChosen", -1));
        // The draw is random, so the title is checked against the stick the intent carries rather
        // than a fixed number.
        assertTrue(text(first, R.id.NumberChosenTitle).startsWith("第" + stick(first) + "籤 "));
        tap(main, R.id.ib_sc);
        btn_tc01Activity second = draw(main, 2);
        assertTrue(text(second, R.id.NumberChosenTitle).startsWith("第" + stick(second) + "签 "));
        // The history stores the 1-based stick after the topic, in the script of the draw, oldest
        // first.
        assertEquals(Arrays.asList("事業=第" + stick(first), "姻缘=第" + stick(second)),
                new DataManipulatorHistory(main).selectAll());
    }

    @Test
    public void historyListsTheDrawsOpensOneSharesAndEmpties() {
        MainActivity main = launch();
        int first = stick(draw(main, 1)), second = stick(draw(main, 3));
        tap(main, R.id.imageButton4);
        ListView history = main.findViewById(R.id.lv_main_hist);
        assertTrue(history.isShown());
        assertEquals("求籤記錄", text(main, R.id.tv_main_listview_title));
        // Menu button 4 shows the history list with one row per draw.
        assertEquals(2, history.getAdapter().getCount());
        View row = history.getChildAt(0);
        // The row title reads 第N籤 for the stored 第N, with the topic in txtAskWhat.
        assertEquals("第" + first + "籤", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("財運", ((TextView) row.findViewById(R.id.txtAskWhat)).getText().toString());
        shadowOf(history).performItemClick(1);
        // Clicking row 1 opens the second draw, so rows follow the stored order.
        assertEquals(second, stick(follow(main, btn_tc01Activity.class)));

        tap(main, R.id.ib_share_history);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text starts with the title line and lists each draw as topic=第N籤, each
        // followed by a newline.
        assertEquals("求籤記錄\n財運=第" + first + "籤\n健康=第" + second + "籤\n",
                share.getStringExtra(Intent.EXTRA_TEXT));

        tap(main, R.id.ib_del_all);
        yes(materialDialog());
        // Confirming the delete empties both the shown list and the table.
        assertEquals(0, history.getAdapter().getCount());
        assertTrue(new DataManipulatorHistory(main).selectAll().isEmpty());
    }

    @Test
    public void historyTitleIsReadBackAsTheZeroBasedStick() {
        DataManipulatorHistory dmh = new DataManipulatorHistory(RuntimeEnvironment.getApplication());
        dmh.insert("健康=第12");
        dmh.insert("出行=第100");
        MainActivity main = launch();
        tap(main, R.id.ib_sc);
        tap(main, R.id.imageButton4);
        ListView history = main.findViewById(R.id.lv_main_hist);
        shadowOf(history).performItemClick(0);
        // A stored 第12 opens index 11 and 第100 opens 99, so two- and three-digit numbers are both
        // read back whole.
        assertEquals(11, shadowOf(main).getNextStartedActivity().getIntExtra("NumberChosen", -1));
        shadowOf(history).performItemClick(1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(99, detail.getIntExtra("NumberChosen", -1));
        // LangChosen follows the script active when the row is tapped, here simplified after
        // ib_sc.
        assertEquals(0, detail.getIntExtra("LangChosen", -1));
    }

    @Test
    public void detailShowsTheStickInTheChosenScript() {
        btn_tc01Activity detail = fromList(4);
        assertEquals("觀音靈籤", text(detail, R.id.NumberChosenTopTitle));
        // Row 4 is stick 5; its title and text come from that stick's entries in the traditional
        // script.
        assertEquals("第5籤 籤名（第5籤）", text(detail, R.id.NumberChosenTitle));
        // The first tab joins the poem and the explanation with a blank line.
        assertEquals("籤詩（第5籤）\n\n解曰（第5籤）", text(detail, R.id.NumberChosen));
        assertEquals("籤詩", text(detail, R.id.tv_detail_01));
        assertEquals("詳解", text(detail, R.id.tv_detail_05));
        assertEquals("系統狀態:[免費版]", text(detail, R.id.tv_appstatus));

        // A hand-built intent with NumberChosen 10 and LangChosen 0 opens stick 11 in simplified
        // script.
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), btn_tc01Activity.class)
                .putExtra("NumberChosen", 10).putExtra("LangChosen", 0);
        detail = Robolectric.buildActivity(btn_tc01Activity.class, toDetail).setup().get();
        assertEquals("观音灵签", text(detail, R.id.NumberChosenTopTitle));
        assertEquals("第11签 签名（第11签）", text(detail, R.id.NumberChosenTitle));
        assertEquals("签诗（第11签）\n\n解曰（第11签）", text(detail, R.id.NumberChosen));
        assertEquals("圣意", text(detail, R.id.tv_detail_02));
    }

    @Test
    public void tabsSwitchTheTextAndTheBackground() {
        btn_tc01Activity detail = fromList(7);
        ImageView paper = detail.findViewById(R.id.iv_PinkPaper);
        tap(detail, R.id.ib_detail_02);
        assertEquals("聖意（第8籤）", text(detail, R.id.NumberChosen));
        // Tab 2 swaps the paper background to bg_2018oldpapers.
        assertEquals(R.drawable.bg_2018oldpapers, shadowOf(paper.getDrawable()).getCreatedFromResId());
        tap(detail, R.id.ib_detail_03);
        assertEquals("仙機（第8籤）", text(detail, R.id.NumberChosen));
        // An interstitial that has loaded is shown once; the next tap asks for a new one.
        int[] shown = {0};
        // Replaces the activity's ad, by reflection, with one that only counts show calls.
        ReflectionHelpers.setField(detail, "mInterstitialAd", new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                shown[0]++;
            }
        });
        tap(detail, R.id.ib_detail_04);
        assertEquals("典故（第8籤）", text(detail, R.id.NumberChosen));
        tap(detail, R.id.ib_detail_05);
        assertEquals("詳解（第8籤）", text(detail, R.id.NumberChosen));
        // Tabs 4 and 5 together give one show, since the first use consumes the counting ad.
        assertEquals(1, shown[0]);
        // Tab 5 keeps the paper background set earlier.
        assertEquals(R.drawable.bg_2018oldpapers, shadowOf(paper.getDrawable()).getCreatedFromResId());
        tap(detail, R.id.ib_detail_01);
        // Returning to tab 1 restores the joined poem and explanation.
        assertEquals("籤詩（第8籤）\n\n解曰（第8籤）", text(detail, R.id.NumberChosen));
    }

    @Test
    public void shareSendsTheTitleAndTheTextShown() {
        btn_tc01Activity detail = fromList(2);
        tap(detail, R.id.ib_detail_03);
        tap(detail, R.id.ib_share);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the app title, the stick title and whatever tab text is showing, one
        // per line.
        assertEquals("正宗觀音靈籤\n第3籤 籤名（第3籤）\n仙機（第3籤）", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesTheDetailScreen() {
        btn_tc01Activity detail = fromList(0);
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back finishes the detail screen rather than asking, unlike back on the menu.
        assertTrue(detail.isFinishing());
    }
}
