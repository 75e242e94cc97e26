package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.utils.QrLuminanceSource;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the camera scanner: there is no camera here, so the frame is a picture file, the
 * one named by the "path" extra or else the newest picture in the pictures folder. Its QR code is
 * decoded with zxing and returned as "SCAN_RESULT" (RESULT_OK); no code found gives a toast and
 * RESULT_CANCELED.
 */
public class CaptureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole scan runs in onCreate and the screen finishes at once, so it never shows; the
        // caller only sees the result.
        String result = decode(findPicture());
        if (result != null) {
            Intent data = new Intent();
            data.putExtra("SCAN_RESULT", result);
            setResult(RESULT_OK, data);
        } else {
            showToast("未识别到二维码");
            setResult(RESULT_CANCELED);
        }
        // Finishing in both branches hands the result back straight away.
        finish();
    }

    private File findPicture() {
        // An explicit path wins even if the file does not exist; decode then returns null and the
        // result is RESULT_CANCELED.
        String path = getIntent().getStringExtra("path");
        if (path != null) {
            return new File(path);
        }
        // listFiles returns null when the folder is missing or unreadable, hence the check below.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        File newest = null;
        if (files != null) {
            for (File file : files) {
                // Lowercased so IMG.JPG matches too. Only png, jpg and jpeg count, and on equal
                // times the file listed first stays.
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))
                        && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        return newest;
    }

    /**
     * Returns the text of the QR code in the picture, or null when there is no picture or no code.
     */
    static String decode(File picture) {
        // Covers both a missing path and a folder with no picture in it.
        if (picture == null || !picture.isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(picture.getAbsolutePath());
        // decodeFile gives null for a file it cannot read as an image.
        if (bitmap == null) {
            return null;
        }
        // TRY_HARDER trades speed for more thorough searching; CHARACTER_SET makes byte-mode text
        // read as UTF-8.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new QrLuminanceSource(bitmap))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
