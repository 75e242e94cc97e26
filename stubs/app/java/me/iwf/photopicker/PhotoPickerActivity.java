/*
 * Stand-in screen of the photo picker library (me.iwf.photopicker): a grid of the image files under
 * the public pictures folder, where the user checks up to the set count and gets the checked paths
 * back under PhotoPicker.KEY_SELECTED_PHOTOS. With the camera option, a photo taken by the camera
 * app is saved into that folder and checked. Views are built in code.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PhotoPickerActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private static final int COLUMNS = 3;

    private final List<String> paths = new ArrayList<>();
    private ArrayList<String> selected;
    private int maxCount;
    private boolean showGif;
    private TextView countView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        showGif = intent.getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false);
        ArrayList<String> preselected = intent.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        selected = preselected == null ? new ArrayList<String>() : new ArrayList<>(preselected);

        // Images are found only by walking the public Pictures folder on disk, so pictures stored
        // anywhere else never appear, whereas the library's picker lists the device's images
        // through the MediaStore.
        collectImages(picturesDir());
        // newest first
        Collections.sort(paths, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(new File(b).lastModified(), new File(a).lastModified());
            }
        });

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        countView = new TextView(this);
        countView.setPadding(24, 0, 24, 0);
        bar.addView(countView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (intent.getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, false)) {
            Button camera = new Button(this);
            camera.setText("拍照");
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto();
                }
            });
            bar.addView(camera);
        }
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, selected));
                finish();
            }
        });
        bar.addView(done);

        GridView grid = new GridView(this);
        grid.setId(android.R.id.list);
        grid.setNumColumns(COLUMNS);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(paths.get(position));
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showCount();
    }

    private static File picturesDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    private void collectImages(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectImages(file);
            } else if (isImage(file.getName().toLowerCase(Locale.US))) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    private boolean isImage(String name) {
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".webp") || name.endsWith(".bmp") || (showGif && name.endsWith(".gif"));
    }

    private void toggle(String path) {
        if (!selected.remove(path)) {
            if (selected.size() >= maxCount) {
                Toast.makeText(this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(path);
        }
        showCount();
    }

    private void showCount() {
        countView.setText(selected.size() + "/" + maxCount);
        adapter.notifyDataSetChanged();
    }

    private void takePhoto() {
        // No EXTRA_OUTPUT is passed, so the camera app returns only a small thumbnail Bitmap in
        // the "data" extra, and that thumbnail is what gets saved as the JPEG; the library's
        // picker hands the camera a file to write the full-size photo into.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * Saves the picture the camera app returns in its "data" extra into the pictures folder.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        if (photo == null) {
            return;
        }
        File file = new File(picturesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        paths.add(0, file.getAbsolutePath());
        toggle(file.getAbsolutePath());
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(PhotoPickerActivity.this);
            int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // a checked photo gets a blue frame
            view.setPadding(8, 8, 8, 8);
            view.setBackgroundColor(selected.contains(paths.get(position)) ? Color.parseColor("#1E88E5") : Color.TRANSPARENT);
            Glide.with(PhotoPickerActivity.this).load(new File(paths.get(position))).centerCrop().into(view);
            return view;
        }
    }
}
