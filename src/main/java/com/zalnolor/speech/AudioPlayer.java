/*
 * Plays one audio source at a time through a single shared MediaPlayer and announces progress by
 * broadcast. startPlayback resets the player, undoes or applies a music-volume boost, sets the
 * source and prepares asynchronously; the prepared listener starts playback and the completion
 * listener restores the volume. Callers poll isBusy and hasFailed.
 */
package com.zalnolor.speech;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class AudioPlayer {

    private static AudioPlayer instance = null;

    final Context mContext;
    /**
     * True from startPlayback until the player is prepared, reports an error, is stopped while
     * playing, or setDataSource throws.
     */
    boolean preparing = false;
    final MediaPlayer player;
    /**
     * Music volume read just before an AMR boost, written back on completion or at the next
     * playback.
     */
    int savedVolume = 60;
    static boolean volumeBoosted = false;
    boolean failed = false;
    static long lastErrorTime = 0;

    private AudioPlayer(Context context) {
    	this.mContext = context;
        player = new MediaPlayer();
    }

    /**
     * The context passed on the first call is the one kept for all later calls.
     */
    public static synchronized AudioPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPlayer(context);
        }
        return instance;
    }
    
    
    public void play(final String path) {
        startPlayback(path, false);
    }

    public boolean isBusy() {
        return preparing || player.isPlaying();
    }

    public boolean hasFailed() {
        return failed;
    }

    public void startPlayback(final String path, final boolean quiet) {
        preparing = true;
        failed = false;
        Intent audio = new Intent("com.zalnolor.audio");
        audio.putExtra("status", "prepare");
        mContext.sendBroadcast(audio);
    	// Reset inside stop puts the player back to idle, which setDataSource requires before a
    	// new source.
    	stop();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // A boosted clip that never completed would otherwise leave the stream at double volume.
        if (volumeBoosted) {
        	volumeBoosted = false;
            AudioManager manager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
            manager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);        
        }
        // AMR clips play with the music volume doubled until playback completes
        if (path.endsWith(".amr")) {
           AudioManager manager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
           savedVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
           // For example a saved volume of 6 is set to 12, and 6 is restored later.
           manager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume * 2, 0);        
           volumeBoosted = true;
        }
        

        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            player.setDataSource(path);          
        } catch (IllegalArgumentException e) {
            // Any failure here only clears preparing, and the method carries on.
            preparing = false;
        } catch (SecurityException e) {
            preparing = false;
        } catch (IllegalStateException e) {
            preparing = false;
        } catch (IOException e) {
            preparing = false;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                preparing = false;
                failed = false;
                Intent audio = new Intent("com.zalnolor.audio");
                audio.putExtra("status", "ok");
                mContext.sendBroadcast(audio);
                player.start();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
           @Override
           public boolean onError(MediaPlayer mp, int what, int extra) {
              preparing = false;
              failed = true;
              // A quiet playback still sets failed but shows the user nothing.
              if (!quiet) {
                  // report an error at most once every 10 seconds
                  if ( lastErrorTime <= 1 || (System.currentTimeMillis() - lastErrorTime) >= 10000) {
                      lastErrorTime = System.currentTimeMillis();
                      Log.i("PLAY FAIL****",path);
                      Intent f = new Intent("com.zalnolor.interact");
                      f.putExtra("user_msg", "");
                      f.putExtra("bot_msg", "acox audio error");
                      mContext.sendBroadcast(f);
                  }
              }
              // Returning false tells MediaPlayer the error was not handled, so it goes on to call
              // the completion listener, which restores a boosted volume.
              return false;
           }
        });

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            	if (volumeBoosted) {
            	   volumeBoosted = false;
                   AudioManager manager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
                   manager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);        
            	}
            }
        });
        try {
            Log.i("AUDIO", "PREPARING...");
        	player.prepareAsync();
        } catch (IllegalStateException e) {
        }

    }

    /**
     * Flags are cleared only when something was playing; reset runs on every call.
     */
    public void stop() {
        if (player.isPlaying()) {
            preparing = false;
            failed = false;
            player.stop();
        }
    	player.reset();
    }
  
}
