/*
 * Lays out seven check boxes in one horizontal row, each followed by a tappable label. Each box
 * mirrors its state into a dayN flag. On every change it sends the registered listener a
 * seven-element list, day 1 first. Boxes are changed by the user, by their labels or by
 * setCheckBox. Label clicks go through setChecked, so they reach the listener by the same path.
 * The row of children is built only in the two-argument constructor.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DaysSelector extends LinearLayout {
    /**
     * Receives the seven flags after each box change; when null, changes are recorded but nobody
     * is told.
     */
    OnItemCheckedChangeListener listener;
    /**
     * Scratch list: saveCheckedStates fills it just before a notification and each change listener
     * clears it right after, so it is empty between callbacks and a listener that keeps the
     * reference will later see it empty.
     */
    List<Boolean> checkedStates = new ArrayList<>();

    /**
     * Mirror of the boxes' states, all false at start; only the change listeners below write them,
     * including when setCheckBox changes a box.
     */
    boolean day1Checked = false;
    boolean day2Checked = false;
    boolean day3Checked = false;
    boolean day4Checked = false;
    boolean day5Checked = false;
    boolean day6Checked = false;
    boolean day7Checked = false;

    CheckBox checkBox1;
    CheckBox checkBox2;
    CheckBox checkBox3;
    CheckBox checkBox4;
    CheckBox checkBox5;
    CheckBox checkBox6;
    CheckBox checkBox7;

    TextView label1;
    TextView label2;
    TextView label3;
    TextView label4;
    TextView label5;
    TextView label6;
    TextView label7;

    /**
     * Creates no children and leaves the box and label fields null; the row exists only when the
     * attribute constructor is used, as when inflating from XML.
     */
    public DaysSelector(Context context) {
        super(context);
    }

    public DaysSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal so the fourteen children form a single row.
        setOrientation(HORIZONTAL);
        checkBox1 = new CheckBox(context);
        checkBox2 = new CheckBox(context);
        checkBox3 = new CheckBox(context);
        checkBox4 = new CheckBox(context);
        checkBox5 = new CheckBox(context);
        checkBox6 = new CheckBox(context);
        checkBox7 = new CheckBox(context);
        label1 = new TextView(context);
        label2 = new TextView(context);
        label3 = new TextView(context);
        label4 = new TextView(context);
        label5 = new TextView(context);
        label6 = new TextView(context);
        label7 = new TextView(context);
        // Every box uses the same button drawable; each label gets its own string resource.
        checkBox1.setButtonDrawable(2130837845);
        label1.setText(context.getString(2131296494));
        checkBox2.setButtonDrawable(2130837845);
        label2.setText(context.getString(2131296853));
        checkBox3.setButtonDrawable(2130837845);
        label3.setText(context.getString(2131296917));
        checkBox4.setButtonDrawable(2130837845);
        label4.setText(context.getString(2131296843));
        checkBox5.setButtonDrawable(2130837845);
        label5.setText(context.getString(2131296424));
        checkBox6.setButtonDrawable(2130837845);
        label6.setText(context.getString(2131296709));
        checkBox7.setButtonDrawable(2130837845);
        label7.setText(context.getString(2131296833));

        // One params object is shared by all fourteen views; width 0 with weight 1 splits the row
        // evenly, e.g. a 700 px row gives each child 50 px.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;

        checkBox1.setLayoutParams(params);
        checkBox2.setLayoutParams(params);
        checkBox3.setLayoutParams(params);
        checkBox4.setLayoutParams(params);
        checkBox5.setLayoutParams(params);
        checkBox6.setLayoutParams(params);
        checkBox7.setLayoutParams(params);

        label1.setLayoutParams(params);
        label2.setLayoutParams(params);
        label3.setLayoutParams(params);
        label3.setLayoutParams(params);
        label4.setLayoutParams(params);
        label5.setLayoutParams(params);
        label6.setLayoutParams(params);
        label7.setLayoutParams(params);

        // Runs before any change listener is attached, so no callback fires here, and every flag
        // is still false at this point.
        checkBox1.setChecked(day1Checked);
        checkBox2.setChecked(day2Checked);
        checkBox3.setChecked(day3Checked);
        checkBox4.setChecked(day4Checked);
        checkBox5.setChecked(day5Checked);
        checkBox6.setChecked(day6Checked);
        checkBox7.setChecked(day7Checked);

        // Inner class numbers differ from day numbers, e.g. checkBox5 gets DayCheckedListener1,
        // which writes day5Checked, so read the class body before rewiring one.
        label1.setOnClickListener(new DayToggleClickListener1());
        checkBox1.setOnCheckedChangeListener(new DayCheckedListener4());

        label2.setOnClickListener(new DayToggleClickListener4());
        checkBox2.setOnCheckedChangeListener(new DayCheckedListener5());

        label3.setOnClickListener(new DayToggleClickListener5());
        checkBox3.setOnCheckedChangeListener(new DayCheckedListener6());

        label4.setOnClickListener(new DayToggleClickListener6());
        checkBox4.setOnCheckedChangeListener(new DayCheckedListener7());

        label5.setOnClickListener(new DayToggleClickListener7());
        checkBox5.setOnCheckedChangeListener(new DayCheckedListener1());

        label6.setOnClickListener(new DayToggleClickListener2());
        checkBox6.setOnCheckedChangeListener(new DayCheckedListener2());

        label7.setOnClickListener(new DayToggleClickListener3());
        checkBox7.setOnCheckedChangeListener(new DayCheckedListener3());

        // Box, label, box, label order puts boxes at even child indices 0 to 12 and labels at odd
        // ones; hasCheckedBox casts the even children, so inserting other children breaks it.
        addView(checkBox1);
        addView(label1);
        addView(checkBox2);
        addView(label2);
        addView(checkBox3);
        addView(label3);
        addView(checkBox4);
        addView(label4);
        addView(checkBox5);
        addView(label5);
        addView(checkBox6);
        addView(label6);
        addView(checkBox7);
        addView(label7);
    }

    /**
     * Appends without clearing, day 1 to day 7; each call must be followed by the clear in the
     * calling listener or the list grows by seven per change.
     */
    final void saveCheckedStates() {
        this.checkedStates.add(this.day1Checked);
        this.checkedStates.add(this.day2Checked);
        this.checkedStates.add(this.day3Checked);
        this.checkedStates.add(this.day4Checked);
        this.checkedStates.add(this.day5Checked);
        this.checkedStates.add(this.day6Checked);
        this.checkedStates.add(this.day7Checked);
    }

    // Check boxes sit at the even child positions, labels at the odd ones
    final boolean hasCheckedBox() {
        // Visits children 0, 2, ..., 12 and counts checked boxes; true once at least one is
        // checked, false when none are or there are no children.
        int count = 0;
        for (int i = 0, size = getChildCount(); i < size; i += 2) {
            CheckBox checkBox = (CheckBox) getChildAt(i);
            if (checkBox.isChecked()) {
                ++count;
            }
        }
        return count >= 1;
    }

    /**
     * Needs at least seven comma-separated values or it throws ArrayIndexOutOfBoundsException;
     * extra values are ignored. parseBoolean gives true only for "true" in any case, e.g.
     * "true,false,TRUE,no,false,false,true" checks boxes 1, 3 and 7. Every box whose state
     * actually changes fires its listener, so up to seven notifications follow.
     */
    public void setCheckBox(String booleanValue){
        String[] checkBoxValues = booleanValue.split(",");
        Boolean dayOne = Boolean.parseBoolean(checkBoxValues[0]);
        checkBox1.setChecked(dayOne);
        Boolean dayTwo = Boolean.parseBoolean(checkBoxValues[1]);
        checkBox2.setChecked(dayTwo);
        Boolean dayThree = Boolean.parseBoolean(checkBoxValues[2]);
        checkBox3.setChecked(dayThree);
        Boolean dayFour = Boolean.parseBoolean(checkBoxValues[3]);
        checkBox4.setChecked(dayFour);
        Boolean dayFive = Boolean.parseBoolean(checkBoxValues[4]);
        checkBox5.setChecked(dayFive);
        Boolean daySix = Boolean.parseBoolean(checkBoxValues[5]);
        checkBox6.setChecked(daySix);
        Boolean daySeven = Boolean.parseBoolean(checkBoxValues[6]);
        checkBox7.setChecked(daySeven);
    }

    /**
     * Index 0 of the list is day 1, index 6 day 7; the list is cleared as soon as the call
     * returns.
     */
    public interface OnItemCheckedChangeListener {
        void onItemCheckedChanged(List<Boolean> states);
    }

    public void setOnItemCheckedListener(OnItemCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * All seven change listeners share this shape. The flag is set before saveCheckedStates so the
     * snapshot holds the new value. The clear comes after notifying so the next change starts from
     * an empty list. The first setChecked re-applies the state the box already has.
     */
    class DayCheckedListener1 implements android.widget.CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            compoundButton.setChecked(isChecked);
            // Wired to checkBox5.
            DaysSelector.this.day5Checked = isChecked;
            DaysSelector.this.saveCheckedStates();
            if (DaysSelector.this.listener != null) {
                DaysSelector.this.listener.onItemCheckedChanged(DaysSelector.this.checkedStates);
            }
            DaysSelector.this.checkedStates.clear();
        }
    }

    class DayCheckedListener2 implements android.widget.CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            compoundButton.setChecked(isChecked);
            // Wired to checkBox6.
            DaysSelector.this.day6Checked = isChecked;
            DaysSelector.this.saveCheckedStates();
            if (DaysSelector.this.listener != null) {
                DaysSelector.this.listener.onItemCheckedChanged(DaysSelector.this.checkedStates);
            }
            DaysSelector.this.checkedStates.clear();
        }
    }

    class DayCheckedListener3 implements android.widget.CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            compoundButton.setChecked(isChecked);
            // Wired to checkBox7.
            DaysSelector.this.day7Checked = isChecked;
            DaysSelector.this.saveCheckedStates();
            if (DaysSelector.this.listener != null) {
                DaysSelector.this.listener.onItemCheckedChanged(DaysSelector.this.checkedStates);
            }
            DaysSelector.this.checkedStates.clear();
        }
    }

    class DayCheckedListener4 implements android.widget.CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            compoundButton.setChecked(isChecked);
            // Wired to checkBox1.
            DaysSelector.this.day1Checked = isChecked;
            DaysSelector.this.saveCheckedStates();
            if (DaysSelector.this.listener != null) {
                DaysSelector.this.listener.onItemCheckedChanged(DaysSelector.this.checkedStates);
            }
            DaysSelector.this.checkedStates.clear();
        }
    }

    class DayCheckedListener5 implements android.widget.CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            compoundButton.setChecked(isChecked);
            // Wired to checkBox2.
            DaysSelector.this.day2Checked = isChecked;
            DaysSelector.this.saveCheckedStates();
            if (DaysSelector.this.listener != null) {
                DaysSelector.this.listener.onItemCheckedChanged(DaysSelector.this.checkedStates);
            }
            DaysSelector.this.checkedStates.clear();
        }
    }

    class DayCheckedListener6 implements android.widget.CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            compoundButton.setChecked(isChecked);
            // Wired to checkBox3.
            DaysSelector.this.day3Checked = isChecked;
            DaysSelector.this.saveCheckedStates();
            if (DaysSelector.this.listener != null) {
                DaysSelector.this.listener.onItemCheckedChanged(DaysSelector.this.checkedStates);
            }
            DaysSelector.this.checkedStates.clear();
        }
    }

    class DayCheckedListener7 implements android.widget.CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            compoundButton.setChecked(isChecked);
            // Wired to checkBox4.
            DaysSelector.this.day4Checked = isChecked;
            DaysSelector.this.saveCheckedStates();
            if (DaysSelector.this.listener != null) {
                DaysSelector.this.listener.onItemCheckedChanged(DaysSelector.this.checkedStates);
            }
            DaysSelector.this.checkedStates.clear();
        }
    }

    /**
     * Wired to label1. Toggling through setChecked makes the box's change listener run, so the
     * flag update and notification follow the same path as a direct tap.
     */
    class DayToggleClickListener1 implements OnClickListener {
        @Override
        public void onClick(View view) {
            CheckBox checkBox = checkBox1;
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    /**
     * Wired to label6.
     */
    class DayToggleClickListener2 implements OnClickListener {
        @Override
        public void onClick(View view) {
            CheckBox checkBox = checkBox6;
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    /**
     * Wired to label7.
     */
    class DayToggleClickListener3 implements OnClickListener {
        @Override
        public void onClick(View view) {
            CheckBox checkBox = checkBox7;
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    /**
     * Wired to label2.
     */
    class DayToggleClickListener4 implements OnClickListener {
        @Override
        public void onClick(View view) {
            CheckBox checkBox = checkBox2;
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    /**
     * Wired to label3.
     */
    class DayToggleClickListener5 implements OnClickListener {
        @Override
        public void onClick(View view) {
            CheckBox checkBox = checkBox3;
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    /**
     * Wired to label4.
     */
    class DayToggleClickListener6 implements OnClickListener {
        @Override
        public void onClick(View view) {
            CheckBox checkBox = checkBox4;
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    /**
     * Wired to label5.
     */
    class DayToggleClickListener7 implements OnClickListener {
        @Override
        public void onClick(View view) {
            CheckBox checkBox = checkBox5;
            checkBox.setChecked(!checkBox.isChecked());
        }
    }
}
