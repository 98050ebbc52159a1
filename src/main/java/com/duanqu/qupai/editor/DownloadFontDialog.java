/*
 * Shows a fixed-size dialog for one downloadable font item, with the item's icon as a banner and
 * its title, and reports the user's choice to a listener. The VideoEditBean travels in the
 * fragment arguments set by newInstance, and onCreateView and the click handler read it back from
 * there, so the dialog has to be created through newInstance. A tap on the download view passes
 * the bean to onDownloadClick and dismisses. Backing out or touching outside goes through onCancel
 * to onCancelClick.
 */
package com.duanqu.qupai.editor;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.duanqu.qupai.bean.VideoEditBean;
import com.duanqu.qupai.recorder.R;
import com.duanqu.qupai.uil.UILOptions;
import com.duanqu.qupai.utils.FontUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 下载字体的Dialog
 */
public class DownloadFontDialog extends DialogFragment {
    public static interface  OnDownloadClick{
        public void onDownloadClick(VideoEditBean videoEditBean); //可以提供点击直接下载
        public void onCancelClick();
    }
    /**
     * Set only through setOnImmediatelyDownloadClickListener. It is a plain field that is not
     * stored in the arguments, and both callbacks are skipped while it is null.
     */
    OnDownloadClick listener;
    private static final String KEY_DATA = "data";
    public DownloadFontDialog() {
    }

    public static DownloadFontDialog newInstance(VideoEditBean videoEditBean){
        DownloadFontDialog downloadFontDialog = new DownloadFontDialog();
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA,videoEditBean);
        downloadFontDialog.setArguments(args);
        return downloadFontDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener!=null) {
            listener.onCancelClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Overlay_Fullscreen_Mask);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside cancels rather than just dismissing, so onCancel runs and the
        // listener's onCancelClick fires.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = FontUtil.applyFontByInflate(getActivity(),R.layout.qupai_layout_overlay_font_download,container,false);
        // Despite the variable name, this is the download view. After notifying the listener it
        // always dismisses, and that path does not go through onCancel.
        TextView cancel = (TextView) view.findViewById(R.id.download_immediately);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onDownloadClick((VideoEditBean) getArguments().getSerializable(KEY_DATA));
                }
                dismiss();
            }
        });
        final ImageView banner = (ImageView) view.findViewById(R.id.banner);
        final TextView itemName = (TextView) view.findViewById(R.id.font_item_name);
        VideoEditBean videoEditBean =   (VideoEditBean) getArguments().getSerializable(KEY_DATA);
        ImageLoader.getInstance().displayImage(videoEditBean.getIconURIString(),banner, UILOptions.LOCAL);
        itemName.setText(videoEditBean.getTitle());
        return  view;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        // Converts dp to pixels for the current density, so at density 2.0 the window becomes 630
        // by 500 pixels.
        int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,315,getResources().getDisplayMetrics());
        int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,250,getResources().getDisplayMetrics());
        window.setLayout(width, height);
        super.onResume();
    }

    public void setOnImmediatelyDownloadClickListener(OnDownloadClick listener) {
        this.listener = listener;
    }
}
