/*
 * Lets the user view and change which friends carry one tag type. initData filters the cached
 * friend list by tagType into items, the list EditTagsAdapter draws as a grid of friend cells
 * followed by add and delete marker cells. Friends picked on another screen come back through
 * onActivityResult and join both items and taggedUsers, while the adapter's enterEditMode and
 * exitEditMode remove and restore the marker cells. saveTags copies each tagged user's type onto
 * the matching cached friend, saves the whole friend list and closes the screen.
 */
package com.dorrodor.chudian.module.message;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BottomActivity;
import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑好友标签
 */
public class EditTagsActivity extends BottomActivity{

    EditTagsAdapter adapter;
    private String tagName;
    int tagType;
    ArrayList<Integer> selectedIds = new ArrayList<Integer>();
    /**
     * Shared by reference with the adapter, so changes made here or in the adapter both show after
     * notifyDataSetChanged; friend cells come first and marker cells last.
     */
    ArrayList<EditItem> items = new ArrayList<EditItem>();

    private GridView gridView;

    private ArrayList<User> users;

    /**
     * Each marker is a single instance, and items.contains finds it by identity because EditItem
     * does not override equals.
     */
    private EditItem deleteMarker = new EditItem(-1, null, false);
    EditItem addMarker = new EditItem(1, null, false);
    private ImageButton backButton;
    private TextView titleView;
    private TextView submitView;
    /**
     * Users that carry this tag, including ones added from the result screen; saveTags copies
     * their friendstype back onto the cached friends.
     */
    ArrayList<User> taggedUsers = new ArrayList<User>();
    Dialog loadingDialog;

    /**
     * 保存标签
     */
    final void saveTags(){
        // Matches by User.equals, so a tagged user held as a separate object still updates its
        // cached twin; every pair is compared, so the work is friends times tagged users.
        for (int i=0; i<users.size(); i++){
            for (int j=0; j<taggedUsers.size(); j++){
                User taggedUser = taggedUsers.get(j);
                User user = users.get(i);
                if(user.equals(taggedUser)){
                    user.setFriendstype(taggedUser.getFriendstype());
                }
            }
        }
        // The full friend list is written back, so friends without this tag keep their stored
        // type.
        UserManager.getInstance().saveFriends(cache, users);
        DialogUtil.dismissDialog(loadingDialog);
        finish();
    }

    /**
     * Passes the tag's display name and type as extras; initData reads a missing tagType as -1 and
     * closes the screen.
     */
    public static final void start(Context context, String tag, int tagType){
        Intent intent = new Intent();
        intent.setClass(context, EditTagsActivity.class);
        intent.putExtra("tagName", tag);
        intent.putExtra("tagType", tagType);
        context.startActivity(intent);
    }

    @Override
    protected void initViews2() {
        backButton = (ImageButton) findViewById(R.id.img_edit_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        submitView = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initViews() {
        gridView = (GridView) findViewById(R.id.gv_edit_tag);
    }

    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_edit_tags;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        tagName = intent.getStringExtra("tagName");
        tagType = intent.getIntExtra("tagType", -1);
        // 如果类型错误，退出.
        if(tagType == -1){
            finish();
        }else{
            titleView.setText(tagName);
            adapter = new EditTagsAdapter(this, items);
            gridView.setAdapter(adapter);
            // users must be non-null here, because both this loop and saveTags iterate it.
            users = UserManager.getInstance().getFriends(cache);
            for(User user : users){
                if(user.getFriendstype() == tagType){
                    // 有标签的添加到展示列表
                    EditItem item = new EditItem(user, false);
                    items.add(item);
                    // 有标签的存进去
                    taggedUsers.add(user);
                }
            }
            // 如果集合不为空，则最后添加增加和删除标签的图标.
            if(items.size() > 0) {
                // Example: two tagged friends give [friend, friend, add, delete]; with none, the
                // grid shows only the add cell, since there is nothing to delete.
                items.add(addMarker);
                items.add(deleteMarker);
            }else{
                items.add(0, addMarker);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void bindListeners() {
        gridView.setOnTouchListener(new EditTagsTouchListener(this));
        backButton.setOnClickListener(new EditTagsBackListener(this));
        submitView.setOnClickListener(new EditTagsSubmitListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理添加好友
        if(resultCode == RESULT_OK){
            if(requestCode == 18){
                // The result extra holds a serialized array of users, parsed here into User
                // objects.
                String result = data.getStringExtra("result");
                List<User> friends = HttpParser.getInstance().parseArray(result, User.class);
                for(User user : friends){
                    // 添加到展示列表
                    EditItem item = new EditItem(user, false);
                    // Each user is inserted at index 0, so a result of A then B puts B, A at the
                    // front of the grid, ahead of the marker cells.
                    items.add(0, item);
                    user.setFriendstype(tagType);
                    // indexOf uses User.equals: a user already tagged is updated in place,
                    // otherwise appended, so this path adds no duplicates to taggedUsers.
                    int index = taggedUsers.indexOf(user);
                    if(index != -1){
                        taggedUsers.get(index).setFriendstype(tagType);
                    }else{
                        taggedUsers.add(user);
                    }
                }
                if(items.size() > 0){
                    // When the grid held only the add cell, this appends the delete cell after it,
                    // which gives the same friends, add, delete layout that initData builds.
                    if(!items.contains(deleteMarker)){
                        items.add(deleteMarker);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 单个图标
     */
    class EditItem{
        /**
         * 0 marks a friend cell, 1 the add cell and -1 the delete cell; the two-argument
         * constructor leaves it at 0.
         */
        private int type = 0;
        private User user;
        /**
         * Decides in bindItem whether the cell's check button is shown.
         */
        private boolean checked;

        public EditItem(int type, User user, boolean checked){
            this.type = type;
            this.user = user;
            this.checked = checked;
        }

        public EditItem(User user, boolean checked){
            this.user = user;
            this.checked = checked;
        }

        public int getType(){
            return type;
        }

        public void setChecked(boolean checked){
            this.checked = checked;
        }

        public User getUser() {
            return user;
        }

        public boolean isChecked(){
            return checked;
        }
    }

    /**
     * Holds the activity's own items list, so removals in enterEditMode change the activity's
     * items too.
     */
    class EditTagsAdapter extends ArrayAdapter<EditItem>{

        ArrayList<EditItem> items;
        ArrayList<Integer> selectedIds;

        private LayoutInflater inflater;
        private Context context;

        public EditTagsAdapter(Context context, ArrayList<EditItem> items) {
            super(context, 0, items);
            this.items = items;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Views are recycled, so every branch resets the visibility, text and click listener that
         * an earlier cell may have set.
         */
        private void bindItem(EditItem editItem, ViewHolder holder) {
            User user = editItem.getUser();
            if(editItem.type == 1){
                holder.avatar.setImageURI(Uri.parse("res:///2130903153"));
                holder.nameView.setVisibility(View.INVISIBLE);
                holder.nameView.setText("add or delete");
                // For marker cells, the isChecked test below sets the check button's final
                // visibility.
                holder.checkButton.setVisibility(View.GONE);
                holder.avatar.setOnClickListener(new AddMarkerClickListener(this));
            }else if(editItem.type == -1){
                holder.avatar.setImageURI(Uri.parse("res:///2130903154"));
                holder.nameView.setVisibility(View.INVISIBLE);
                holder.nameView.setText("add or delete");
                holder.checkButton.setVisibility(View.GONE);
                holder.avatar.setOnClickListener(new DeleteMarkerClickListener(this));
            }else if(editItem.type == 0){
                holder.avatar.setImageURI(Uri.parse("http://files.example/" + user.getHeadPic()));
                holder.nameView.setVisibility(View.VISIBLE);
                // A null user name falls back to the not_setting string.
                holder.nameView.setText(user.getUserName() == null ? getString(R.string.not_setting) : user.getUserName());
                holder.checkButton.setOnClickListener(new CheckButtonClickListener(this, editItem));
                holder.avatar.setOnClickListener(new FriendAvatarClickListener(this, user));
            }
            if(editItem.isChecked()){
                holder.checkButton.setVisibility(View.VISIBLE);
            }else{
                holder.checkButton.setVisibility(View.GONE);
            }
        }

        /**
         * 进入编辑模式.
         */
        public void enterEditMode() {
            // Expects the list to end with both marker cells, as it does whenever friends are
            // shown; each remove takes the current last entry.
            items.remove(items.size() - 1);
            items.remove(items.size() - 1);
            for(EditItem item : items){
                if(item.type == 1 && item.type == -1){
                    item.setChecked(false);
                }else{
                    item.setChecked(true);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * 退出编辑模式.
         */
        public void exitEditMode() {
            // Restores the initData layout, with both markers after the friends, or only the add
            // cell when no friend is left, then clears every check so no check button shows.
            if(items.size() > 0){
                items.add(addMarker);
                items.add(deleteMarker);
            }else{
                items.add(addMarker);
            }
            for(EditItem item : items){
                item.setChecked(false);
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when there is no recycled view and keeps the three child views in a
            // ViewHolder tag, so later binds skip findViewById.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.gv_tag_edit, null);
                ViewHolder holder = new ViewHolder();
                holder.avatar = (SimpleDraweeView) convertView.findViewById(2131689699);
                holder.nameView = (TextView) convertView.findViewById(2131689702);
                holder.checkButton = (ImageButton) convertView.findViewById(R.id.imgbtn_tag_edit_friend_check);
                convertView.setTag(holder);
            }
            EditItem editItem = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            bindItem(editItem, holder);
            return convertView;
        }

        protected class ViewHolder{
            private SimpleDraweeView avatar;
            private TextView nameView;
            private ImageButton checkButton;
        }
    }
}
