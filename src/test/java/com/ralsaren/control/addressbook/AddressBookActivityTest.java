/*
 * Drives the address book under Robolectric against the backend, logged in as alice: the home
 * screen opens it, and one test walks enterprise, department and member, then personal contacts
 * and their upload, then search, then the "Call" result travelling back to the home screen.
 * DeviceContacts is registered under the contacts authority and stands in for the phone's contact
 * list. Its rows live in a static list that setUp empties before each test. Screens are chained by
 * building whatever activity the previous one started for a result, and results are handed back by
 * hand along that same chain. Helpers find views by exact shown text with depth-first walks of the
 * view tree.
 */
package com.ralsaren.control.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsaren.control.R;
import com.ralsaren.control.BackendTestBase;
import com.ralsaren.control.addressbook.department.DepartmentActivity;
import com.ralsaren.control.addressbook.department.DepartmentFragment;
import com.ralsaren.control.addressbook.detail.AddressBookDetailActivity;
import com.ralsaren.control.addressbook.personalAddr.PersonalAddrActivity;
import com.ralsaren.control.addressbook.search.SearchAddrActivity;
import com.ralsaren.control.main.MainActivity;
import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.scan.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The address book as the home screen opens it (MainFragment.createAddressBook), logged in as alice, a host. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookActivityTest extends BackendTestBase {

    /** The device's contacts: one row per phone number. */
    public static class DeviceContacts extends ContentProvider {
        /**
         * Static, so the test fills it and every provider instance reads it. Each array must have
         * as many values as the query's projection has columns, in the same order, because
         * MatrixCursor.addRow rejects rows of the wrong length.
         */
        static final List<Object[]> ROWS = new ArrayList<Object[]>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's column names. Selection, arguments and sort order are
            // ignored, so every query returns all rows in insertion order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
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

    @Before
    public void setUp() throws Exception {
        login("alice@example.com", "alice-pass");
        // The list is static, so rows from an earlier test would otherwise still be returned.
        DeviceContacts.ROWS.clear();
        // Registering under ContactsContract.AUTHORITY routes the app's contacts queries to
        // DeviceContacts instead of an empty system provider.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
    }

    /**
     * Depth-first search that returns the first shown TextView whose text equals the given string
     * exactly, or null. contentEquals compares characters, so styled text matches too.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the row showing the text (the nearest clickable view around it). */
    static void clickRow(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at a fixed 480×800 inside the check, on every poll, lets list
        // views create rows for data that arrived since the last poll. Without it the rows would
        // never be built or shown.
        await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            return withText(root, text) != null;
        });
        View view = withText(root, text);
        // Climbs from the matched text to the first ancestor with a click listener, e.g. from a
        // name label up to its list row. It relies on some ancestor having one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // The always-true wait gives queued work from the click a turn before the caller looks for
        // the started screen.
        await(() -> true);
    }

    /**
     * Takes the intent that `from` last started for a result, so the app must have used
     * startActivityForResult. It checks the target class by name and builds that activity from the
     * same intent through setup (create, start, resume, visible).
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void enterpriseDepartmentPersonalSyncSearchAndDetail() {
        // Values follow the column order of the app's contacts query. The number is written with
        // spaces the way a phone stores it.
        DeviceContacts.ROWS.add(new Object[]{"11", "Erin Young", "139 0000 0011"});
        // two upload pages (five contacts each)
        for (int i = 12; i <= 16; i++) {
            // For i = 12 this adds "Erin Young 12" with "139 0000 0012". Only the first row has
            // the exact name "Erin Young", so clickRow matches it alone.
            DeviceContacts.ROWS.add(new Object[]{"" + i, "Erin Young " + i, "139 0000 00" + i});
        }
        MainActivity main = open(MainActivity.class, new Intent());
        main.onAddressBook();
        AddressBookActivity book = next(main, AddressBookActivity.class);

        clickRow(book, "Acme");
        DepartmentActivity acme = next(book, DepartmentActivity.class);
        clickRow(acme, "Engineering");
        DepartmentActivity department = next(acme, DepartmentActivity.class);
        clickRow(department, "Alice Wong");
        // the page is built once: one fragment, one request, each member once
        int pages = 0;
        // Counts only DepartmentFragment instances on the second department page. A page built
        // twice would give 2.
        for (Fragment fragment : department.getFragmentManager().getFragments()) {
            pages += fragment instanceof DepartmentFragment ? 1 : 0;
        }
        assertEquals(1, pages);
        // Exactly one backend hit on this node path shows the page asked for its data once.
        assertEquals(1, backend.requests("/getNodeInfoById/2"));
        assertEquals(1, count(department.getWindow().getDecorView(), "Alice Wong"));
        assertEquals(1, count(department.getWindow().getDecorView(), "Frank Zhou"));
        AddressBookDetailActivity member = next(department, AddressBookDetailActivity.class);
        // The member's phone is shown with digits only.
        assertEquals("13800000001", ((TextView) member.findViewById(R.id.tvPhone)).getText().toString());

        // The address book activity is still alive underneath, so its rows can be clicked again.
        clickRow(book, "Contacts");
        PersonalAddrActivity personal = next(book, PersonalAddrActivity.class);
        personal.findViewById(R.id.id_title_bar_right_tv).performClick();
        clickRow(personal, "Erin Young");
        // The third stored contact of user 1 carries the device number "139 0000 0011" with its
        // spaces removed, so the upload normalises numbers.
        assertEquals("13900000011", backend.contacts(1).get(2).get("phoneDefault").getAsString());
        assertEquals(8, backend.contacts(1).size());
        // Exactly one "Erin Young 16" after syncing means the list was not filled twice. 406 then
        // checks the latest dialog has closed again.
        assertEquals(1, count(personal.getWindow().getDecorView(), "Erin Young 16"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        next(personal, AddressBookDetailActivity.class);

        book.findViewById(R.id.id_layout_search_rl).performClick();
        SearchAddrActivity search = next(book, SearchAddrActivity.class);
        // The first EditText of the search screen is taken as the keyword field.
        EditText keyword = (EditText) withEditText(search.getWindow().getDecorView());
        keyword.setText("Bob");
        clickRow(search, "Bob Lee");
        AddressBookDetailActivity detail = next(search, AddressBookDetailActivity.class);
        // The call button closes the detail screen with a result whose "contracts" extra carries
        // the contact.
        detail.findViewById(R.id.btnVoice).performClick();
        assertTrue(detail.isFinishing());
        assertNotNull(shadowOf(detail).getResultIntent().getSerializableExtra("contracts"));

        // "Call" on the member: the contact goes back through the department pages and the address book,
        // and the home screen enters the host's own meeting (idle: taps are debounced until the looper runs)
        idle();
        member.findViewById(R.id.btnVoice).performClick();
        // Each hop requires the closing screen to be finishing, then feeds its result to its
        // starter: member, department, acme, book, main.
        handBack(member, department);
        handBack(department, acme);
        handBack(acme, book);
        handBack(book, main);
        waitForStart(main, CaptureActivity.class);
        // After the hand-back, the login data holds the meeting code the home screen entered.
        assertEquals("11223344", LoginInfoData.getInstance().getPcode());
    }

    /** Hands the closed screen's result to the screen that started it. */
    static void handBack(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        // receiveResult finds the pending request by the intent that started `from`, so `from`
        // must be the screen `to` actually started.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    static int count(View root, String text) {
        // Counts the root itself when it is a shown TextView with exactly this text, then adds
        // matches from all descendants.
        int n = root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown() ? 1 : 0;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            n += count(((ViewGroup) root).getChildAt(i), text);
        }
        return n;
    }

    static View withEditText(View root) {
        // Returns the first EditText in depth-first order, shown or not, or null when there is
        // none.
        if (root instanceof EditText) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withEditText(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
