/*
 * Checks the helper classes against fixed inputs. BaseUtil converts fen and yuan and checks
 * phones, Validator checks ID numbers, DateUtil orders two times, and NumberToCN lists voice clips
 * for an amount. The last test stores a fully filled UserInfo and the guide flag through SPManage,
 * then clears SPManage's static instance by reflection. This forces the values to be read back
 * from storage, as they would be after a restart.
 */
package com.evberen.wallet;

import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.bean.UserInfo;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.DateUtil;
import com.evberen.wallet.utils.NumberToCN;
import com.evberen.wallet.utils.Validator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import static com.evberen.wallet.R.raw.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the foundation classes keep for their callers. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void amountsConvertBetweenFenAndYuan() {
        // Fen become yuan with two decimals: 1250 gives 12.50 and 5 gives 0.05. Text that is not a
        // number, or null, gives an empty string.
        assertEquals("12.50", BaseUtil.getFenToYuan("1250"));
        assertEquals("0.05", BaseUtil.getFenToYuan(5));
        assertEquals("", BaseUtil.getFenToYuan("abc"));
        assertEquals("", BaseUtil.getFenToYuan((String) null));
        // Yuan become fen: 12.5 gives 1250, commas are stripped (1,234.56 gives 123456), and "0."
        // or empty gives "0".
        assertEquals("1250", BaseUtil.getYuanToFen("12.5"));
        assertEquals("123456", BaseUtil.getYuanToFen("1,234.56"));
        assertEquals("0", BaseUtil.getYuanToFen("0."));
        assertEquals("0", BaseUtil.getYuanToFen(""));
        // the keypad compares with Integer.valueOf: never more than an int holds
        assertEquals(Integer.MAX_VALUE, (int) Integer.valueOf(BaseUtil.getYuanToFen("99999999999")));
        // what the withdraw keypad hands over: the field's text without commas plus the key
        assertEquals("1,234,567", BaseUtil.formatAmount("1234567", null));
        // Only the integer part is grouped (1234.5 gives 1,234.5), a trailing point is kept while
        // typing, and a leading zero is dropped (05 gives 5).
        assertEquals("1,234.5", BaseUtil.formatAmount("1234.5", null));
        assertEquals("0.", BaseUtil.formatAmount("0.", null));
        assertEquals("5", BaseUtil.formatAmount("05", null));
        assertEquals("0.05", BaseUtil.formatAmount("0.05", null));
    }

    @Test
    public void phoneChecks() {
        // Eleven digits with a valid prefix pass; a 12 prefix or ten digits fail.
        assertTrue(BaseUtil.isMobile("13800138000"));
        assertFalse(BaseUtil.isMobile("12345678901"));
        assertFalse(BaseUtil.isMobile("1380013800"));
        // the screens ask isMobileNO about the first two characters typed
        assertTrue(BaseUtil.isMobileNO("13"));
        assertTrue(BaseUtil.isMobileNO("19"));
        assertFalse(BaseUtil.isMobileNO("12"));
        assertFalse(BaseUtil.isMobileNO("10"));
    }

    @Test
    public void idNumberNeedsItsCheckDigitAndARealBirthDate() {
        // Eighteen characters with a valid check digit; the X check digit is accepted in either
        // case.
        assertTrue(Validator.isIDNUM("11010519491231002X"));
        assertTrue(Validator.isIDNUM("11010519491231002x"));
        assertFalse("bad check digit", Validator.isIDNUM("110105194912310021"));
        assertFalse("30 February", Validator.isIDNUM("110105194902300020"));
        // Seventeen characters are refused.
        assertFalse(Validator.isIDNUM("11010519491231002"));
    }

    @Test
    public void endMustNotBeBeforeBegin() {
        // The result is true when the second time is at or after the first. An empty or
        // differently formatted first time gives false.
        assertTrue(DateUtil.isDateBigger("2024-05-01 10:00", "2024-05-02 09:00"));
        assertTrue(DateUtil.isDateBigger("2024-05-01 10:00", "2024-05-01 10:00"));
        assertFalse(DateUtil.isDateBigger("2024-05-02 09:00", "2024-05-01 10:00"));
        assertFalse(DateUtil.isDateBigger("", "2024-05-01 10:00"));
        assertFalse(DateUtil.isDateBigger("2024/05/01", "2024-05-01 10:00"));
    }

    @Test
    public void paymentVoiceClipsForAnAmountInFen() {
        // The amount is in fen. The first clip follows the channel, "wechat" or "alipay", and any
        // other channel or null gives voice_receive. Then come the digits and units, and
        // voice_yuan last. 100500 fen is 1005 yuan: 1, thousand, 0, 5.
        assertEquals(Arrays.asList(voice_wechat, voice_1, voice_thousand, voice_0, voice_5, voice_yuan),
                NumberToCN.getArray("100500", "wechat"));
        // 1250 fen is 12.50 yuan, read as ten, 2, point, 5; the trailing zero is not spoken.
        assertEquals(Arrays.asList(voice_alipay, voice_ten, voice_2, voice_point, voice_5, voice_yuan),
                NumberToCN.getArray("1250", "alipay"));
        assertEquals(Arrays.asList(voice_receive, voice_0, voice_yuan), NumberToCN.getArray("0", "unionpay"));
        // 100100 yuan: 十万零一百元
        assertEquals(Arrays.asList(voice_receive, voice_ten, voice_ten_thousand, voice_0, voice_1, voice_hundred, voice_yuan),
                NumberToCN.getArray("10010000", null));
        // Text that is not a number gives an empty list rather than throwing.
        assertTrue(NumberToCN.getArray("abc", "wechat").isEmpty());
    }

    @Test
    public void storedUserAndGuideFlagSurviveARestart() throws Exception {
        // The guide flag is true on a fresh install.
        assertTrue(prefs().getFirstGuide());
        UserInfo user = new UserInfo();
        int n = 0;
        for (Field f : fields()) {
            // Strings get their field's name plus "-v", ints get 3 and anything else gets true. A
            // field type other than String, int or boolean makes set throw.
            f.set(user, f.getType() == String.class ? f.getName() + "-v" : f.getType() == int.class ? (Object) 3 : (Object) true);
            n++;
        }
        // Guards against reflection finding too few fields to make the round trip meaningful.
        assertTrue(n >= 20);
        prefs().setUserInfo(user);
        prefs().setFirstGuide(false);

        // The next getInstance builds a new SPManage, so the values must come back from storage.
        restart();
        UserInfo stored = prefs().getUserInfo();
        for (Field f : fields()) {
            assertEquals(f.getName(), f.get(user), f.get(stored));
        }
        assertFalse(prefs().getFirstGuide());

        prefs().clearUserInfo();
        restart();
        UserInfo empty = prefs().getUserInfo();
        assertEquals(null, empty.getToken());
        assertEquals(0, empty.getUserType());
        assertFalse(empty.isActived());
        // Clearing the user resets its fields to defaults, but the guide flag stays false.
        assertFalse("clearing the user keeps the guide flag", prefs().getFirstGuide());
    }

    private static SPManage prefs() {
        return SPManage.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A new process: no SPManage made yet. */
    private static void restart() throws Exception {
        // Nulls SPManage's static instance field by reflection.
        Field instance = SPManage.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static Iterable<Field> fields() {
        java.util.List<Field> out = new java.util.ArrayList<>();
        for (Field f : UserInfo.class.getDeclaredFields()) {
            // Static fields are skipped so that constants are not written; setAccessible opens the
            // private ones.
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }
}
