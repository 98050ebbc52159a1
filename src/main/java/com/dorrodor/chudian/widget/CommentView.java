/*
 * Renders a comment as styled, clickable text. bindComment picks a layout by comment type. Type 1
 * shows the contents alone. Type 2 puts a resource string and "@name:" before the contents; the
 * name opens the user detail screen and the contents report to the OnContentClickListener. Clicks
 * reach the nested span classes through LinkMovementMethod, which bindComment installs each time
 * it sets the text.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.Comment;
import com.dorrodor.chudian.module.personal.UserDetailActivity;

/**
 * 评论视图
 */
public class CommentView extends TextView {
    /**
     * Optional; both content paths check it for null before calling it.
     */
    private OnContentClickListener listener;
    /**
     * 用户名文字颜色
     */
    private int linkColor = Color.rgb(58, 154, 255);

    public CommentView(Context context) {
        super(context);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Types other than 1 and 2 leave the current text untouched.
     */
    public void bindComment(Comment comment) {
        switch (comment.getType()) {
            case 1:
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(comment.getContents());
                //评论内容为黑色
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3c3c3c")), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ContentClickSpan(comment), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                setMovementMethod(LinkMovementMethod.getInstance());
                setText(builder);
                break;
            case 2:
                /*
                评论内容格式: 回复@layer：原创内容
                其中，layer：为蓝色，原创内容为黑色
				 */
                StringBuilder builder2 = new StringBuilder(getContext().getString(2131296701));
                builder2.append("@" + comment.getLayername()).append(":").append(comment.getContents());
                SpannableStringBuilder builder3 = new SpannableStringBuilder();
                builder3.append(builder2.toString());
                int length = builder3.length();
                //@layer：单独一个FourGroundSpan
                builder3.setSpan(new ForegroundColorSpan(linkColor), 2, comment.getLayername().length() + 2 + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                //原创内容单独一个FourGroundSpan
                builder3.setSpan(new ForegroundColorSpan(Color.parseColor("#3c3c3c")), comment.getLayername().length() + 2 + 1, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                //用户名点击可查看用户信息
                builder3.setSpan(new LayerClickSpan(comment), 2, comment.getLayername().length() + 2 + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                //原创内容可以点击回复
                builder3.setSpan(new ContentClickSpan(comment), comment.getLayername().length() + 2 + 1, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                setMovementMethod(LinkMovementMethod.getInstance());
                setText(builder3);
                break;
        }
    }

    /**
     * 处理内容点击功能
     */
    private class ContentClickSpan extends ClickableSpan {
        private Comment comment;

        public ContentClickSpan(Comment comment) {
            this.comment = comment;
        }

        @Override
        public void onClick(View widget) {
            // Clicks on the viewer's own comments are ignored, by comparing the comment's user id
            // with Configuration.getUserId().
            if (comment.getUsdrid() != Configuration.getUserId() && listener != null) {
                listener.onContentClick(comment.getUsdrid(), comment.getName(), comment.getId(), comment.getCommentid());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //去掉下划线
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            // Also drops any shadow from the span text.
            ds.clearShadowLayer();
        }
    }

    /**
     * 处理用户姓名点击为查看用户信息
     */
    private class LayerClickSpan extends ClickableSpan {
        private Comment comment;

        public LayerClickSpan(Comment comment) {
            this.comment = comment;
        }

        @Override
        public void onClick(View widget) {
            //查看用户信息,需传入layerId字段作为层主id
            UserDetailActivity.start(getContext(), comment.getLayerId());

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //去掉下划线
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }

    /**
     * Fires the same callback as a content click, but without the own-comment check.
     */
    public void notifyContentClick(Comment comment) {
        if (listener != null) {
            listener.onContentClick(comment.getUsdrid(), comment.getName(), comment.getId(), comment.getCommentid());
        }
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        this.listener = listener;
    }

    public interface OnContentClickListener {
        /**
         * Receives the author id and name, the comment's id as layerId, and its comment id as
         * publicId.
         */
        void onContentClick(int usdrId, String usdrName, int layerId, int publicId);
    }
}
