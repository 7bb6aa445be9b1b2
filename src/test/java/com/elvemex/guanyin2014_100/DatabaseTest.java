/*
 * Checks each table helper against the Robolectric database, which starts empty in every test, as
 * the initial "0" counts show.
 */
package com.elvemex.guanyin2014_100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void ratedRowsAreCountedAndInsertGivesTheNewId() {
        DataManipulator dm = new DataManipulator(context);
        assertEquals("0", dm.selectAll());
        // The ids are 1 then 2 because id is an INTEGER PRIMARY KEY in a table that starts empty.
        assertEquals(1, dm.insert("1", "rated"));
        assertEquals(2, dm.insert("1", "rated"));
        assertEquals("2", dm.selectAll());
        // bj lives in the same database file but is a separate table, so the rated rows don't
        // count there.
        assertEquals("0", new DataManipulatorBJ(context).selectAll());
    }

    @Test
    public void countersRowIsInsertedUpdatedAndReadByKey() {
        DataManipulatorBTN dmbtn = new DataManipulatorBTN(context);
        assertEquals("0", dmbtn.selectAll());
        dmbtn.insert("1", "0;0;", "000000");
        dmbtn.insert("2", "9;9;", "123456");
        // Only key "1" changes; key "2" must keep its own counters and server id.
        assertEquals(1, dmbtn.update_remark01("1", "1;0;"));
        assertEquals("1;0;", dmbtn.select_remark01("1"));
        assertEquals("9;9;", dmbtn.select_remark01("2"));
        assertEquals("123456", dmbtn.select_server_id("2"));
        assertEquals("2", dmbtn.selectAll());
    }

    @Test
    public void historyKeepsTheDrawsOldestFirstUntilDeleted() {
        DataManipulatorHistory dmh = new DataManipulatorHistory(context);
        dmh.insert("事業=第9");
        dmh.insert("健康=第2");
        // A second instance reads the rows, showing they live in the database rather than in the
        // object.
        assertEquals(Arrays.asList("事業=第9", "健康=第2"), new DataManipulatorHistory(context).selectAll());
        dmh.delete_all();
        assertTrue(dmh.selectAll().isEmpty());
    }

    @Test
    public void playerIsCreatedAndReadBack() {
        AppDataSource datasource = new AppDataSource(context);
        datasource.open();
        assertFalse(datasource.CheckPlayer(1L));
        // Twenty-three values in COLUMNS order: the fifth becomes user_id_server and the
        // fourteenth remark01.
        Player created = datasource.createPlayer("id", "0", "0.0", "500", "000000", "0", "5", "1", "0",
                "1", "player", "1", "0", "0;0;0;", "0;0;", "0", "0", "0", "0", "0", "0", "0", "0");
        // The first row in an empty table gets id 1, the id GetPlayer and CheckPlayer look up.
        assertTrue(datasource.CheckPlayer(1L));
        assertEquals("0;0;0;", datasource.GetPlayer(1L).get_remark01());
        assertEquals("000000", created.get_user_id_server());
    }
}
