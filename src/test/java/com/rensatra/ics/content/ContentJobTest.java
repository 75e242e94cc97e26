package com.rensatra.ics.content;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rensatra.ics.AppTest;
import com.rensatra.ics.R;

import org.junit.Before;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the content and community job tests: list rows, pictures to pick, shown texts. */
public abstract class ContentJobTest extends AppTest {

    /** The data rows a list holds (its header and footer rows left out). */
    protected List<Object> items(String listId) {
        // The list must already be on screen; host.find is given the view id by name.
        ListView list = (ListView) host.find(listId);
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows whose adapter item is null are the header and footer rows, and are skipped.
            if (list.getAdapter().getItem(i) != null) {
                out.add(list.getAdapter().getItem(i));
            }
        }
        return out;
    }

    protected String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** A small picture in the phone's pictures folder, for the picker screen to offer. */
    @Before
    public void putPicture() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The folder may not exist yet. Its result is ignored, since it also returns false when
        // the folder is already there.
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "photo.png"))) {
            // A 4×4 picture is enough for the picker to list. PNG ignores the quality of 100.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** In a comment box: open its picture grid, tap its add slot, check the picture and finish. */
    protected void addPicture() {
        host.tap("iv_add_picture");
        ViewGroup grid = (ViewGroup) host.find("gv_comment_picture");
        // The grid's last child is the add slot, after any pictures already chosen.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_pic).performClick();
        // Waits 300 ms before the picker's list is used.
        host.settle(300);
        pickPicture();
    }

    /** In the picker screen: check the picture and finish. */
    protected void pickPicture() {
        host.item("list", 0);
        host.tap("完成");
    }

    /** The newest row of a server table. */
    protected JsonObject last(String table) {
        List<JsonObject> rows = server.store.table(table);
        // This throws on an empty table, so call it only after something has been stored.
        return rows.get(rows.size() - 1);
    }
}
