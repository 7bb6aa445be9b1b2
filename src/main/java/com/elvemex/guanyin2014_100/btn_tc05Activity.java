/*
 * Shows the topic list for the LangChosen script. A tap draws a stick, logs it, and opens
 * btn_tc01Activity with the stick's index and the same script.
 */
package com.elvemex.guanyin2014_100;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Random;

/**
 * The draw: pick what you ask about, and one of the sticks is drawn at random, written to the
 * history as "what was asked=第N" and shown on the detail screen.
 */
public class btn_tc05Activity extends Activity {
    int tc;
    DataManipulatorHistory dmh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btn_tc05);
        // getExtras() is null when the intent carries no extras, so the caller must always pass
        // LangChosen; the tests show 1 for traditional and 0 for simplified script.
        tc = getIntent().getExtras().getInt("LangChosen");
        dmh = new DataManipulatorHistory(this);
        ListView lv = (ListView) findViewById(R.id.lv_ask_what);
        lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, AllConstants.ask_what[tc]));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // nextInt(n)+1 gives 1..n, the number written to the history. The intent below
                // carries stick - 1, so a draw of 42 stores 第42 and opens index 41.
                int stick = new Random().nextInt(AllConstants.items.length) + 1;
                dmh.insert(AllConstants.ask_what[tc][position] + "=第" + stick);
                Intent intent = new Intent(btn_tc05Activity.this, btn_tc01Activity.class);
                intent.putExtra("NumberChosen", stick - 1);
                intent.putExtra("LangChosen", tc);
                startActivity(intent);
            }
        });
    }
}
