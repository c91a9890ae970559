package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/** A plain dialog around one content view, built through {@link Builder}. */
public class BaseDialog extends Dialog {
    private View contentView;

    public BaseDialog(Context context) {
        super(context);
    }

    /** Clicking the view with this id calls the listener with that id. */
    public void setOnClickListener(int viewId, final DialogInterface.OnClickListener listener) {
        contentView.findViewById(viewId).setOnClickListener(v -> listener.onClick(BaseDialog.this, v.getId()));
    }

    public static class Builder {
        private final Context context;
        private View view;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutId) {
            return setContentView(LayoutInflater.from(context).inflate(layoutId, null));
        }

        public Builder setContentView(View view) {
            this.view = view;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            ((TextView) view.findViewById(viewId)).setText(text);
            return this;
        }

        public Builder setCanceledOrTouchOutside(boolean cancel) {
            cancelable = cancel;
            return this;
        }

        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(context);
            dialog.contentView = view;
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
