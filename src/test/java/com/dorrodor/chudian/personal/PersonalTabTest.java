/*
 * Drives the personal tab of the main screen for a signed-in user. It checks the shown name, that
 * each menu row opens its own screen, that the update check closes its progress dialog, and that
 * confirming logout clears the token and returns to the splash screen. Services are bound before
 * the activity is built, because the activity binds them while it starts.
 */
package com.dorrodor.chudian.personal;

import static com.dorrodor.chudian.personal.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.module.general.MainActivity;
import com.dorrodor.chudian.module.message.LinkmanActivity;
import com.dorrodor.chudian.module.personal.AboutActivity;
import com.dorrodor.chudian.module.personal.FeedbackActivity;
import com.dorrodor.chudian.module.personal.MineDeviceActivity;
import com.dorrodor.chudian.module.personal.MineMediaActivity;
import com.dorrodor.chudian.module.personal.MinePrivateActivity;
import com.dorrodor.chudian.module.personal.MineSubscriptActivity;
import com.dorrodor.chudian.module.personal.ProfileActivity;
import com.dorrodor.chudian.module.personal.SplashActivity;
import com.dorrodor.chudian.start.MainServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {
    @Test
    public void tabShowsTheUserOpensEachScreenChecksUpdateAndLogsOut() throws Exception {
        Backend.signIn("Wen");
        // Must run before MainActivity is set up, since setup is when the activity binds its
        // services.
        MainServices.bind();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wen", ((TextView) main.findViewById(R.id.personal_name)).getText().toString());

        // items and screens are parallel arrays of equal length: clicking items[i] must start
        // screens[i]. getNextStartedActivity consumes that intent, so each pass sees only the
        // screen its own click started.
        int[] items = {R.id.personal_user, R.id.personal_media, R.id.personal_subscript, R.id.personal_private,
                R.id.personal_device, R.id.personal_friend, R.id.personal_feedback, R.id.personal_about};
        Class<?>[] screens = {ProfileActivity.class, MineMediaActivity.class, MineSubscriptActivity.class, MinePrivateActivity.class,
                MineDeviceActivity.class, LinkmanActivity.class, FeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        main.findViewById(R.id.personal_update).performClick();
        // Taken right after the click, so this is the dialog the update check opened; the wait
        // ends once the check has closed it.
        Dialog checking = ShadowDialog.getLatestDialog();
        waitFor(() -> !checking.isShowing());

        main.findViewById(R.id.personal_logout).performClick();
        // Confirming with the dialog's positive button is what clears the stored token checked
        // below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("", Configuration.getToken());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }
}
