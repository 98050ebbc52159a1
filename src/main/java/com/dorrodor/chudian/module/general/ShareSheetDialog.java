/*
 * Shows a bottom sheet activity that lists share platforms in a grid and sends the chosen share
 * through ShareSDKService. Callers use start, which packs the title, text and image into a bundle.
 * initViews reads and checks that bundle and docks the window to the bottom, initData pairs
 * platform names with icons for the adapter, and bindListeners wires the grid and the cancel
 * button. A tapped position maps to a platform code, and share results come back as toasts through
 * the OnShareListener callbacks.
 */
package com.dorrodor.chudian.module.general;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BottomActivity;

import java.util.ArrayList;

/**
 * <p>
 * Des：底部分享页面
 * </p>
 */
public class ShareSheetDialog extends BottomActivity implements
        AdapterView.OnItemClickListener, ShareSDKService.OnShareListener {

    /**
     * Icon resources in grid order. Entry i must belong to entry i of the platform name string
     * array, and initData throws if the two lengths differ.
     */
    private int[] platformIconResIds = {
            2130903201, 2130903205,
            2130903200, 2130903202,
            2130903203, 2130903199,
            2130903197, 2130903204,
            2130903198
    };

    private GridView platformGrid;
    private ArrayList<String> platformNames;
    private ArrayList<Integer> platformIcons;
    private TextView cancelView;

    private ShareSDKService shareService;
    private ShareSheetAdapter shareAdapter;
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;

    /**
     * share_url is always put as null, so the sheet falls back to the URL string resource in
     * initViews. The image key must stay spelled share_iamge_url exactly, because initViews reads
     * the same key.
     */
    public static void start(Context context, String title, String text,
                             String image) {
        Intent intent = new Intent(context, ShareSheetDialog.class);
        Bundle bundle = new Bundle();
        bundle.putString("share_title", title);
        bundle.putString("share_content", text);
        bundle.putString("share_url", null);
        bundle.putString("share_iamge_url", image);
        intent.putExtra("share_argument", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initViews2() {
    }

    @Override
    public void onShareComplete() {
        showToast(getString(2131296832));
    }

    @Override
    public void onShareError() {
        showToast(getString(2131296411));
    }

    @Override
    public void onShareCancel() {
        showToast(getString(2131296334));
    }

    @Override
    protected int getStatusBarColor() {
        return 2131558533;
    }

    @Override
    protected void initViews() {
        // The service is initialised once here and reused for every share from this sheet.
        shareService = ShareSDKService.getInstance().init();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = 0;
        params.y = -1000;
        // Full width, content height and bottom gravity place the window as a sheet along the
        // bottom edge of the screen.
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);

        platformGrid = (GridView) findViewById(R.id.grid_platform);

        Bundle bundle = getIntent().getBundleExtra("share_argument");
        // A missing bundle, title or content throws instead of opening a sheet that cannot share.
        // A missing image URL is allowed and stays null.
        if (bundle == null) {
            throw new IllegalArgumentException("must set argument");
        }

        shareTitle = bundle.getString("share_title", null);
        if (shareTitle == null) {
            throw new IllegalArgumentException("share title can't empty");
        }

        shareContent = bundle.getString("share_content", null);
        if (shareContent == null) {
            throw new IllegalArgumentException("share text can't empty");
        }

        shareUrl = bundle.getString("share_url", null);
        if (shareUrl == null) {
            shareUrl = getString(2131296441);
        }

        shareImageUrl = bundle.getString("share_iamge_url", null);

        cancelView = (TextView) findViewById(R.id.bt_cancel);
    }

    @Override
    protected void initData() {
        // Fresh lists are built on each call so that names and icons stay index-aligned.
        // platformGrid must already have been found by initViews.
        platformNames = new ArrayList<>();
        platformIcons = new ArrayList<>();
        String[] names = getResources()
                .getStringArray(2131623939);
        if (names.length != platformIconResIds.length) {
            throw new IllegalArgumentException(
                    "Platform names and platform res not match");
        }
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            Integer resId = platformIconResIds[i];
            platformNames.add(name);
            platformIcons.add(resId);
        }
        shareAdapter = new ShareSheetAdapter(ShareSheetDialog.this);
        platformGrid.setAdapter(shareAdapter);
    }

    @Override
    protected void bindListeners() {
        platformGrid.setOnItemClickListener(this);
        cancelView.setOnClickListener(new ShareSheetCloseListener(this));
    }

    @Override
    protected int getBottomLayoutId() {
        return 2130968651;
    }

    /**
     * Positions 0 to 8 map to platform codes passed to ShareSDKService.share. Positions 1 and 2
     * stay at -1 when the install check fails; for example, tapping position 2 without that app
     * installed shows the -1 toast and sends nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // platform codes understood by ShareSDKService
        int platformType = -1;
        switch (position) {
            case 0:
                platformType = 7;
                break;
            case 1:
                // WeChat targets need the WeChat client installed
                if (ShareSDKService.isAppInstalled(ShareSheetDialog.this,
                        "com.tencent.mm")) {
                    platformType = 9;
                }
                break;
            case 2:
                if (ShareSDKService.isAppInstalled(ShareSheetDialog.this,
                        "com.tencent.mm")) {
                    platformType = 10;
                }
                break;
            case 3:
                platformType = 8;
                break;
            case 4:
                platformType = 11;
                break;
            case 5:
                platformType = 12;
                break;
            case 6:
                platformType = 14;
                break;
            case 7:
                platformType = 15;
                break;
            case 8:
                platformType = 16;
                break;
            default:
                break;
        }

        if (platformType == -1) {
            showToast(getString(2131296742));
        } else {
            shareService.share(platformType, shareTitle, shareUrl, shareContent,
                    shareImageUrl, this);
            // This toast appears as soon as share is called, before any completion, error or
            // cancel callback.
            showToast(getString(2131296474));
        }
    }

    @Override
    protected void onStop() {
        // ShareSDK is stopped before the superclass's onStop each time the sheet leaves the
        // foreground.
        ShareSDK.stopSDK(this);
        super.onStop();
    }

    /**
     * Holds a cell's child views so that getView looks them up once per inflated cell.
     */
    protected class ViewHolder {
        // 图标
        private ImageView iconView;
        // 标题
        private TextView titleView;
        // 左侧矩形线
        private View leftDivider;
        // 底部矩形线
        private View bottomDivider;
        // 最后一项线
        private View lastItemLine;
    }

    // ---------------------------gridview adapter----------------------------
    private class ShareSheetAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        /**
         * rowCount is the integer quotient 9 / 4 = 2 for nine icons, which is the zero-based index
         * of the last of three rows of four.
         */
        private int rowCount = 0;

        public ShareSheetAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            rowCount = platformIconResIds.length / 4;
        }

        private void bindHolder(int position, ViewHolder holder) {
            holder.iconView.setImageResource(platformIcons.get(position));
            holder.titleView.setText(platformNames.get(position));

            // 左侧竖线
            if (position % 4 == 0) {
                holder.leftDivider.setVisibility(View.GONE);
            } else {
                holder.leftDivider.setVisibility(View.VISIBLE);
            }

            // 底部横线
            if (position / 4 == rowCount) {
                holder.bottomDivider.setVisibility(View.GONE);
            } else {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }

            // 最后一项
            if (position == platformIcons.size() - 1) {
                holder.lastItemLine.setVisibility(View.VISIBLE);
            } else {
                holder.lastItemLine.setVisibility(View.GONE);
            }
        }

        @Override
        public int getCount() {
            return platformIcons.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are the platform names, and ids are simply the positions.
            return platformNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells keep their ViewHolder in the tag. New cells inflate the item layout
            // without a parent and store a fresh holder.
            if (convertView == null) {
                convertView = inflater.inflate(
                        2130968769, null);
                ViewHolder holder = new ViewHolder();
                holder.iconView = (ImageView) convertView.findViewById(R.id.img_icon);
                holder.titleView = (TextView) convertView.findViewById(R.id.text_title);
                holder.leftDivider = convertView.findViewById(R.id.divider_left);
                holder.lastItemLine = convertView.findViewById(R.id.divider_last_item);
                holder.bottomDivider = convertView.findViewById(R.id.divider_bottom);
                convertView.setTag(holder);
            }
            // Every call rebinds the icon, title and all three divider flags, because a recycled
            // cell still carries the state of its previous position.
            bindHolder(position, (ViewHolder) convertView.getTag());
            return convertView;
        }
    }

}
