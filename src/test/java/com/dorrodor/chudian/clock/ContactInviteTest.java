/*
 * Swaps the phone's contacts provider for one that holds a single person with a number unknown to
 * the server. It then signs in on the stub server and opens the contact activity. The test checks
 * the row shows the name, and that adding the person leads to an SMS intent. That intent is
 * addressed to the number and carries the invite text. The add click waits on a server reply, so
 * the test idles the main looper until an activity start is recorded.
 */
package com.dorrodor.chudian.clock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.module.clock.ContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactInviteTest {

    /** The phone's contacts: one person with one number nobody has signed up with. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // These are the raw column names behind ContactsContract's display name, sort key and
            // phone number, which is how the activity can read them.
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "sort_key", "data1"});
            cursor.addRow(new Object[]{"Zhang San", "Zhang San", "13900000042"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addingAContactWhoseNumberIsUnknownOffersTheSmsInvite() throws Exception {
        // The provider is registered under the contacts authority before the activity starts, so
        // the activity's queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ClockServer.signIn("clock-contacts");
        final ContactActivity activity = Robolectric.setupActivity(ContactActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.contact_list_id);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Zhang San", ((TextView) row.findViewById(R.id.name)).getText().toString());

        row.findViewById(R.id.add_friend_btn).performClick();
        // The wait ends as soon as any activity start is recorded, or after 10 s.
        ClockServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS is addressed with smsto: followed by the contact's number.
        assertEquals("smsto:13900000042", sms.getDataString());
        assertEquals(activity.getString(R.string.invite_you_to_chu_dian), sms.getStringExtra("sms_body"));
    }
}
