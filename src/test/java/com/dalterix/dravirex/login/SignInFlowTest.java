/*
 * Robolectric tests that walk the sign-in screens from one screen to the next. They cover mobile
 * number with OTP, blocked-user access requests, email with a security key and a language choice,
 * password reset, and the intro slides. Each test starts the app against a StubApiServer and reads
 * the Koin-provided preferences to check login state and language. Screens are driven one at a
 * time: the test types or clicks, idles the main looper, and takes the next started screen with
 * follow. Activity results are handed back by hand with receiveResult, using an intent peeked
 * before follow so the original launch intent is still at hand.
 */
package com.dalterix.dravirex.login;

import static com.dravirex.TestSupport.follow;
import static com.dravirex.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalterix.dravirex.BuildConfig;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.ActivityIntroSlides;
import com.dalterix.dravirex.activity.ActivitySelectLanguage;
import com.dalterix.dravirex.activity.BaseLogoutActivity;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.activity.PrivacyPolicyActivity;
import com.dalterix.dravirex.login.email.EmailLoginActivity;
import com.dalterix.dravirex.login.email.PasswordVerificationActivity;
import com.dalterix.dravirex.login.email.SecurityVerificationActivity;
import com.dalterix.dravirex.login.email.UpdatePasswordActivity;
import com.dalterix.dravirex.login.mobile.LoginActivity;
import com.dalterix.dravirex.login.mobile.LoginSelectionActivity;
import com.dalterix.dravirex.login.mobile.OtpVerifyActivity;
import com.dalterix.dravirex.login.mobile.RequestAccessActivty;
import com.dravirex.TestSupport;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.network.LoginUtility;
import com.dravirex.stub.StubApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubApiServer server;
    private DraviRexSharedPreferencesNew prefs;

    @Before
    public void setUp() throws Exception {
        // Being a static field, this flag could carry a value from an earlier test, so it is reset
        // first. blockedUserRequestsAccess sets it to true to open LoginActivity directly.
        LoginSelectionActivity.isTermsAndConditionChecked = false;
        server = TestSupport.startApp(false);
        prefs = KoinJavaComponent.get(DraviRexSharedPreferencesNew.class);
    }

    @After
    public void tearDown() {
        TestSupport.stopApp(server);
    }

    /**
     * Setting the text triggers any text listeners. Idling afterwards lets their queued work run,
     * which is how some screens react to typing with no click.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle();
    }

    /**
     * Idling twice lets work posted during the first pass, for example a network callback that
     * posts to the UI, also complete before the test asserts.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void mobileSignInFromSelectionToHome() {
        LoginSelectionActivity selection = Robolectric.setupActivity(LoginSelectionActivity.class);
        // The terms text holds a ClickableSpan. Clicking the first one must open
        // PrivacyPolicyActivity, whose content view's first child is a WebView loaded with the
        // configured policy URL.
        TextView terms = selection.findViewById(R.id.tv_terms_condition);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        PrivacyPolicyActivity policy = follow(PrivacyPolicyActivity.class);
        WebView page = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(BuildConfig.SK_PRIVACY_POLICY_URL, shadowOf(page).getLastLoadedUrl());
        ((CheckBox) selection.findViewById(R.id.cb_terms_condition)).setChecked(true);
        // The terms box is checked on the selection screen before phone login, and the login
        // screen must show it already checked.
        click(selection, R.id.btn_phone_login);
        LoginActivity login = follow(LoginActivity.class);
        Button button = login.findViewById(R.id.button_login);
        assertTrue(((CheckBox) login.findViewById(R.id.cb_terms_condition)).isChecked());
        // A nine-digit number leaves the login button disabled, and the ten-digit one enables it.
        type(login, R.id.login_input_mobile, "987654321");
        assertFalse(button.isEnabled());
        type(login, R.id.login_input_mobile, "9876543210");
        assertTrue(button.isEnabled());
        click(login, R.id.button_login);

        // The launch intent is peeked, not taken, so it can be passed to receiveResult on the
        // login screen at the end.
        Intent otpIntent = shadowOf(login).peekNextStartedActivity();
        OtpVerifyActivity otp = follow(OtpVerifyActivity.class);
        // An all-zero code is refused with a toast. The code the server last issued for this
        // number then succeeds.
        type(otp, R.id.login_input_otp, "000000");
        click(otp, R.id.button_verify_otp);
        assertEquals("Wrong OTP", toast());
        type(otp, R.id.login_input_otp, server.lastCode("9876543210"));
        click(otp, R.id.button_verify_otp);
        // A correct OTP starts HomeActivity and sets result 1001. It also marks the user logged in
        // with language en and fills meta_course with three courses.
        assertEquals(HomeActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1001, shadowOf(otp).getResultCode());
        assertTrue(prefs.isLoggedIn());
        assertEquals("en", prefs.getCurrentLanguageShortName());
        assertEquals(3, ContentDbHandler.getInstance(app).getReadableDatabase().compileStatement("SELECT COUNT(*) FROM meta_course").simpleQueryForLong());
        // the login screen hands the result on and closes
        shadowOf(login).receiveResult(otpIntent, 1001, null);
        // The login screen finishes when it receives the 1001 result from the OTP screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void blockedUserRequestsAccess() {
        LoginSelectionActivity.isTermsAndConditionChecked = true;
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // For this number the screen shows the access-not-allowed dialog, and its positive button
        // opens the request-access screen.
        type(login, R.id.login_input_mobile, "9876543212");
        click(login, R.id.button_login);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Access is not allowed for this user", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent requestIntent = shadowOf(login).peekNextStartedActivity();
        RequestAccessActivty request = follow(RequestAccessActivty.class);
        click(request, R.id.button_request_access);
        // The server must record the request with the mobile number as user_id. The request screen
        // returns 1002, and feeding that to the login screen closes it.
        assertEquals("9876543212", server.accessRequests.get(0).get("user_id").getAsString());
        assertEquals(1002, shadowOf(request).getResultCode());
        shadowOf(login).receiveResult(requestIntent, 1002, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void emailSignInWithKeyLanguageAndSync() {
        EmailLoginActivity email = Robolectric.setupActivity(EmailLoginActivity.class);
        ((CheckBox) email.findViewById(R.id.cb_terms_condition)).setChecked(true);
        // This address fails validation and sets an error on the field, so no screen starts. The
        // next, complete address opens the security-key screen.
        type(email, R.id.login_input_user_id, "ravi@example");
        click(email, R.id.button_login);
        assertEquals(app.getString(R.string.sk_email_id_not_valid), ((EditText) email.findViewById(R.id.login_input_user_id)).getError().toString());
        type(email, R.id.login_input_user_id, "ravi@example.com");
        click(email, R.id.button_login);

        SecurityVerificationActivity key = follow(SecurityVerificationActivity.class);
        // A LogoutEvent posted on the default EventBus must finish the email screen while the key
        // screen stays open.
        EventBus.getDefault().post(new BaseLogoutActivity.LogoutEvent());
        assertTrue(email.isFinishing());
        assertEquals("ravi@example.com", ((TextView) key.findViewById(R.id.otp_verify_email_id)).getText().toString());
        // The key is checked as it is typed, with no button. A wrong key toasts a mismatch, and
        // the server's last key for the address opens language selection.
        type(key, R.id.login_input_otp, "WRONG1");
        assertEquals(app.getString(R.string.sk_security_mismatch), toast());
        type(key, R.id.login_input_otp, server.lastCode("ravi@example.com"));

        Intent langIntent = shadowOf(key).peekNextStartedActivity();
        ActivitySelectLanguage language = follow(ActivitySelectLanguage.class);
        idle();
        ListView list = language.findViewById(R.id.language_list);
        // Two languages are listed. Clicking the one at index 1 selects hi, finishes the screen
        // and sets a result, which is passed back to the key screen.
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertTrue(language.isFinishing());
        shadowOf(key).receiveResult(langIntent, shadowOf(language).getResultCode(), shadowOf(language).getResultIntent());
        // The result handling leads to HomeActivity only after two idle passes.
        idle();
        idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(key).getNextStartedActivity().getComponent().getClassName());
        assertEquals("hi", prefs.getCurrentLanguageShortName());
        assertTrue(prefs.isLoggedIn());
        // Course 1's stored name must be in the chosen language, so content is read only after the
        // language is picked.
        assertEquals("ग्राहक पहले", ContentDbHandler.getInstance(app).getReadableDatabase()
                .compileStatement("SELECT name FROM meta_course WHERE id=1").simpleQueryForString());
        // later screens come up in the chosen language
        assertEquals("hi", Robolectric.setupActivity(LoginSelectionActivity.class).getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void wrongPasswordThenForgotAndUpdatePassword() {
        // an earlier email check stored the address and that it has a password
        prefs.setUserEmail("asha@example.com");
        // With a stored email marked as registered, skipping the intro goes straight to the
        // password screen, not the email screen.
        prefs.setEmailRegistered(true);
        ActivityIntroSlides intro = Robolectric.setupActivity(ActivityIntroSlides.class);
        click(intro, R.id.btn_skip);
        PasswordVerificationActivity password = follow(PasswordVerificationActivity.class);
        type(password, R.id.login_input_password, "Wrong@1");
        click(password, R.id.button_check_password);
        assertEquals(app.getString(R.string.sk_password_is_not_correct), toast());
        // Forgot password leads to the key screen. The server's key for the address then opens the
        // password update screen.
        click(password, R.id.tv_forgot_password);

        SecurityVerificationActivity key = follow(SecurityVerificationActivity.class);
        type(key, R.id.login_input_otp, server.lastCode("asha@example.com"));
        UpdatePasswordActivity update = follow(UpdatePasswordActivity.class);
        type(update, R.id.login_update_password, "Asha@456");
        // Mismatched passwords give a toast and start no screen.
        type(update, R.id.login_update_password2, "Asha@457");
        click(update, R.id.button_update_password);
        assertEquals(app.getString(R.string.sk_passwords_do_not_match), toast());
        assertTrue(shadowOf(update).peekNextStartedActivity() == null);
        type(update, R.id.login_update_password2, "Asha@456");
        click(update, R.id.button_update_password);
        idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        // blockingGet throws if the check fails, so the test fails unless the new password is
        // accepted.
        KoinJavaComponent.<LoginUtility>get(LoginUtility.class).checkPassword("asha@example.com", "Asha@456").blockingGet();
    }

    @Test
    public void refusedPasswordUpdateClosesItsProgressDialog() {
        prefs.setUserEmail("asha@example.com");
        // The screen is built with a security_key the server refuses. The update must toast an
        // error and dismiss the dialog it showed while waiting.
        UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class,
                new Intent(app, UpdatePasswordActivity.class).putExtra("security_key", "WRONG1")).setup().get();
        type(update, R.id.login_update_password, "Asha@456");
        type(update, R.id.login_update_password2, "Asha@456");
        click(update, R.id.button_update_password);
        assertEquals(app.getString(R.string.sk_error), toast());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void introDotsFollowPagesAndLastSaysContinue() {
        ActivityIntroSlides intro = Robolectric.setupActivity(ActivityIntroSlides.class);
        ViewPager pager = intro.findViewById(R.id.viewpager);
        ViewGroup dots = intro.findViewById(R.id.activity_on_board_dots);
        TextView next = intro.findViewById(R.id.btn_continue);
        // There is one dot per slide. The selected dot follows the page whether the pager moves by
        // the continue button or directly.
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        click(intro, R.id.btn_continue);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(dots.getChildAt(1).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        assertEquals(app.getString(R.string.sk_next), next.getText().toString());
        pager.setCurrentItem(2);
        assertTrue(dots.getChildAt(2).isSelected());
        // On the last slide the button text changes from next to continue, and skip is hidden.
        assertEquals(app.getString(R.string.sk_continue_), next.getText().toString());
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.btn_skip).getVisibility());
        // no stored email: sign-in starts at the email screen
        click(intro, R.id.btn_continue);
        // With no stored email, continue on the last slide starts EmailLoginActivity.
        assertEquals(EmailLoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
