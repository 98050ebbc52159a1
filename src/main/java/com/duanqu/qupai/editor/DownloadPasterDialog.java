/*
 * Shows a fixed-size dialog with two example images side by side and a download button, and tells
 * a listener when that button is pressed. newInstance packs the two image URIs and a string
 * resource id for the button text into the arguments, and onCreateView reads them back. Cancelling
 * by back or by an outside touch goes to a separate OnCancelListener. The button press goes to
 * OnImmediatelyDownloadClick and then dismisses.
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

import com.duanqu.qupai.recorder.R;
import com.duanqu.qupai.uil.UILOptions;
import com.duanqu.qupai.utils.FontUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DownloadPasterDialog extends DialogFragment {

    public static interface  OnImmediatelyDownloadClick{
        public void onImmediatelyDownloadClick();
    }

    private DialogInterface.OnCancelListener cancelListener;
    OnImmediatelyDownloadClick listener;
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";

    public DownloadPasterDialog() {
    }

    /**
     * The url array needs at least two entries, read as the left and then the right image. title
     * is a string resource id, not text.
     */
    public static DownloadPasterDialog newInstance(String[] url ,int title){
        DownloadPasterDialog downloadPasterDialog = new DownloadPasterDialog();
        Bundle args = new Bundle();
        args.putStringArray(KEY_URL,url);
        args.putInt(KEY_TITLE,title);
        downloadPasterDialog.setArguments(args);
        return downloadPasterDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Only cancel events reach this listener, because dismissing after the download button
        // does not call onCancel.
        if (cancelListener!=null){
            cancelListener.onCancel(dialog);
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
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		return dialog;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = FontUtil.applyFontByInflate(getActivity(),R.layout.qupai_layout_overlay_example,container,false);
		TextView downLoad = (TextView) view.findViewById(R.id.download_immediately);
		downLoad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Dismisses whether or not a listener is set.
                if (listener!=null)
				    listener.onImmediatelyDownloadClick();
				dismiss();
			}
		});
		int title = getArguments().getInt(KEY_TITLE);
		// The int is looked up as a string resource id.
		downLoad.setText(title);
        ImageView leftImage = (ImageView) view.findViewById(R.id.image_left);
        ImageView rightImage = (ImageView) view.findViewById(R.id.image_right);
        String[] uri = getArguments().getStringArray(KEY_URL);
        // Only indexes 0 and 1 are used: an array shorter than two throws here, and any further
        // entries are ignored.
        ImageLoader.getInstance().displayImage(uri[0], leftImage, UILOptions.LOCAL);
        ImageLoader.getInstance().displayImage(uri[1],rightImage,UILOptions.LOCAL);
		return  view;
	}


    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        // The size is given in dp and converted to pixels on each resume, so at density 3.0 it is
        // 855 by 585 pixels.
        int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,285,getResources().getDisplayMetrics());
        int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,195,getResources().getDisplayMetrics());
        window.setLayout(width, height);
        super.onResume();
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener){
        this.cancelListener = cancelListener;
    }
	public void setOnImmediatelyDownloadClickListener(OnImmediatelyDownloadClick listener ){
		this.listener = listener;
    }
}
