/*
 * Records microphone audio to a timestamped AMR file and reports input loudness as a level.
 * prepareAudio creates and starts the recorder, sets mPrepared, then notifies the listener.
 * getVoiceLevel reads the recorder only while mPrepared is true. release tears the recorder down,
 * and cancel does the same and also deletes the file. getInstance lazily creates a shared instance
 * under a class lock.
 */
package com.tj.jinzao.manager;

import android.media.MediaRecorder;
import android.text.TextUtils;

import com.tj.jinzao.common.Constant;

import java.io.File;
import java.io.IOException;

public class AudioManager {

	/**
	 * 单例的AudioManager
	 */
	private static AudioManager sInstance;
	/**
	 * 用于录音的类MediaRecorder
	 */
	private MediaRecorder mMediaRecorder;
	/**
	 * 录音文件的存放地址
	 */
	private String mCurrentFilePath;
	/**
	 * 录音工作的开关标志
	 */
	private boolean mPrepared;
	/**
	 * 外接的AudioStateListener接口
	 * 录音状态监听接口
	 */
	public AudioStateListener mAudioStateListener;

	/**
	 * 录音状态监听接口
	 */
	public interface AudioStateListener { // 对外访问
		public void wellPrepared();
	}

	public void setOnAudioStateListener(AudioStateListener listener) {
		mAudioStateListener = listener;
	}

	/**
	 * 获取单例的AudioManager的方法
	 * @return
	 */
	public static AudioManager getInstance() {
		if (sInstance == null) {
			synchronized (AudioManager.class) {
				if (sInstance == null) {
					sInstance = new AudioManager();
				}
			}
		}
		return sInstance;
	}

	/**
	 * 开始录音，录音文件保存在Constant.SD_TEMP目录下
	 */
	public void prepareAudio() {
		try {
			// Cleared first so that if any step below throws, getVoiceLevel keeps returning 1 and
			// the listener is never called.
			mPrepared = false;
			File dir = new File(Constant.SD_TEMP);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The millisecond timestamp makes each recording a new file; two calls within the same
			// millisecond would share a name.
			String fileName = System.currentTimeMillis() + ".amr";
			File file = new File(dir, fileName);
			mCurrentFilePath = file.getAbsolutePath();
			mMediaRecorder = new MediaRecorder();
			//设置输出文件
			mMediaRecorder.setOutputFile(file.getAbsolutePath());
			//设置音频来源
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			//设置音频格式
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			//设置音频编码
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			//准备
			mMediaRecorder.prepare();
			//开始
			mMediaRecorder.start();
			// 准备结束
			mPrepared = true;
			if (mAudioStateListener != null) {
					mAudioStateListener.wellPrepared();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 给定一个最大的分贝值，计算当前是分贝等级,最终按1-maxLevel分级显示音量大小
	 * 
	 * @param maxLevel
	 * @return
	 */
	public int getVoiceLevel(int maxLevel) {
		if (mPrepared) {
			// Example with maxLevel 7: amplitude 0 gives 1, 16384 gives 7*16384/32768+1 = 4, and
			// 32767 gives 6+1 = 7, so results span 1 to maxLevel.
			try {
				// mMediaRecorder.getMaxAmplitude()的值范围为1-32767
				return maxLevel * mMediaRecorder.getMaxAmplitude() / 32768 + 1;
			} catch (Exception e) {
			}
		}
		return 1;
	}

	public void release() { // 对外访问
		// Needs a recorder created by prepareAudio; afterwards mMediaRecorder is null while
		// mPrepared keeps its value, so getVoiceLevel reaches its catch and returns 1.
		mMediaRecorder.reset();
		mMediaRecorder.release();
		mMediaRecorder = null;
	}

	public void cancel() {
		release();
		// Path set by prepareAudio; after the file is deleted the path is cleared so
		// getCurrentFilePath returns null.
		if (!TextUtils.isEmpty(mCurrentFilePath)) {
			File file = new File(mCurrentFilePath);
			file.delete();
			mCurrentFilePath = null;
		}
	}

	public String getCurrentFilePath() {
		return mCurrentFilePath;
	}

}
