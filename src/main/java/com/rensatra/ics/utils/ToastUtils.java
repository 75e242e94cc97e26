/*
 * Shows short, vertically centred custom toasts built from one inflated layout that holds a text
 * and an optional icon. The single lazily created instance keeps the last Toast, and statics
 * remember the last message and the most recently created toast so that cancelToast can dismiss
 * it. Each show method inflates a fresh view. A new Toast is built only when none exists yet or
 * the text differs from the last message; otherwise the earlier Toast is shown again with its
 * earlier view.
 */
package com.rensatra.ics.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensatra.ics.R;

/**
 * 更改后的Toast，可以显示文字和一个小图标
 *
 */
public class ToastUtils {

    /**
     * Toast most recently built by any show call; cancelToast dismisses this one.
     */
    private static Toast currentToast;
    /**
     * Toast shown again when the same text repeats; null until the first show call.
     */
    private Toast toast;
    /**
     * Text of the toast held in toast, compared with each new content to decide whether to
     * rebuild.
     */
    private static String lastMessage;
    private ToastUtils() {
    }

    private static ToastUtils instance;

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static ToastUtils getInstance() {
        if (instance == null) instance = new ToastUtils();
        return instance;
    }

    /**
     * Does nothing if no toast has been built yet.
     */
    public static void cancelToast() {
        if (null != currentToast)
            currentToast.cancel();
    }

    public void show(Context context, String content) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_custom_layout, null);
        TextView textView = (TextView) toastRoot.findViewById(R.id.toast_text);
        ImageView imageView = (ImageView) toastRoot.findViewById(R.id.toast_iv);

        imageView.setVisibility(View.GONE);
        textView.setText(content);
        // content must be non-null because equals is called on it. For example, show "A" then "A"
        // shows the first Toast again, while "A" then "B" builds a new one.
        if (null == toast || !content.equals(lastMessage)) {
            toast = new Toast(context);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastRoot);
            lastMessage=content;
            currentToast=toast;
        }
        toast.show();
    }

    /*0成功  1失败  2不显示图片*/
    public void showWithIcon(Context context, String content, int flag) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_custom_layout, null);
        TextView textView = (TextView) toastRoot.findViewById(R.id.toast_text);
        ImageView imageView = (ImageView) toastRoot.findViewById(R.id.toast_iv);

        // Flag 0 sets the success icon, 1 the warning icon and 2 hides the icon; any other value
        // leaves the image view as inflated.
        if (flag == 2) {
            imageView.setVisibility(View.GONE);
        } else if(flag == 0){
            imageView.setImageResource(R.drawable.collection_success);
        } else if (flag == 1) {
            imageView.setImageResource(R.drawable.warning);
        }
        textView.setText(content);
        // If the text matches the last message, the old Toast and its old view are shown, so the
        // icon chosen above does not appear.
        if (null == toast || !content.equals(lastMessage)) {
            toast = new Toast(context);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastRoot);
            lastMessage=content;
            currentToast=toast;
        }
        toast.show();
    }

    /**
     * The duration is not used: like the other toasts here, it shows for Toast.LENGTH_SHORT.
     */
    public void showWithIconRes(Context context, String content, int duration, int resId) {
        showWithIconRes(context, content, resId);
    }

    public void showWithIconRes(Context context, String content, int resId) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_custom_layout, null);
        TextView textView = (TextView) toastRoot.findViewById(R.id.toast_text);
        ImageView imageView = (ImageView) toastRoot.findViewById(R.id.toast_iv);

        // resId is set as the icon image; as in the other methods, a repeated text shows the
        // earlier toast instead.
        imageView.setImageResource(resId);
        textView.setText(content);

        if (null == toast || !content.equals(lastMessage)) {
            toast = new Toast(context);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastRoot);
            lastMessage=content;
            currentToast=toast;
        }
        toast.show();
    }

}
