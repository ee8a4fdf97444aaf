/*
 * Plays one sound at a time through a MediaPlayer that startMusic rebuilds on every call: it
 * releases any current player, creates a new one, loads, seeks, sets looping and starts. Setup
 * errors are only printed, so the caller gets no signal that playback failed.
 */
package com.velrito.maroon;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * 音乐播放
 */
public class PlayMusicUtil {
	
	private MediaPlayer mMediaPlayer;
	private Context mContext;
	private static PlayMusicUtil mMusicUtil;
	public PlayMusicUtil(Context context){
		mContext = context;
		
	}
	
	public boolean isPlay(){
		boolean isPlaying = false;
		try {
			// A null player and an exception from isPlaying both report false.
			isPlaying = mMediaPlayer == null ? false : mMediaPlayer.isPlaying();
		} catch (Exception e) {
		}
		return isPlaying;
		
	}
	
	public void startMusic(String voicePath,boolean isLooping,int currentTime){
		
		Uri url = null;
		if(voicePath != null && !voicePath.equals("")){
			url = Uri.parse(voicePath);
		}
		stopMusic();
		
		if(mMediaPlayer == null){
			mMediaPlayer = new MediaPlayer();
		}
		//建立一个MediaPlayer对象，并调用reset（），确保本地语音文件加载之前MediaPlayer的状态的正确性。
		try {
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(mContext, url );
			//准备
			mMediaPlayer.prepare();
			mMediaPlayer.seekTo(currentTime);
			mMediaPlayer.setLooping(isLooping);
			mMediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 停止的本地语音 并释放资源
	 */
	public void stopMusic(){
		try {
			if(mMediaPlayer != null){
				//停止
				mMediaPlayer.stop();
			}
		} catch (Exception e) {
		} finally {
			// Released even when stop throws, e.g. for a player whose setup failed
			if(mMediaPlayer != null){
				//释放资源
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
		}
	
	}
	
}
