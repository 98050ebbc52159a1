/*
 * Draws a 30-second recording timeline. It shows a 1-pixel yellow cursor at the 5-second mark, a
 * white bar that blinks at the left edge while paused, and a blue bar that grows with elapsed time
 * while started. onDraw keeps itself running by calling invalidate at the end of every frame, and
 * reads curState, which setCurState may change from another thread. startTM marks when the blue
 * bar starts, and current keeps the bar's last width for the finished state.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AudioProgressView extends View {
	
	private Paint startPaint;//已播放进度画笔
	private Paint pauseBarPaint;//暂停时闪烁的白色进度条画笔
	private Paint hiddenBarPaint;//暂停时闪烁的白色进度条背景画笔
	private Paint cursorPaint;//黄色游标线画笔
	
	public void setCurState(State curState) {
		this.curState = curState;
	}

	/**
	 * volatile so that a state set from another thread is seen by the next frame.
	 */
	private volatile State curState = State.PAUSE;
	
	private boolean showPauseList = true;
	
	/**
	 * Zero means the current blink phase has not started; each phase records its start on its
	 * first frame and flips after 500 ms.
	 */
	private long startLoadPauseListTM = 0;//标记闪烁显示阶段开始时间
	private long startLoadHiddenListTM = 0;
	/**
	 * Zero means not started; the first START frame records the time unless setStartTM supplied
	 * one.
	 */
	private long startTM = 0;
	
	public AudioProgressView(Context context) {
		super(context);
		initPaints(context);
	}
	public AudioProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}
	
	private void initPaints(Context context) {
		startPaint = new Paint();
		pauseBarPaint = new Paint();
		hiddenBarPaint = new Paint();
		cursorPaint = new Paint();
		
		this.setBackgroundColor(Color.parseColor("#19000000"));
		startPaint.setStyle(Paint.Style.FILL);
		startPaint.setColor(Color.parseColor("#0099FF"));
		
		pauseBarPaint.setStyle(Paint.Style.FILL);
		pauseBarPaint.setColor(Color.WHITE);
		
		hiddenBarPaint.setStyle(Paint.Style.FILL);
		hiddenBarPaint.setColor(Color.TRANSPARENT);
		
		cursorPaint.setStyle(Paint.Style.FILL);
		cursorPaint.setColor(Color.YELLOW);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();	
		int height = getHeight();
		
		// 整个宽度对应30秒，每毫秒对应的像素数
		double pixelsPerMs = width * 1.0/ 30000;
		
		long curTM = System.currentTimeMillis();
		if (curState != State.FINISHED) {
			// Example: a width of 600 gives 0.02 pixels per ms, so 5000 ms puts the cursor at x
			// 100, drawn from 99 to 100.
			double current = (5000 * pixelsPerMs);
			int currentX = (int) current;
			canvas.drawRect(currentX - 1, 0, (int) currentX, height, cursorPaint);
		}
		
		if(curState == State.PAUSE) {
			
			//起始录制坐标闪烁白色
			if(showPauseList) {
				canvas.drawRect(0, 0, 3, height, pauseBarPaint);
				
				if (startLoadPauseListTM == 0) {
					startLoadPauseListTM = System.currentTimeMillis();
				} else if(curTM - startLoadPauseListTM >= 500) {
					startLoadPauseListTM = 0;
					showPauseList = false;
				}
			} else {
				canvas.drawRect(0, 0, 3, height, hiddenBarPaint);
				
				if (startLoadHiddenListTM == 0) {
					startLoadHiddenListTM = System.currentTimeMillis();
				} else if(curTM - startLoadHiddenListTM >= 500) {
					startLoadHiddenListTM = 0;
					showPauseList = true;
				}
			}
		}
		else if (curState == State.START) {
			// The first START frame only records the time, so the bar appears from the next frame
			// on.
			if (startTM == 0) {
				startTM = System.currentTimeMillis();
			} else {
				double curTotal = System.currentTimeMillis() - startTM;
				// Kept in the field so that FINISHED goes on drawing the width reached before the
				// state changed.
				current = curTotal * pixelsPerMs;
				canvas.drawRect(0, 0, (int) current, height, startPaint);
			}
		} else if (curState == State.FINISHED) {
			canvas.drawRect(0, 0, (int)current, height, startPaint);
		}
		// Requests the next frame every time, so the view redraws continuously.
		this.invalidate();
	}
	
	//当前已绘制的进度值
	private double current = 0;
	
	public static enum State {
		START(1), PAUSE(2), FINISHED(3);
		
		private int mIntValue;
		
		State(int v) {
			this.mIntValue = v;
		}
	
	}
	
	/**
	 * Passing 0 makes the next START frame take the current time.
	 */
	public void setStartTM(Long startTM) {
		this.startTM = startTM;
	}
}
