// Stand-in for the AlertView library (com.bigkoo): only the members this app calls.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Alert or action sheet as a plain dialog: title, message, then one row per button
 * (destructive ones first, then the others, then cancel).
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    private static final int CANCELPOSITION = -1;

    private final Dialog mDialog;

    private AlertView(final Builder builder) {
        Context context = builder.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        if (builder.title != null) {
            TextView title = newRow(context, builder.title, Color.BLACK);
            title.getPaint().setFakeBoldText(true);
            content.addView(title);
        }
        if (builder.message != null) {
            content.addView(newRow(context, builder.message, Color.DKGRAY));
        }
        List<String> buttons = new ArrayList<>();
        if (builder.destructive != null) {
            buttons.addAll(Arrays.asList(builder.destructive));
        }
        int destructiveCount = buttons.size();
        if (builder.others != null) {
            buttons.addAll(Arrays.asList(builder.others));
        }
        for (int i = 0; i < buttons.size(); i++) {
            addButton(content, buttons.get(i), i < destructiveCount ? Color.RED : 0xFF007AFF, i, builder.listener);
        }
        if (builder.cancel != null) {
            addButton(content, builder.cancel, 0xFF007AFF, CANCELPOSITION, builder.listener);
        }

        // Shown here as a Dialog; the library's AlertView instead adds its own view, with enter
        // and exit animations, to the activity's content view.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(content);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (builder.style == Style.ActionSheet) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            content.setMinimumWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 270,
                    context.getResources().getDisplayMetrics()));
        }
    }

    private void addButton(LinearLayout content, String text, int color, final int position,
                           final OnItemClickListener listener) {
        View divider = new View(content.getContext());
        divider.setBackgroundColor(0xFFDDDDDD);
        content.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView button = newRow(content.getContext(), text, color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(AlertView.this, position);
                }
            }
        });
        content.addView(button);
    }

    private static TextView newRow(Context context, String text, int color) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }

    public AlertView setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Collects the texts and the listener; build() makes the AlertView.
     */
    public static class Builder {
        private Context context;
        private Style style = Style.Alert;
        private String title;
        private String message;
        private String cancel;
        private String[] destructive;
        private String[] others;
        private OnItemClickListener listener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelText(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setDestructive(String... destructive) {
            this.destructive = destructive;
            return this;
        }

        public Builder setOthers(String[] others) {
            this.others = others;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertView build() {
            return new AlertView(this);
        }
    }
}
