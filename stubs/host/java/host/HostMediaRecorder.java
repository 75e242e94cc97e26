package host;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the phone's microphone and recorder under Robolectric (which writes nothing): the
 * recorder hears silence, and on stop writes what it heard, for as long as it recorded, as a WAV
 * clip (8 kHz, 8 bit, mono) to the file or descriptor it was given.
 */
@Implements(MediaRecorder.class)
public class HostMediaRecorder extends ShadowMediaRecorder {
    private static final int RATE = 8000;
    private String path;
    private FileDescriptor fd;
    private long started;

    @Implementation
    protected void setOutputFile(String path) {
        this.path = path;
        super.setOutputFile(path);
    }

    @Implementation
    protected void setOutputFile(FileDescriptor fd) {
        this.fd = fd;
        super.setOutputFile(fd);
    }

    @Implementation
    protected void start() {
        started = SystemClock.uptimeMillis();
        super.start();
    }

    @Implementation
    protected void stop() {
        super.stop();
        int samples = (int) ((SystemClock.uptimeMillis() - started) * RATE / 1000);
        // Output format and encoder settings are ignored; Android's MediaRecorder writes in the
        // format it was set to.
        byte[] clip = new byte[44 + samples];
        int[][] header = {{0, 0x46464952}, {4, 36 + samples}, {8, 0x45564157}, {12, 0x20746d66}, {16, 16},
                {20, 0x00010001}, {24, RATE}, {28, RATE}, {32, 0x00080001}, {36, 0x61746164}, {40, samples}};
        for (int[] field : header) {
            for (int i = 0; i < 4; i++) {
                clip[field[0] + i] = (byte) (field[1] >> (8 * i));
            }
        }
        java.util.Arrays.fill(clip, 44, clip.length, (byte) 128);
        try {
            if (fd != null) {
                // The descriptor stays its owner's to close.
                new FileOutputStream(fd).write(clip);
            } else {
                try (OutputStream out = new FileOutputStream(path)) {
                    out.write(clip);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
