/*
 * Drives the phone-and-code login screen through its views and checks the outcome in the backend
 * and in stored preferences. Each test starts the activities it needs, fills fields with type and
 * taps buttons, waiting on a condition wherever the screen reacts later. The first test goes from
 * the order tab to login and back. The others cover a wrong code, a phone number that fails the
 * format check, and the agreement link.
 */
package com.valvitia.coffee.wheelyscoffeephone;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valvitia.coffee.wheelyscoffeephone.activity.HomePageActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.LoginCodeActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.UserAgreementActivity;
import com.valvitia.coffee.wheelyscoffeephone.fragment.HomeOrderFragment;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.BackendStandIn;

/**
 * Logging in with a phone number and the SMS code (issue 5, jobs J3 and J4).
 */
public class LoginTest extends AppTest {

    @Test
    public void loginWithTheIssuedCodeOpensTheOrderTab() {
        String phone = "13900005001";
        HomePageActivity home = start(HomePageActivity.class);
        click(home.findViewById(R.id.tv_order));
        // While logged out, the order tab asks for the login screen, so the login screen is
        // started from the intent home requested.
        LoginCodeActivity login = start(LoginCodeActivity.class, started(home));
        assertTrue(((CheckBox) login.findViewById(R.id.cb_agreement)).isChecked());
        type(login, R.id.ce_phone, phone);
        click(login.findViewById(R.id.send_msg));
        // The send button turns disabled once the send has gone through, and only then can
        // lastCode read the issued code.
        waitFor(() -> !login.findViewById(R.id.send_msg).isEnabled());
        type(login, R.id.ce_msg, backend.lastCode(phone));
        click(login.findViewById(R.id.confirm_login));
        waitFor(login::isFinishing);

        assertEquals(BackendStandIn.memberEncode(phone), PreferenceHelper.getString("encode"));
        assertEquals(phone, PreferenceHelper.getString("phone_number"));
        // After login the same tap starts nothing and shows the order fragment instead.
        click(home.findViewById(R.id.tv_order));
        assertNull(started(home));
        assertTrue(home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeOrderFragment && f.isAdded() && !f.isHidden()));
    }

    @Test
    public void wrongCodeStaysLoggedOutAndShowsTheMessage() {
        String phone = "13900005002";
        LoginCodeActivity login = start(LoginCodeActivity.class);
        type(login, R.id.ce_phone, phone);
        click(login.findViewById(R.id.send_msg));
        waitFor(() -> backend.lastCode(phone) != null);
        // Picks a code sure to differ from the issued one: if the backend happened to issue
        // 000000, 111111 is typed instead.
        type(login, R.id.ce_msg, "000000".equals(backend.lastCode(phone)) ? "111111" : "000000");
        click(login.findViewById(R.id.confirm_login));
        waitFor(() -> dialogText().contains("验证码错误"));

        // A failed login stores nothing, so the encode preference stays empty.
        assertEquals("", PreferenceHelper.getString("encode"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void invalidPhoneSendsNoRequest() {
        // This number fails the screen's phone check, so no code is requested and lastCode stays
        // null.
        String phone = "12345678901";
        LoginCodeActivity login = start(LoginCodeActivity.class);
        type(login, R.id.ce_phone, phone);
        click(login.findViewById(R.id.send_msg));

        assertTrue(dialogText().contains("请输入正确的手机号"));
        assertNull(backend.lastCode(phone));
    }

    @Test
    public void agreementLinkOpensTheAgreement() {
        LoginCodeActivity login = start(LoginCodeActivity.class);
        click(login.findViewById(R.id.tv_agreement));
        Intent agreement = started(login);
        assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(texts(start(UserAgreementActivity.class, agreement).getWindow().getDecorView()).contains("用户协议"));
    }

    /**
     * Sets the text directly on the field, with no key events.
     */
    private static void type(LoginCodeActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }
}
