/*
 * Lets the user pick friends from the cached friend list, opened through startActivityForResult.
 * start passes a type and the ids of friends that are already chosen. initData rejects a missing
 * type, wraps each cached friend in an unchecked SelectItem and fills SelectFriendAdapter. Each
 * row disables its checkbox for ids already in selectedIds and reports check changes to
 * SelectFriendCheckedListener, while confirm and cancel have their own listeners. The screen
 * slides up on opening, and finish sets the closing animation.
 */
package com.dorrodor.chudian.module.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BottomActivity;
import com.dorrodor.chudian.model.bean.User;

import java.util.ArrayList;

/**
 * 选择好友.
 */
public class SelectFriendsActivity extends BottomActivity {

    private ListView listView;
    private TextView cancelView;
    private TextView confirmView;
    SelectFriendAdapter adapter;
    private ArrayList<SelectItem> items = new ArrayList<SelectItem>();
    /**
     * Filled from the ids extra; bindItem calls contains on it for every row, so the caller must
     * pass a non-null list.
     */
    private ArrayList<Integer> selectedIds;
    ArrayList<User> selectedUsers = new ArrayList<User>();
    private int type;

    /**
     * The caller gets the outcome in onActivityResult under requestCode.
     */
    public static final void start(Activity context, int type, int requestCode, ArrayList<Integer> friendIds){
        Intent intent = new Intent(context, SelectFriendsActivity.class);
        intent.putExtra("type", type);
        intent.putIntegerArrayListExtra("ids", friendIds);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }

    @Override
    protected void initViews2() {
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 2131034126);
    }

    @Override
    protected void initViews() {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        listView = (ListView) findViewById(R.id.lv_activities);
    }

    @Override
    protected void initData() {
        // A missing type extra reads as -1 and closes the screen with a parameter error toast.
        type = getIntent().getIntExtra("type", -1);
        selectedIds = getIntent().getIntegerArrayListExtra("ids");
        if(type == -1){
            showToast(getString(R.string.parameter_error));
            finish();
        }else{
            adapter = new SelectFriendAdapter(this, items);
            listView.setAdapter(adapter);
            // Reads the friends straight from the cache key user_friends; a null entry closes the
            // screen with a no-friends toast, while an empty list opens an empty picker.
            ArrayList<User> friends = (ArrayList<User>) cache.getAsObject("user_friends");
            if(friends == null){
                showToast(getString(R.string.tip_no_friends));
                finish();
            }else{
                for(User u : friends){
                    SelectItem selectItem = new SelectItem(false, u);
                    items.add(selectItem);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void bindListeners() {
        listView.setOnItemClickListener(new SelectFriendItemClickListener(this));
        cancelView.setOnClickListener(new SelectFriendsCancelListener(this));
        confirmView.setOnClickListener(new SelectFriendsConfirmListener(this));
    }

    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_select_friends;
    }

    class SelectFriendAdapter extends ArrayAdapter<SelectItem> {

        private LayoutInflater inflater;
        private Context context;
        private ArrayList<SelectItem> items;

        public SelectFriendAdapter(Context context, ArrayList<SelectItem> items) {
            super(context, 0, items);
            this.items = items;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            if(convertView == null){
                // Inflated against parent with attachToRoot false, so the row gets its layout
                // params without being added to the list a second time.
                convertView = inflater.inflate(R.layout.item_select_friend, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.avatar = (SimpleDraweeView) convertView.findViewById(2131689699);
                holder.nameView = (TextView) convertView.findViewById(2131689702);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_select_friend);
                convertView.setTag(holder);
            }
            SelectItem item = getItem(i);
            ViewHolder holder = (ViewHolder)convertView.getTag();
            bindItem(item, holder);
            // A new listener on each bind, because a recycled row now shows a different position.
            convertView.setOnClickListener(new SelectFriendRowClickListener(this));
            return convertView;
        }

        private void bindItem(SelectItem item, ViewHolder holder) {
            // Friends the caller has already chosen stay visible, but their checkbox cannot be
            // toggled.
            if(selectedIds.contains(item.getUser().getSid()))
                holder.checkBox.setEnabled(false);
            else
                holder.checkBox.setEnabled(true);
            holder.avatar.setImageURI(Uri.parse("http://files.example/" + item.getUser().getHeadPic()));
            holder.nameView.setText(item.getUser().getUserName() == null ? getString(R.string.not_setting) : item.getUser().getUserName());
            // Clearing the listener first stops setChecked from firing a recycled row's old
            // listener against its previous item.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(item.isChecked());
            holder.checkBox.setOnCheckedChangeListener(new SelectFriendCheckedListener(this, item));
        }

        protected class ViewHolder{
            private SimpleDraweeView avatar;
            private CheckBox checkBox;
            private TextView nameView;
        }
    }

    class SelectItem{
        /**
         * The selection is kept here rather than in the checkbox, so it survives view recycling.
         */
        private boolean checked;
        private User user;

        public SelectItem(boolean checked, User user){
            this.checked = checked;
            this.user = user;
        }

        public void setChecked(boolean checked){
            this.checked = checked;
        }

        public boolean isChecked(){
            return this.checked;
        }

        public User getUser() {
            return user;
        }
    }
}
