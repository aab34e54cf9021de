// Stands in for B4A's MediaPlayer: plays one sound from the assets over android.media.MediaPlayer.
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import anywheresoftware.b4a.objects.streams.File;

public class MediaPlayerWrapper {
    private MediaPlayer mp;

    public void Initialize() {
        mp = new MediaPlayer();
    }

    /** Loads a sound from File.getDirAssets(), in place of the last one. */
    public void Load(String dir, String fileName) throws Exception {
        mp.reset();
        try (AssetFileDescriptor fd = File.openAssetFd(fileName)) {
            mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        }
        mp.prepare();
    }

    public void setLooping(boolean looping) {
        mp.setLooping(looping);
    }

    public void Play() {
        mp.start();
    }

    public void Stop() {
        mp.stop();
    }

    public boolean IsPlaying() {
        return mp.isPlaying();
    }
}
