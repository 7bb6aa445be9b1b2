package com.elvemex.guanyin2014_100;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void clipIsKnown() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static MainActivity launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startsWithTheMenuInTraditionalChineseAndTheFreeVersion() {
        MainActivity main = launch();
        assertEquals("求籤", text(main, R.id.tv_1));
        assertEquals("評分", text(main, R.id.tv_9));
        assertEquals("免責聲明", text(main, R.id.tv_disclaim));
        assertEquals("系統狀態:[免費版]", text(main, R.id.tv_appstatus));
    }
}
