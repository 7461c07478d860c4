package com.galdara.ujjain.driver.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private Uri insert(String name) {
        ContentValues values = new ContentValues();
        values.put("USER_Name", name);
        return resolver.insert(User_TableData.CONTENT_URI_USER_INFO, values);
    }

    @Test
    public void rowUrisReachOnlyTheirRowAndTheSortOrderHolds() {
        Uri first = insert("Asha");
        Uri second = insert("Bina");
        insert("Chandra");
        ContentValues renamed = new ContentValues();
        renamed.put("USER_Name", "Bina Devi");
        assertEquals(1, resolver.update(second, renamed, null, null));
        assertEquals(1, resolver.delete(first, null, null));

        try (Cursor cursor = resolver.query(User_TableData.CONTENT_URI_USER_INFO, null, null, null, "_id DESC")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Chandra", cursor.getString(cursor.getColumnIndex("USER_Name")));
            cursor.moveToNext();
            assertEquals("Bina Devi", cursor.getString(cursor.getColumnIndex("USER_Name")));
        }
    }
}
