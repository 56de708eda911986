/*
 * Each doRun call starts its own thread, so the job and whichever listener callback follows it
 * both run off the caller's thread, and separate calls can overlap.
 */
package com.selnovio.common.thread;

/**
 * 在新线程中执行 Dealer.deal()，并根据其返回值回调 RunResultListener。
 **/
public class ThreadDealer {
	public static interface Dealer{
		public boolean deal();
	};
	public static interface RunResultListener{
		public void onRunSuccess();
		public void onRunFail();
	};
	public void doRun(final Dealer runner, final RunResultListener listener){
		new Thread(){
			@Override
			public void run() {
				if(runner.deal()){
					listener.onRunSuccess();
				}else{
					listener.onRunFail();
				}
			}
		}.start();
	}
}
