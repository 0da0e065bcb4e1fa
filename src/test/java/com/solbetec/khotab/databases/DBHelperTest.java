/*
 * Checks DBHelper's recording table in Robolectric's app database: it adds two rows, renames one,
 * then removes it, and reads counts and fields back after each step.
 */
package com.solbetec.khotab.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    /**
     * A new helper is created for each test, and tearDown closes it.
     */
    DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void countsRenamesAndRemovesRows() {
        // The change listener is static, so it is cleared here; otherwise another test's list
        // would react to these writes.
        DBHelper.setOnDatabaseChangedListener(null);
        db.addRecording("1.m4a", "/x/1.m4a", 1000);
        db.addRecording("2.m4a", "/x/2.m4a", 2000);
        assertEquals(2, db.getCount());

        RecordingItem one = item("1.m4a");
        // The rename must set all four given fields on this row only. The length stored at insert
        // (1000) stays the same, and the other row's title stays null.
        db.renameItem(one, "title", "replacement", "remarks", "/y/1.m4a");
        RecordingItem renamed = item("1.m4a");
        assertEquals("title", renamed.getmTitle());
        assertEquals("replacement", renamed.getmAlternativeKhateeb());
        assertEquals("remarks", renamed.getRemarks());
        assertEquals("/y/1.m4a", renamed.getFilePath());
        assertEquals(1000, renamed.getLength());
        assertNull(item("2.m4a").getmTitle());

        db.removeItemWithId(one.getId());
        assertEquals(1, db.getCount());
        assertEquals("2.m4a", db.getAllItems().get(0).getName());
    }

    /**
     * Rows are found by name, so the checks don't depend on the order getAllItems returns. Returns
     * null when no row has that name.
     */
    private RecordingItem item(String name) {
        for (RecordingItem item : db.getAllItems()) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }
}
