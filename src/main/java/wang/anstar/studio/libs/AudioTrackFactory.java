/*
 * Hands out a new, unconfigured AudioTrack.Builder on every createBuilder call.
 */
package wang.anstar.studio.libs;

import android.media.AudioTrack;

public abstract class AudioTrackFactory {
    public static AudioTrack.Builder createBuilder() {
        return new AudioTrack.Builder();
    }
}
