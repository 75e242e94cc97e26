package host;

import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the phone's camera roll: photos of QR codes (the labels on the community's
 * equipment) in the pictures folder, where the scanner stand-in (CaptureActivity) reads the newest.
 */
public class QrPhotos {
    private static final int SIZE = 240;

    /** A photo of a QR code holding the text, taken at the given time (ms). */
    public static File take(String text, long time) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
            BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < SIZE; x++) {
                for (int y = 0; y < SIZE; y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, "QR_" + time + ".png");
            ImageIO.write(image, "png", file);
            file.setLastModified(time);
            return file;
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
