/*
 * Plain stand-in for the ijk media player interface (the native player is absent here). The app only
 * receives it in IJKVideoPlayer.VideoListener callbacks, so it declares no member.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
}
