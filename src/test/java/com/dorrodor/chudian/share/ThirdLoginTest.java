/*
 * Signs in from the splash screen through a platform button, waits for the next screen, then
 * checks the stored user against the platform's own record. A second sign-in with the same
 * platform must reuse the same user id. Logging out through the personal tab must leave the
 * platform no longer valid, while a later sign-in still maps to that user. The stub server is
 * started before each test.
 */
package com.dorrodor.chudian.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TabWidget;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.module.general.MainActivity;
import com.dorrodor.chudian.module.general.ShareSDKService;
import com.dorrodor.chudian.module.personal.SplashActivity;
import com.dorrodor.chudian.start.MainServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.linkedin.LinkedIn;
import stubserver.StubServer;

/** Sign-in with another platform on the splash screen (English locale: Facebook, Twitter, LinkedIn), and logout signing the platform out. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        StubServer.ensureStarted();
    }

    /** Taps the splash screen's platform button and waits for the screen the sign-in opens. */
    private Intent signIn(int button) throws InterruptedException {
        // A fresh splash screen on each call, so signIn can run more than once in a test.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((ViewGroup) splash.findViewById(R.id.view_third_login)).getChildAt(button).performClick();
        // Polls up to 400 times with 25 ms sleeps, about ten seconds, idling the main looper on
        // each pass so results posted from other threads reach the UI. The splash screen must
        // already be finishing when the next screen starts.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                assertTrue(splash.isFinishing());
                return next;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no screen opened");
    }

    @Test
    public void platformSignInCreatesTheUserOnceAndOpensTheMainScreen() throws Exception {
        assertEquals(MainActivity.class.getName(), signIn(0).getComponent().getClassName());
        User user = UserManager.getInstance().findCurrentUser();
        // The platform's stored user id and name are expected as the user's thirdid and userName.
        assertEquals(ShareSDK.getPlatform(Facebook.NAME).getDb().getUserId(), user.getThirdid());
        assertEquals(ShareSDK.getPlatform(Facebook.NAME).getDb().getUserName(), user.getUserName());
        assertEquals(user.getId(), Configuration.getUserId());
        // Signing in again must keep the same user id, so the platform account is not registered
        // twice.
        assertEquals(MainActivity.class.getName(), signIn(0).getComponent().getClassName());
        assertEquals(user.getId(), Configuration.getUserId());
        // the stand-in always authorizes: an error as the platform would report it to the app's listener
        ShareSDKService.getInstance().onError(ShareSDK.getPlatform(Facebook.NAME), Platform.ACTION_AUTHORIZING, new Exception());
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutSignsOutOfThePlatform() throws Exception {
        // Child 2 is the LinkedIn button, matching the platform checked below.
        Intent main = signIn(2);
        int userId = Configuration.getUserId();
        assertTrue(ShareSDK.getPlatform(LinkedIn.NAME).isValid());
        MainServices.bind();
        // Built from the intent the sign-in started, with services bound first because the
        // activity binds them at setup.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.personal_logout).performClick();
        // button1 is the dialog's positive button, which confirms logout.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertFalse(ShareSDK.getPlatform(LinkedIn.NAME).isValid());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        signIn(2);
        // After logout, signing in with the same platform returns to the same server user.
        assertEquals(userId, Configuration.getUserId());
    }
}
