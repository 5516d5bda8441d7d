package com.evberen.wallet.widget.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡号输入时每 4 位插入一个空格，如 6222 0212 3456 789。调用方取值时自行去掉空格。
 */

public class BankCardTextWatcher implements TextWatcher {

    private EditText mEditText;
    /** True while this watcher rewrites the text, so the nested callbacks are ignored. */
    private boolean mFormatting;

    private BankCardTextWatcher(EditText editText) {
        this.mEditText = editText;
    }

    public static void bind(EditText editText) {
        editText.addTextChangedListener(new BankCardTextWatcher(editText));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) {
            return;
        }
        String text = s.toString();
        String digits = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        String formatted = sb.toString();
        if (formatted.equals(text)) {
            return;
        }

        // The cursor stays after the same number of digits as before the rewrite.
        int cursor = mEditText.getSelectionEnd();
        int digitsBefore = 0;
        for (int i = 0; i < cursor && i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                digitsBefore++;
            }
        }

        // setText, not s.replace: a number input type's key listener would filter the spaces out
        // of an edit, while setText applies only the length filter.
        mFormatting = true;
        mEditText.setText(formatted);
        mFormatting = false;

        String now = mEditText.getText().toString();
        int position = 0;
        int counted = 0;
        while (position < now.length() && counted < digitsBefore) {
            if (now.charAt(position) != ' ') {
                counted++;
            }
            position++;
        }
        mEditText.setSelection(position);
    }
}
