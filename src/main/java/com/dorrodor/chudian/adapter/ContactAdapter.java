package com.dorrodor.chudian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.Contact;

import java.util.List;

/**
 * Binds Contact rows for an alphabetical add-friend list. Each row shows a name, an add button
 * whose look depends on the contact's state id, and a section header with the sort key on the
 * first row of each section. Rows are recycled through a ContactViewHolder stored as the view's
 * tag. The SectionIndexer decides where headers go, and one shared click listener built with this
 * adapter is attached to the add buttons that can still be pressed.
 */
public class ContactAdapter extends ArrayAdapter<Contact> {
    private int layoutRes;
    private SectionIndexer sectionIndexer;

    /**
     * Must be called before any row is drawn, since bindView uses the indexer on every row without
     * a null check.
     */
    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
    }

    public ContactAdapter(Context context, int layoutRes, List<Contact> items, AddFriendListener addFriendListener) {
        super(context, layoutRes, items);
        this.layoutRes = layoutRes;
        this.addFriendListener = addFriendListener;
    }

    /**
     * Created once per adapter and shared by all rows; the row position set as each button's tag
     * tells the rows apart.
     */
    final View.OnClickListener addButtonClickListener = new ContactClickListener(this);
    AddFriendListener addFriendListener;

    public interface AddFriendListener {
        void onAddFriend(Contact contact);
    }

    static class ContactViewHolder {
        TextView nameView;
        LinearLayout sectionHeader;
        TextView sortKeyView;
        TextView addButton;
        /**
         * The button text as inflated from the layout, kept so that state -1 can restore it after
         * a recycled row showed other text.
         */
        CharSequence addButtonText;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ContactViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
            holder = new ContactViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.sectionHeader = (LinearLayout) convertView.findViewById(R.id.add_friend_section_header);
            holder.sortKeyView = (TextView) convertView.findViewById(R.id.add_friend_alphabetical_index);
            holder.addButton = (TextView) convertView.findViewById(R.id.add_friend_btn);
            holder.addButtonText = holder.addButton.getText();
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        Contact item = getItem(position);
        bindView(item, holder, position);
        return convertView;
    }

    private void bindView(Contact contact, ContactViewHolder holder, int position) {
        holder.nameView.setText(contact.getName());
        holder.addButton.setTag(position);
        switch (contact.getStateId()) {
            // State -1 makes the button pressable, and states 1 and 2 show it selected with no
            // listener; any other id leaves the button as the recycled row last set it.
            case -1:
                holder.addButton.setSelected(false);
                holder.addButton.setText(holder.addButtonText);
                holder.addButton.setOnClickListener(addButtonClickListener);
                break;
            case 1:
                holder.addButton.setSelected(true);
                holder.addButton.setOnClickListener(null);
                break;
            case 2:
                holder.addButton.setSelected(true);
                holder.addButton.setOnClickListener(null);
                // State 2 shows the added text and state -1 restores the layout's text. State 1
                // keeps whatever text the button already holds.
                holder.addButton.setText(getContext().getString(R.string.added));
                break;
        }

        // Show the section header only on the first item of each section
        int section = sectionIndexer.getSectionForPosition(position);
        // Example: if the section for position 5 starts at position 5, that row shows the header
        // with its sort key, while position 6 in the same section hides it.
        if (position == sectionIndexer.getPositionForSection(section)) {
            holder.sortKeyView.setText(contact.getSortKey());
            holder.sectionHeader.setVisibility(View.VISIBLE);
        } else {
            holder.sectionHeader.setVisibility(View.GONE);
        }
    }
}
