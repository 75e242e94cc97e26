/*
 * Stand-in for the picker view library (com.bigkoo.pickerview.OptionsPickerView): a dialog with one
 * list of options, one of them checked; a tap on an option checks it, and OK hands the checked
 * index to the OnOptionsSelectListener (as option1; option2 and option3 are 0, there being one list).
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

public class OptionsPickerView<T> {
    private final Context context;
    private ArrayList<T> options = new ArrayList<>();
    private int selected;
    private boolean cyclic = true;
    private boolean cancelable = true;
    private OnOptionsSelectListener onOptionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int option1, int option2, int option3);
    }

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    /**
     * The options, shown by their toString().
     */
    public void setPicker(ArrayList<T> options) {
        this.options = options;
    }

    /**
     * The index checked at first.
     */
    public void setSelectOptions(int option1) {
        selected = option1;
    }

    /**
     * Whether the wheel wraps round from its last option to its first (a list does not).
     */
    public void setCyclic(boolean cyclic) {
        // The value is kept but never read, so it changes nothing in this stub.
        this.cyclic = cyclic;
    }

    /**
     * Whether back or a tap outside closes the dialog.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener onOptionsSelectListener) {
        this.onOptionsSelectListener = onOptionsSelectListener;
    }

    public void show() {
        if (options.isEmpty()) {
            return;
        }
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        final int[] checked = {Math.max(0, Math.min(selected, labels.length - 1))};

        new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, checked[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checked[0] = which;
                    }
                })
                .setCancelable(cancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onOptionsSelectListener != null) {
                            onOptionsSelectListener.onOptionsSelect(checked[0], 0, 0);
                        }
                    }
                })
                .show();
    }
}
