/*
 * Opens the share sheet through its static start method, turns the intent that call produced into
 * an activity, and taps grid items, reading each result from the latest toast. Error and cancel
 * callbacks are fed to the shared service instance directly. A second start with no text must make
 * setup throw.
 */
package com.dorrodor.chudian.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.GridView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.module.general.ShareSDKService;
import com.dorrodor.chudian.module.general.ShareSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

/** The share sheet as the after-record screen opens it: platforms, shares answered by toasts, WeChat only when installed, cancel, and a sheet without a text refused. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Passes the position also as the item id, with no view. Idling the main looper runs what the
     * click posts, so the toast exists before it is read.
     */
    private String click(GridView grid, int position) {
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sheetSharesToThePlatformTappedAndToastsTheAnswer() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        ShareSheetDialog.start(screen, "分享", "本次2.1分钟", "http://files.app.example/image/Shareicon/search_tip.png");
        // start launches through the application, so the intent is taken from the application's
        // shadow and then used to build the sheet.
        Intent intent = shadowOf(app).getNextStartedActivity();
        ShareSheetDialog sheet = Robolectric.buildActivity(ShareSheetDialog.class, intent).setup().get();
        GridView grid = (GridView) sheet.findViewById(R.id.grid_platform);
        // Nine platforms, with position 0 labelled as checked next; position 1 is expected to be
        // refused with the unsupported-platform toast.
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("新浪微博", grid.getAdapter().getItem(0));
        assertEquals("发送成功", click(grid, 0));
        assertEquals("暂不支持该平台", click(grid, 1));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package with this name makes position 2 send instead of being refused.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        assertEquals("发送成功", click(grid, 2));
        // the stand-in always completes: error and cancel as the platform would report them to the app's listener
        ShareSDKService.getInstance().onError(ShareSDK.getPlatform(SinaWeibo.NAME), Platform.ACTION_SHARE, new Exception());
        assertEquals("连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        ShareSDKService.getInstance().onCancel(ShareSDK.getPlatform(SinaWeibo.NAME), Platform.ACTION_SHARE);
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.bt_cancel).performClick();
        assertTrue(sheet.isFinishing());

        ShareSheetDialog.start(screen, "分享", null, null);
        Intent noText = shadowOf(app).getNextStartedActivity();
        // Only setup is expected to fail; start itself accepts a null text and image.
        assertThrows(IllegalArgumentException.class, () -> Robolectric.buildActivity(ShareSheetDialog.class, noText).setup());
    }
}
