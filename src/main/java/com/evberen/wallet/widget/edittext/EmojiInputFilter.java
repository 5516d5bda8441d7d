package com.evberen.wallet.widget.edittext;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * 禁止输入表情：去掉输入中的表情字符（代理对以及常见的符号区段），其余文字照常输入。
 */

public class EmojiInputFilter implements InputFilter {

    /**
     * The context is taken for the callers' sake; filtering needs none.
     */
    public EmojiInputFilter(Context context) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isEmoji(c)) {
                if (sb == null) {
                    sb = new StringBuilder(source.subSequence(start, i));
                }
            } else if (sb != null) {
                sb.append(c);
            }
        }
        // null keeps the input unchanged; otherwise the input without its emoji characters.
        return sb == null ? null : sb.toString();
    }

    /**
     * Surrogate halves cover every emoji outside the BMP (e.g. U+1F600); the ranges below cover the
     * BMP symbols shown as emoji, plus the joiner, keycap and variation selector that glue them.
     */
    private static boolean isEmoji(char c) {
        return (c >= 0xD800 && c <= 0xDFFF)
                || (c >= 0x2194 && c <= 0x2199) || c == 0x21A9 || c == 0x21AA     // ↔↩
                || (c >= 0x2300 && c <= 0x23FF)     // 技术符号 ⌚⏰
                || c == 0x24C2                      // Ⓜ
                || (c >= 0x25AA && c <= 0x25FE)     // 几何图形 ▶◀
                || (c >= 0x2600 && c <= 0x27BF)     // 杂项符号、装饰符号 ☀✂
                || c == 0x2934 || c == 0x2935       // ⤴⤵
                || (c >= 0x2B05 && c <= 0x2B55)     // ⬅⭐⭕
                || c == 0x3030 || c == 0x303D || c == 0x3297 || c == 0x3299
                || c == 0x00A9 || c == 0x00AE || c == 0x203C || c == 0x2049 || c == 0x2122 || c == 0x2139
                || c == 0x200D || c == 0x20E3 || (c >= 0xFE00 && c <= 0xFE0F);
    }
}
