/*
 * Turns a fen amount into an ordered list of raw voice resource ids that a player can play one by
 * one to announce a payment. getArray converts the amount to yuan with BigDecimal and adds the
 * channel clip. It then reads the integer part through readInteger, which splits off ten-thousands
 * and passes each block of up to four digits to readGroup, and finally appends the fractional
 * digits and the yuan clip.
 */
package com.evberen.wallet.utils;

import com.evberen.wallet.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 收款播报：把金额转成按读音顺序排列的语音片段（R.raw）
 */
public class NumberToCN {

    /** voice_0 ... voice_9，即 零 ... 九 */
    private static final int[] DIGITS = {
            R.raw.voice_0, R.raw.voice_1, R.raw.voice_2, R.raw.voice_3, R.raw.voice_4,
            R.raw.voice_5, R.raw.voice_6, R.raw.voice_7, R.raw.voice_8, R.raw.voice_9
    };
    /** 个、十、百、千位的单位，个位没有 */
    private static final int[] UNITS = {0, R.raw.voice_ten, R.raw.voice_hundred, R.raw.voice_thousand};

    /**
     * amountFen 为分，先换算成元。顺序：渠道（"wechat" 微信收款，"alipay" 支付宝收款，其他 收款），
     * 整数部分按中文读法（1005 → 一千零五，10 → 十，110 → 一百一十，100000 → 十万），
     * 有小数时 点 + 逐位数字（末尾的 0 不读），最后 元。0 分读作 零元。
     * amountFen 不是数字时返回空列表。
     */
    public static ArrayList<Integer> getArray(String amountFen, String channel) {
        ArrayList<Integer> result = new ArrayList<>();
        BigDecimal yuan;
        try {
            // A null or non-numeric amount throws here and gives an empty list; abs drops the
            // sign, so "-1250" reads like "1250".
            yuan = new BigDecimal(amountFen.replaceAll(",", "").trim()).movePointLeft(2)
                    .setScale(2, BigDecimal.ROUND_HALF_UP).abs();
        } catch (RuntimeException e) {
            return result;
        }
        result.add(channelVoice(channel));

        // "1250" becomes "12.50" and splits into "12" and "50"; scale 2 guarantees a fractional
        // part.
        String[] parts = yuan.toPlainString().split("\\.");
        readInteger(Long.parseLong(parts[0]), true, result);

        String decimal = parts.length > 1 ? parts[1] : "";
        // "50" reads as 五 and "00" leaves nothing, so 1250 fen gives the channel clip, 十, 二, 点, 五,
        // 元.
        while (decimal.endsWith("0")) {
            decimal = decimal.substring(0, decimal.length() - 1);
        }
        if (decimal.length() > 0) {
            result.add(R.raw.voice_point);
            for (int i = 0; i < decimal.length(); i++) {
                result.add(DIGITS[decimal.charAt(i) - '0']);
            }
        }
        result.add(R.raw.voice_yuan);
        return result;
    }

    private static int channelVoice(String channel) {
        String c = channel == null ? "" : channel.trim();
        if ("wechat".equalsIgnoreCase(c)) {
            return R.raw.voice_wechat;
        } else if ("alipay".equalsIgnoreCase(c)) {
            return R.raw.voice_alipay;
        }
        return R.raw.voice_receive;
    }

    /**
     * 整数的读法。leading 为 true 时 10–19 开头读作 十… 而不是 一十…。
     * 万以上的部分递归读出再接 万（没有 亿 的语音）。
     */
    static void readInteger(long number, boolean leading, List<Integer> out) {
        if (number == 0) {
            out.add(DIGITS[0]);
            return;
        }
        if (number >= 10000) {
            long high = number / 10000;
            int low = (int) (number % 10000);
            readInteger(high, leading, out);
            out.add(R.raw.voice_ten_thousand);
            // A low part under 1000 gets a 零 first, so 10050 reads 一万零五十, while 100000 has low 0
            // and reads 十万; above 99999999 the high part itself recurses, so 100000000 reads 一万万.
            if (low > 0) {
                if (low < 1000) {
                    out.add(DIGITS[0]);
                }
                // Passing false keeps the 一 in 一十, as in 一万零一十 for 10010.
                readGroup(low, false, out);
            }
            return;
        }
        readGroup((int) number, leading, out);
    }

    /**
     * 读 1–9999：中间的 0 合成一个 零，末尾的 0 不读
     */
    private static void readGroup(int number, boolean leading, List<Integer> out) {
        int[] digits = {number % 10, number / 10 % 10, number / 100 % 10, number / 1000 % 10};
        int top = 3;
        // top finds the highest non-zero digit, so the group's leading zeros produce nothing.
        while (top > 0 && digits[top] == 0) {
            top--;
        }
        boolean pendingZero = false;
        for (int pos = top; pos >= 0; pos--) {
            int d = digits[pos];
            if (d == 0) {
                // A run of zeros is remembered and spoken as a single 零 only before the next
                // non-zero digit, so trailing zeros stay silent: 1005 gives 一千零五 and 110 gives
                // 一百一十.
                pendingZero = true;
                continue;
            }
            if (pendingZero) {
                out.add(DIGITS[0]);
                pendingZero = false;
            }
            // 十 alone for a leading 1 in the tens place: 10 → 十, 12 → 十二.
            if (!(leading && pos == 1 && pos == top && d == 1)) {
                out.add(DIGITS[d]);
            }
            if (pos > 0) {
                out.add(UNITS[pos]);
            }
        }
    }
}
