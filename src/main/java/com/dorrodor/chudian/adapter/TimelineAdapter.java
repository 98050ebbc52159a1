/*
 * Turns Timeline events into rows showing an avatar, a sentence telling who did what to whom, a
 * love value and a date. bindItem picks the avatar from getLovePeople and resolves the actor and
 * target names with getActorName and getTargetName. It then builds the sentence with
 * appendEventText, in Chinese or English according to the device locale, and sets the date through
 * bindDate. Both name methods compare user ids with Configuration.getUserId(), so the signed-in
 * user appears as 我 or I, and the other side appears by name, or as 对方 or he when that name is
 * empty.
 */
package com.dorrodor.chudian.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.Timeline;
import com.dorrodor.chudian.utils.Utils;

import java.util.Calendar;
import java.util.List;

public class TimelineAdapter extends ArrayAdapter<Timeline> {
    private LayoutInflater inflater;
    /**
     * Read once when the adapter is built; bindDate compares each item's year against this stored
     * value, not the clock at bind time.
     */
    private final int currentYear;

    public TimelineAdapter(Context context, List<Timeline> timelines) {
        super(context, 0, timelines);
        inflater = LayoutInflater.from(context);
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 设置事件动作者名字
     *
     * @param isChinese 是否为中文
     */
    private String getActorName(Timeline item, boolean isChinese) {
        String actorName = null;
        // lovePeople 1 means user 1 is the actor, and any other value means user 2 is the actor.
        // In the default branch, when user 1 is the signed-in user the actor is user 2's name.
        // Otherwise the signed-in user is taken to be user 2 and shown as 我 or I. For example,
        // with lovePeople 2, userid1 equal to the signed-in id and userName2 Ann, the result is
        // Ann.
        switch (item.getLovePeople()) {
            case 1:
                // With lovePeople 1, a user 1 id equal to the signed-in id yields 我 or I;
                // otherwise user 1's name or its fallback is used.
                if (item.getUserid1() == Configuration.getUserId()) {
                    // 是我
                    actorName = isChinese ? "我" : "I";
                } else {
                    // 是对方
                    actorName = isChinese ? TextUtils.isEmpty(item.getUserName1()) ? "对方" : item.getUserName1() :
                            TextUtils.isEmpty(item.getUserName1()) ? "he" : item.getUserName1();
                }
                break;
            default:
                if (item.getUserid1() == Configuration.getUserId()) {
                    // 是对方
                    actorName = isChinese ? TextUtils.isEmpty(item.getUserName2()) ? "对方" : item.getUserName2()
                            : TextUtils.isEmpty(item.getUserName2()) ? "he" : item.getUserName2();
                } else {
                    // 是我
                    actorName = isChinese ? "我" : "I";
                }
                break;
        }
        return actorName;
    }

    /**
     * 设置日期
     */
    private void bindDate(ViewHolder holder, Timeline item) {

        // With a null year, the year view is hidden. parseInt throws
        // NumberFormatException if the year is not a plain integer.
        if (item.getYear() != null) {
            // A year that differs from currentYear shows the year label only when getCreatedataid
            // is 1. A matching year, or any other createdataid, hides the label with GONE.
            if (Integer.parseInt(item.getYear()) != currentYear) {
                // 与当前年份不对，显示年份
                if (item.getCreatedataid() == 1) {
                    holder.yearText.setText(item.getYear());
                    holder.yearText.setVisibility(View.VISIBLE);
                } else {
                    // 隐藏
                    holder.yearText.setVisibility(View.GONE);
                }

            } else {
                // 是当前年份，隐藏年份
                holder.yearText.setVisibility(View.GONE);
            }
        } else {
            holder.yearText.setVisibility(View.GONE);
        }

        // The date reads as the month, a slash, then the getBaby_birth value; month 3 and value 14
        // give 3/14.
        holder.dateText.setText(item.getMonth() +"/"+item.getBaby_birth());
    }

    private void bindItem(Timeline item, ViewHolder holder, int position) {
        // appendEventText fills this builder. It stays empty for an unknown event code, which
        // leaves the content text blank.
        StringBuilder sb = new StringBuilder();
        // 本地是否为中文
        boolean isChinese = Utils.isChineseLocale(getContext());
        // 显示头像
        if (item.getLovePeople() == 1) {
            // The avatar follows the actor: lovePeople 1 shows user 1's picture, and any other
            // value shows user 2's.
            holder.avatar.setImageURI(Uri.parse("http://media.example/" + item.getHeadPic1()));
        } else {
            holder.avatar.setImageURI(Uri.parse("http://media.example/" + item.getHeadPic2()));
        }
        // 谁对谁做了什么事内容
        String actorName = getActorName(item, isChinese);
        // 对象名
        String targetName = getTargetName(item, isChinese);
        // 添加事件描述
        appendEventText(actorName, targetName, item, sb, isChinese);
        // 设置文本内容
        holder.contentText.setText(sb.toString());
        // 设置爱情值提供
        holder.loveValueText.setText(item.getLoveValue() + "");

        // 设置日期
        bindDate(holder, item);
    }

    /**
     * 添加事件
     */
    private void appendEventText(String actorName, String targetName,
                                 Timeline item,
                                 StringBuilder sb,
                                 boolean isChinese) {
        switch (item.getLoveEvent()) {
            case 1:
                if (isChinese) {
                    sb.append(actorName).append("添加了").append(targetName).append("为好友");
                } else {
                    sb.append(actorName).append(" added ").append(targetName).append(" as a friend");
                }
                break;
            case 2:
                if (isChinese) {
                    sb.append(actorName).append("发送了一条灯语给").append(targetName);
                } else {
                    sb.append(actorName).append(" sent ").append(targetName).append(" a light signal");
                }
                break;
            case 3:
                if (isChinese) {
                    sb.append(actorName).append("给").append(targetName).append("设置了一个闹钟");
                } else {
                    sb.append(actorName).append(" set an alarm for ").append(targetName);
                }
                break;
            case 4:
                if (isChinese) {
                    sb.append(actorName).append("完成了").append(targetName).append("给我的任务");
                } else {
                    sb.append(actorName).append(" finish the task for ").append(targetName);
                }
                break;
            case 5:
                if (isChinese) {
                    sb.append(actorName).append("送了一个礼物给").append(targetName);
                } else {
                    sb.append(actorName).append(" gave ").append(targetName).append(" a gift");
                }
                break;
        }
    }

    private String getTargetName(Timeline item, boolean isChinese) {
        String targetName = null;
        switch (item.getLovePeople()) {
            case 1:
                if (item.getUserid2() == Configuration.getUserId()) {
                    // 是我, 显示为我或I
                    targetName = isChinese ? "我" : "I";
                } else {
                    // 显示对方
                    targetName = isChinese ? TextUtils.isEmpty(item.getUserName2()) ? "对方" : item.getUserName2() :
                            TextUtils.isEmpty(item.getUserName2()) ? "he" : item.getUserName2();
                }
                break;
            default:
                if (item.getUserid1() != Configuration.getUserId()) {
                    // 不是我，显示对方
                    targetName = isChinese ? TextUtils.isEmpty(item.getUserName1()) ? "对方" : item.getUserName1() :
                            TextUtils.isEmpty(item.getUserName1()) ? "he" : item.getUserName1();
                } else {
                    // 是我
                    targetName = isChinese ? "我" : "I";
                }
                break;
        }
        return targetName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_timeline, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.yearText = (TextView) convertView.findViewById(R.id.year_text);
            holder.dateText = (TextView) convertView.findViewById(R.id.date_text);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.timeline_avatar_image);
            holder.contentText = (TextView) convertView.findViewById(R.id.content_text);
            holder.loveValueText = (TextView) convertView.findViewById(R.id.love_value_text);
            convertView.setTag(holder);
        }
        // Every bind rewrites all five views, so a recycled row shows only the current item's
        // content.
        bindItem(getItem(position), (ViewHolder) convertView.getTag(), position);

        return convertView;
    }


    protected class ViewHolder {
        private TextView yearText;
        private TextView dateText;
        private SimpleDraweeView avatar;
        private TextView contentText;
        private TextView loveValueText;
    }
}
