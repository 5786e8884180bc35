/*
 * Drives the sign-in view models, taken from Koin, against the StubApiServer that
 * TestSupport.startApp returns. Each test records every value the view models' LiveData publish
 * and compares the sequence with a fixed list. Refusals from the server's find and allowed checks
 * show up as the titles and messages the view models expose. The codes the server stores are read
 * back with lastCode to finish each login.
 */
package com.dravirex.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.LiveData;

import com.dravirex.TestSupport;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.stub.StubApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInViewModelsTest {
    private StubApiServer server;
    private DraviRexSharedPreferencesNew prefs;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp(true);
        prefs = KoinJavaComponent.get(DraviRexSharedPreferencesNew.class);
    }

    @After
    public void tearDown() {
        TestSupport.stopApp(server);
    }

    /**
     * observeForever adds every value the LiveData dispatches, including the current one if it is
     * set, so a test can assert the whole sequence of states in order.
     */
    private static <T> List<T> record(LiveData<T> data) {
        List<T> list = new ArrayList<>();
        data.observeForever(list::add);
        return list;
    }

    private static EmailLoginViewModel emailVm() {
        return KoinJavaComponent.get(EmailLoginViewModel.class);
    }

    @Test
    public void mobileLoginSendsOtpOrTellsWhyNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        LoginActivityViewModel vm = KoinJavaComponent.get(LoginActivityViewModel.class);
        List<Integer> states = record(vm.getLoginStateData());
        vm.start(activity);
        vm.beginLogin("9876543210", activity);
        assertEquals(Arrays.asList(1, 2), states);
        assertEquals("9876543210", prefs.getUserMobile());
        // An OTP is 100000 plus a random number below 900000, so it always lies between 100000 and
        // 999999 and has six digits.
        assertEquals(6, server.lastCode("u1").length());

        // The server's allowed check refuses this number with 403 and the message read back below;
        // the view model shows it under its own title.
        vm.beginLogin("9876543212", activity);
        assertEquals(4, (int) vm.getLoginStateData().getValue());
        assertEquals("Access denied", vm.getMessageTitle());
        assertEquals("Access is not allowed for this user", vm.getMessage());

        // With the server stopped the request cannot connect, so the view model must fall back to
        // the app's request-failed text.
        server.stop();
        vm.beginLogin("9876543210", activity);
        assertEquals(3, (int) vm.getLoginStateData().getValue());
        assertEquals(activity.getString(R.string.sk_request_failed_toast_text), vm.getMessage());
    }

    @Test
    public void emailCheckRoutesByAnswer() {
        EmailLoginViewModel vm = emailVm();
        List<Integer> states = record(vm.getLoginStateData());
        vm.checkUserId("ravi@example");
        vm.checkUserId("ravi@example.com");
        assertEquals(Arrays.asList(9, 1, 3), states);
        assertEquals("ravi@example.com", vm.getUserEmail());
        // login/email reports registered only when the user already has a password, so this
        // address is expected to have none.
        assertFalse(prefs.isEmailRegistered());

        vm.checkUserId("asha@example.com");
        assertEquals(3, (int) states.get(states.size() - 1));
        assertTrue(prefs.isEmailRegistered());
        assertEquals(6, server.lastCode("u1").length());
        // find answers 404 for an unknown address, and allowed refuses john with 403 before send
        // runs, so no code is stored for either.
        vm.checkUserId("nobody@example.com");
        assertEquals(2, (int) states.get(states.size() - 1));
        assertEquals("Not registered", vm.getMessageTitle());
        vm.checkUserId("john@example.com");
        assertEquals(6, (int) states.get(states.size() - 1));
        assertEquals("User is not activated", vm.getMessage());
        // the stored email stays that of the last accepted check
        assertEquals("asha@example.com", prefs.getUserEmail());
    }

    @Test
    public void securityKeyCheckResendAndSignIn() {
        emailVm().checkUserId("ravi@example.com");
        EmailLoginViewModel vm = emailVm();
        List<Integer> states = record(vm.getSecurityKeyCheckStateData());
        // Each send overwrites the user's stored code, and login/key does not remove it, so after
        // the resend the first key fails like WRONG1 and only the latest key succeeds.
        vm.checkSecurityKey("WRONG1");
        String first = server.lastCode("u2");
        vm.resendSecurityKey();
        assertEquals(6, (int) vm.getResendSecurityKeyStateData().getValue());
        // A key is six characters from a 32-character alphabet, so the resent key equals the first
        // only with chance 1 in 32^6, about 1 in 1.07 billion.
        assertFalse(first.equals(server.lastCode("u2")));
        vm.checkSecurityKey(first);
        vm.checkSecurityKey(server.lastCode("u2"));
        assertEquals(Arrays.asList(1, 3, 1, 3, 1, 2), states);
        assertTrue(vm.isMoreThanOneLanguage());
        assertEquals(1, prefs.getCurrentLanguageId());
        assertEquals("u2", prefs.getUserId());
        assertFalse(prefs.isLoggedIn());

        // A successful key check stores the user id but leaves the logged-in flag unset; only
        // onSyncComplete sets it.
        vm.onSyncComplete();
        assertEquals(8, (int) vm.getCheckPasswordStateData().getValue());
        assertTrue(prefs.isLoggedIn());
    }

    @Test
    public void passwordRuleByType() {
        EmailLoginViewModel vm = emailVm();
        assertEquals("normal", vm.getAppConfig().passwordType);
        // normal accepts six letters and rejects five or null. Each rejected strong case lacks one
        // thing Asha@123 has: an uppercase letter, a non-alphanumeric character, or length, since
        // As@1 has four characters.
        assertTrue(vm.isPasswordValid("normal", "abcdef"));
        assertFalse(vm.isPasswordValid("normal", "abcde"));
        assertFalse(vm.isPasswordValid("normal", null));
        assertTrue(vm.isPasswordValid("strong", "Asha@123"));
        assertFalse(vm.isPasswordValid("strong", "asha@123"));
        assertFalse(vm.isPasswordValid("strong", "Asha1234"));
        assertFalse(vm.isPasswordValid("strong", "As@1"));
    }
}
