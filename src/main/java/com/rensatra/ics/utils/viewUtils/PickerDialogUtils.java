package com.rensatra.ics.utils.viewUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.utils.io.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Bottom pickers for one option of a list or for a date and time. Results go to a Handler or
 * straight into a SettingItemView.
 */
public class PickerDialogUtils {

    /**
     * Message what for a picked option; obj is its index (Integer).
     */
    public static final int MSG_OPTION = 2;
    /**
     * Message what for a picked time; obj is its millis (Long).
     */
    public static final int MSG_TIME = 23;

    /**
     * Shows the options, starting at the first; the picked index goes to the handler.
     */
    public static void show(Context context, List<String> options, final Handler handler) {
        OptionsPickerView<String> picker = createPicker(context, options);
        picker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // The index is boxed into obj as an Integer and handled on the handler's looper
                // thread.
                Message.obtain(handler, MSG_OPTION, option1).sendToTarget();
            }
        });
        picker.show();
    }

    /**
     * Both aliases behave exactly like show.
     */
    public static void showPicker(Context context, List<String> options, Handler handler) {
        show(context, options, handler);
    }

    public static void showPickerForResult(Context context, List<String> options, Handler handler) {
        show(context, options, handler);
    }

    /**
     * The picked option becomes the item's content.
     */
    public static void showPicker(Context context, final List<String> options, final SettingItemView itemView) {
        OptionsPickerView<String> picker = createPicker(context, options);
        picker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // option1 indexes the caller's list, which must still hold that entry; the picker
                // shows a copy of it.
                itemView.setContent(options.get(option1));
            }
        });
        picker.show();
    }

    /**
     * Date and time picker starting now. The picked time is shown as the item's hint and its
     * millis go to the handler.
     */
    public static void show(Context context, final SettingItemView itemView, final Handler handler) {
        TimePickerView picker = new TimePickerView(context, TimePickerView.Type.ALL);
        picker.setTime(new Date());
        picker.setCyclic(false);
        picker.setCancelable(true);
        picker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The hint gets the form with seconds, e.g. "2017-05-10 14:00:00". The message obj
                // is a Long.
                itemView.setHint(DateUtils.format(date));
                Message.obtain(handler, MSG_TIME, date.getTime()).sendToTarget();
            }
        });
        picker.show();
    }

    private static OptionsPickerView<String> createPicker(Context context, List<String> options) {
        OptionsPickerView<String> picker = new OptionsPickerView<String>(context);
        // A copy, so later changes to the caller's list don't change the options shown.
        picker.setPicker(new ArrayList<String>(options));
        picker.setCancelable(true);
        // Every picker opens on the first option, whatever was picked before.
        picker.setSelectOptions(0);
        picker.setCyclic(false);
        return picker;
    }
}
