/*
 * Lists the device's phone contacts so the user can add a friend by phone number. initData queries
 * the contacts provider twice, ordered by sort_key. The first pass groups every number under its
 * display name, and the second builds the Contact list with a one-letter section key for each row.
 * An AlphabetIndexer over the second cursor supplies the adapter's sections. Picking a contact
 * posts "user/addFriendsPhone" with its number, asking first when there are several, and sendSms
 * opens an SMS composer with a prefilled body.
 */
package com.dorrodor.chudian.module.clock;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AlphabetIndexer;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.ContactAdapter;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.model.bean.Contact;
import com.dorrodor.chudian.utils.NetworkUtil;
import com.dorrodor.chudian.widget.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactActivity extends BaseActivity {
	private ListView listView;
	private List<Contact> contacts = new ArrayList<Contact>();
	MaterialDialog dialog;
	ContactAdapter adapter;
	AlphabetIndexer indexer;
	LinearLayout bottomLayout;
	TextView titleView;
	String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	int selectedIndex = -1;
	private Map<String, List<String>> phoneMap = new HashMap<String, List<String>>();

	/**
	 * With no number the user gets a toast, with one the request is sent at once, and with several
	 * a dialog lists them; the item listener gets the contact to finish the request.
	 */
	void onContactClick(Contact contact) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast(getString(R.string.no_network));
		} else {
			if (contact.getPhoneList().size() == 0) {
				showToast(getString(R.string.has_no_phone));
			} else if (contact.getPhoneList().size() == 1) {
				addFriendByPhone(contact, contact.getPhoneList().get(0));
			} else {
				// Several numbers: let the user pick one
				View view = LayoutInflater.from(this).inflate(
						R.layout.dialog_contact_layout, null);
				ListView listView = (ListView) view
						.findViewById(R.id.contact_phone_list_id);
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
						this, android.R.layout.simple_list_item_1,
						contact.getPhoneList());
				listView.setAdapter(arrayAdapter);
				listView.setOnItemClickListener(new ContactPhoneItemClickListener(
						this, contact));
				dialog = new MaterialDialog(this).setContentView(view);
				dialog.show();
			}
		}
	}

	void addFriendByPhone(final Contact contact, final String phone) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast(getString(R.string.no_network));
		} else {
			RequestParams params = new RequestParams();
			// Spaces are stripped before sending, so "555 0100" is sent as "5550100".
			params.put("phoneNo", phone.replace(" ", ""));
			http.postWithResponse("user/addFriendsPhone", params,
					new ContactAddFriendResponse(this, contact, phone));
		}

	}

	/**
	 * Returns the uppercased first character when it is A–Z and "#" otherwise; "zed" gives "Z" and
	 * "3rd" gives "#". Null or empty input throws inside the try, and the catch also yields "#".
	 */
	private String getInitial(String input) {
		String sortString;
		try {
			sortString = input.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				return sortString;
			} else {
				sortString = "#";
			}
		} catch (Exception e) {
			e.printStackTrace();
			sortString = "#";
		}
		return sortString;
	}

	/**
	 * Called only when at least one contact was found, so an empty list never gets an adapter.
	 */
	private void setupList() {
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ContactScrollListener(this));
	}

	@Override
	protected int getBottomLayoutId() {
		return R.layout.activity_contact_layout;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.select_friend_from_contat);
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {
		// The views are looked up here because initViews is empty, and the adapter wraps the
		// contacts list before the cursors fill it.
		adapter = new ContactAdapter(this, R.layout.item_contact_layout,
				contacts, new ContactAddFriendListener(this));
		bottomLayout = (LinearLayout) findViewById(R.id.contact_add_layout_id);
		titleView = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.contact_list_id);
		Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		// First pass: collect all numbers per display name
		Cursor numberCursor = getContentResolver().query(
				phoneUri,
				new String[] {
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						"sort_key",
						ContactsContract.CommonDataKinds.Phone.NUMBER },
				null, null,
				"sort_key");
		if (numberCursor.moveToFirst()) {
			do {
				String name = numberCursor
						.getString(numberCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				String phone = numberCursor
						.getString(numberCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				// Numbers are keyed by display name, so two people with the same name share one
				// number list.
				List<String> list = phoneMap.get(name);
				if (list == null) {
					List<String> phoneList = new ArrayList<String>();
					phoneList.add(phone);
					phoneMap.put(name, phoneList);
				} else {
					list.add(phone);
				}
			} while (numberCursor.moveToNext());
		}
		numberCursor.close();
		// Second pass: build the contact list sorted by sort key
		Cursor c = getContentResolver().query(
				phoneUri,
				new String[] {
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						"sort_key" },
				null, null,
				"sort_key");
		// The Phone URI returns one row per number, so a person with two numbers becomes two
		// Contact entries that share the same list.
		if (c.moveToFirst()) {
			do {
				String name = c
						.getString(c
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				String sortKey = getInitial(c
						.getString(c
								.getColumnIndex("sort_key")));
				Contact contact = new Contact();
				contact.setName(name);
				contact.setStateId(-1);
				contact.setSortKey(sortKey);
				contact.setPhoneList(phoneMap.get(name));
				contacts.add(contact);
			} while (c.moveToNext());
		}
		// The cursor is left open and handed to the activity's lifecycle because the
		// AlphabetIndexer keeps reading its column 1, which is sort_key in this projection.
		startManagingCursor(c);
		indexer = new AlphabetIndexer(c, 1, alphabet);
		adapter.setSectionIndexer(indexer);
		if (contacts.size() > 0) {
			setupList();
		}
		// Only the map is released; each Contact keeps its own reference to its number list.
		phoneMap = null;
	}

	/**
	 * The "smsto:" URI selects the recipient and the "sms_body" extra prefills the message text.
	 */
	public void sendSms(String number, String content) {
		Intent intent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", content);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void bindListeners() {

	}

}
