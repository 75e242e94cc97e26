package host;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the phone's media player under Robolectric (which knows no clip it wasn't told
 * of): a clip given by address or file path is read, and plays for its length (a WAV's from its
 * header, any other for a second); an address or file that can't be read, or is empty, fails as
 * on a phone. As on a phone, the duration asked for before a clip is set is 0.
 */
@Implements(MediaPlayer.class)
public class HostMediaPlayer extends ShadowMediaPlayer {

    @Implementation
    protected int getDuration() {
        return getMediaInfo() == null ? 0 : super.getDuration();
    }

    @Implementation
    protected void setDataSource(String path) throws IOException {
        if (getMediaInfo(DataSource.toDataSource(path)) == null) {
            byte[] clip = read(path);
            if (clip.length == 0) {
                throw new IOException("empty clip: " + path);
            }
            boolean wav = clip.length > 44 && new String(clip, 8, 4, "US-ASCII").equals("WAVE");
            int byteRate = wav ? (clip[28] & 0xff) | (clip[29] & 0xff) << 8 | (clip[30] & 0xff) << 16 : 0;
            // Clips that are not WAV play for one second here, whatever their real length, unlike
            // Android's MediaPlayer, which reports the clip's own duration.
            addMediaInfo(DataSource.toDataSource(path),
                    new MediaInfo(byteRate > 0 ? (int) ((clip.length - 44) * 1000L / byteRate) : 1000, 0));
        }
        super.setDataSource(path);
    }

    private static byte[] read(String path) throws IOException {
        try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(new File(path))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
