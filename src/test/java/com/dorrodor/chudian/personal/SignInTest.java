/*
 * Exercises the signed-out flows against the backend: the splash buttons and double back to exit,
 * password sign-in, three-step registration with an SMS code, and a password reset by SMS. Codes
 * the server sends are read from the screens' private fields by reflection. Each flow waits for
 * the token to be stored before checking which screen opened next. Mobile numbers are built from
 * the clock, so each run uses a number the server has most likely not seen.
 */
package com.dorrodor.chudian.personal;

import static com.dorrodor.chudian.personal.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.ChuDianApplication;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.module.general.MainActivity;
import com.dorrodor.chudian.module.personal.ForgottenActivity;
import com.dorrodor.chudian.module.personal.LoginActivity;
import com.dorrodor.chudian.module.personal.RegisterActivity;
import com.dorrodor.chudian.module.personal.SplashActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Returns the class of the activity most recently started from this one and consumes that
     * intent; throws NullPointerException if none was started.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The code the server texted, as the user reads it off the phone. */
    private static String smsCode(Object screen, String field) throws Exception {
        // getDeclaredField looks only at the screen's own class, so the field must be declared
        // there and not inherited; setAccessible lets a private field be read.
        java.lang.reflect.Field f = screen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (String) f.get(screen);
    }

    @Test
    public void splashOffersSignInAndJoinAndLeavesOnSecondBack() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), started(splash));
        splash.findViewById(R.id.btn_register).performClick();
        assertEquals(RegisterActivity.class.getName(), started(splash));
        // The first back press only warns with a toast; the second, with no time advanced in
        // between, finishes the activity.
        splash.onBackPressed();
        assertEquals(splash.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServersMessageAndRightOneSignsIn() throws Exception {
        User user = Backend.register("Lin");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login.getWindow().getDecorView(), R.id.account, user.getEmail());
        // This password differs from the one the registered user has, so the server rejects it and
        // no screen opens.
        type(login.getWindow().getDecorView(), R.id.password, "secret2");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login.getWindow().getDecorView(), R.id.password, "secret1");
        login.findViewById(R.id.login).performClick();
        // Sign-in completes off the click, so the test polls until the token is stored rather than
        // asserting right after the click.
        waitFor(() -> !TextUtils.isEmpty(Configuration.getToken()));
        assertEquals(user.getId(), Configuration.getUserId());
        assertEquals(MainActivity.class.getName(), started(login));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void joiningRefusesWrongSmsCodeAndSignsInWithTheSentOne() throws Exception {
        RegisterActivity join = Robolectric.setupActivity(RegisterActivity.class);
        // Registration steps are fragments looked up by their tags; the first two need only their
        // next button, with a name typed on the first.
        View one = join.getSupportFragmentManager().findFragmentByTag("ONE").getView();
        type(one, R.id.et_name, "Mei");
        one.findViewById(R.id.btn_next).performClick();
        join.getSupportFragmentManager().findFragmentByTag("TWO").getView().findViewById(R.id.btn_next).performClick();
        Object three = join.getSupportFragmentManager().findFragmentByTag("THREE");
        View view = ((android.support.v4.app.Fragment) three).getView();
        // Prefix plus the clock modulo 10^8, zero-padded to eight digits: nanoTime 123456789012
        // gives 56789012 and the number 13956789012.
        type(view, R.id.et_mobile, String.format("139%08d", System.nanoTime() % 100000000));
        TextView getCode = (TextView) view.findViewById(R.id.tv_get_code);
        getCode.performClick();
        // Waits until the get-code label no longer reads the get_code string, the change that
        // follows sending the code request.
        waitFor(() -> !getCode.getText().toString().equals(join.getString(R.string.get_code)));
        type(view, R.id.et_password, "secret1");
        // A code that is not the one sent; the screen answers with the confirm_password_error
        // toast and starts nothing.
        type(view, R.id.et_code, "0000");
        view.findViewById(R.id.btn_finish).performClick();
        assertEquals(join.getString(R.string.confirm_password_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(join).getNextStartedActivity());

        type(view, R.id.et_code, smsCode(three, "expectedCode"));
        // the avatar as the clip screen leaves it
        ChuDianApplication.getInstance().initImagePath();
        // Writes one byte at the application's image path so that registration finds an avatar
        // file there.
        Files.write(Paths.get(ChuDianApplication.getInstance().getImagePath()), new byte[] {1});
        view.findViewById(R.id.btn_finish).performClick();
        waitFor(() -> !TextUtils.isEmpty(Configuration.getToken()));
        assertEquals(MainActivity.class.getName(), started(join));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        String mobile = String.format("137%08d", System.nanoTime() % 100000000);
        // The code request and registration are posted straight to the server, so the number has
        // an account before the reset screen opens.
        Backend.post(null, "user/Chudiansms", "mobile", mobile, "type", 1);
        Backend.post(null, "user/registerUser", "mobile", Backend.b64(mobile), "password", Backend.b64("secret1"),
                "userName", "Tao", "male", false);
        ForgottenActivity forgotten = Robolectric.setupActivity(ForgottenActivity.class);
        View root = forgotten.getWindow().getDecorView();
        type(root, R.id.activity_forgotten_mobile_edit, mobile);
        forgotten.findViewById(R.id.activity_forgotten_button).performClick();
        // The lambda turns reflection errors into false, so waitFor keeps polling until the field
        // holds a code.
        waitFor(() -> {
            try {
                return smsCode(forgotten, "sentCode") != null;
            } catch (Exception e) {
                return false;
            }
        });
        type(root, R.id.activity_forgotten_password_edit, "secret9");
        type(root, R.id.activity_forgotten_code_edit, smsCode(forgotten, "sentCode"));
        forgotten.findViewById(R.id.activity_forgotten_submit).performClick();
        waitFor(() -> !TextUtils.isEmpty(Configuration.getToken()));
        assertEquals(MainActivity.class.getName(), started(forgotten));
        // Logging in with the new password must answer with code 0, showing the reset reached the
        // server.
        assertEquals(0, Backend.post(null, "user/login", "mobile", Backend.b64(mobile), "password", Backend.b64("secret9"))
                .getIntValue("code"));
    }
}
