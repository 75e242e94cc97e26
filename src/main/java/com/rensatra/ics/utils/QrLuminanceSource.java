/*
 * Turns a bitmap into one luminance byte per pixel for ZXing decoding. The whole matrix is
 * computed once in the constructor, and getMatrix and getRow then serve that array or one row of
 * it.
 */
package com.rensatra.ics.utils;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * @describe 从Bitmap提供亮度数据，用于二维码识别
 */
public class QrLuminanceSource extends LuminanceSource {

    private final byte[] data;

    public QrLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Fills pixels row by row as packed ARGB ints, with a stride equal to the width.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // 我们需要的亮度数据（YUV格式的Y），我们把Bitmap里byte数据全部取出来以后，还需要进行一次灰度转换，
        // 这里就用了一个简单的平均的方法。
        data = new byte[width * height];
        for (int i = 0; i < height; i++) {
            int offset = i * width;
            for (int j = 0; j < width; j++) {
                int pixel = pixels[offset + j];
                int red = ((pixel >> 16) & 0xFF);
                int green = ((pixel >> 8) & 0xFF);
                int blue = (pixel & 0xFF);
                // Grey pixels are copied directly; alpha is ignored.
                if (red == green && green == blue) {
                    data[offset + j] = (byte) red;
                } else {
                    // Green is counted twice: red 200, green 100, blue 0 gives (200 + 100 + 100 +
                    // 0) >> 2 = 100.
                    data[offset + j] = (byte) ((red + green + green + blue) >> 2);
                }
            }
        }
    }

    @Override
    public byte[] getMatrix() {
        // Returns the internal array itself.
        return data;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }

        int width = getWidth();
        // A caller's row is reused when it is long enough; otherwise a new one is made.
        if (row == null || row.length < width) {
            row = new byte[width];
        }

        // Row y starts at y * width in the flat array.
        System.arraycopy(data, y * width, row, 0, width);

        return row;

    }
}
