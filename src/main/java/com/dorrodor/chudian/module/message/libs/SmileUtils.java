package com.dorrodor.chudian.module.message.libs;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.dorrodor.chudian.R;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji in chat text: the smiley named ee_N is written in a message as "[ee_N]" and shown as its
 * drawable.
 */
public class SmileUtils {
    private static final Pattern SMILEY = Pattern.compile("\\[(ee_\\d+)\\]");

    /**
     * The drawable names of the first count smileys, ee_1 to ee_count.
     */
    public static List<String> getExpressionRes(int count) {
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            names.add("ee_" + i);
        }
        return names;
    }

    /**
     * The text with each smiley code replaced by its image.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        Matcher matcher = SMILEY.matcher(text);
        while (matcher.find()) {
            int resId = context.getResources().getIdentifier(matcher.group(1), "drawable", context.getPackageName());
            if (resId != 0) {
                spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * One line for a message in lists and notifications: its text, or what kind of file it is.
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case TXT:
                return ((TextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return context.getString(R.string.digest_picture);
            case VOICE:
                return context.getString(R.string.digest_voice);
            case VIDEO:
                return context.getString(R.string.digest_video);
            default:
                return "";
        }
    }
}
