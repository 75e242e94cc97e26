/*
 * A two-entry dialog for choosing between home repair and public repair. The constructor builds a
 * white vertical list with a one-pixel divider between the entries. Each entry's label comes from
 * the server operate items if one matches, otherwise from a local default. Clicking an entry
 * starts its screen and then dismisses the dialog. Only the home repair screen receives the repair
 * channel id.
 */
package com.rensatra.ics.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatra.ics.domain.OperateItem;
import com.rensatra.ics.ui.activity.MaintenanceFamilyActivity;
import com.rensatra.ics.ui.activity.MaintenancePublicActivity;

import java.util.List;

/**
 * Choice shown by the home screen's E-maintenance slot: home repair opens MaintenanceFamilyActivity
 * on the repair channel, public repair opens MaintenancePublicActivity. A server operate item
 * with the entry's path ("familyRepair", "publicRepair") gives the entry its name; without one
 * the local name is used.
 */
public class EMaintenanceDialog extends Dialog {

    private final Context context;
    private final String repairChannelId;

    public EMaintenanceDialog(Context context, List<OperateItem> operateItems, String repairChannelId) {
        super(context);
        this.context = context;
        this.repairChannelId = repairChannelId;
        // Android requires window features to be requested before setContentView, which is called
        // further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Entry order is fixed: home repair first, then the divider, then public repair.
        addEntry(root, nameOf(operateItems, "familyRepair", "家庭维修"), MaintenanceFamilyActivity.class);
        View line = new View(context);
        line.setBackgroundColor(0xFFDDDDDD);
        // The divider's height is 1 raw pixel, not 1 dp.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addEntry(root, nameOf(operateItems, "publicRepair", "公共报修"), MaintenancePublicActivity.class);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // The transparent window background replaces the dialog's default frame, so only the
            // white root is seen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog width is four fifths of the screen width. For example, 1080 px gives 864
            // px, in integer pixels.
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Returns the name of the first item whose path matches and whose name is non-empty. A null
     * list, no match, or an item with an empty name leads to the default name.
     */
    private static String nameOf(List<OperateItem> operateItems, String path, String defaultName) {
        if (operateItems != null) {
            for (OperateItem item : operateItems) {
                if (TextUtils.equals(item.getPath(), path) && !TextUtils.isEmpty(item.getName())) {
                    return item.getName();
                }
            }
        }
        return defaultName;
    }

    private void addEntry(LinearLayout root, String name, final Class<?> screen) {
        TextView entry = new TextView(context);
        entry.setText(name);
        entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        entry.setTextColor(0xFF333333);
        entry.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels. For example, a density of 3 gives 48 px on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        entry.setPadding(padding, padding, padding, padding);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, screen);
                // Screens are compared by class, so only MaintenanceFamilyActivity receives the
                // channel_id extra; it may be null if the caller passed null.
                if (screen == MaintenanceFamilyActivity.class) {
                    intent.putExtra("channel_id", repairChannelId);
                }
                context.startActivity(intent);
                // The dialog is dismissed after startActivity, so it closes as the new screen
                // opens.
                dismiss();
            }
        });
        root.addView(entry, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
