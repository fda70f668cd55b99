/*
 * Sets up Frontia, then keeps a list of live activities that activities add and remove themselves
 * from. Unless isNeedCaughtExeption is false when onCreate runs, it installs a process-wide
 * uncaught exception handler. On a crash the handler logs the error, schedules MainActivityChina
 * to start one second later, finishes every tracked activity and kills the process.
 */
package com.elberen.warinc;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.frontia.FrontiaApplication;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application{
	/**
	 * 存储已创建的Activity
	 */
	private List<Activity> activityList;

	/**
	 * 捕获异常的handler类
	 */
	private MyUncaughtExceptionHandler uncaughtExceptionHandler;    
	/**
	 * 重启程序所需的pendingIntent
	 */
	private PendingIntent restartIntent;

	/**
	 * 当前应用的包名
	 */
	private String packgeName;

	/**
	 * 默认开启系统异常捕获，若不需要则在application各自onCreate()中修改
	 */
	protected boolean isNeedCaughtExeption = true;



	@Override
	public void onCreate() {
		FrontiaApplication.initFrontiaApplication(this);

		super.onCreate();
		activityList = new ArrayList<Activity>();
		packgeName = getPackageName();
		// The flag is read only here, so it must already be false before this line runs to skip
		// installing the handler.
		if(isNeedCaughtExeption){
			cauchException();
		}
	}

	/**
	 * 设置自己的异常捕获器，崩溃后重新启动MainActivityChina。
	 */
	private void cauchException(){  
		Intent intent = new Intent();
		// The target class name is built from getPackageName(), so MainActivityChina must live in
		// the package named by the application id.
		intent.setClassName(packgeName, packgeName + ".MainActivityChina");
		// FLAG_CANCEL_CURRENT discards any earlier PendingIntent with the same request code and
		// intent before creating this one.
		restartIntent = PendingIntent.getActivity(getApplicationContext(), -1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		uncaughtExceptionHandler = new MyUncaughtExceptionHandler();
		// Replaces the previous default handler, and the replaced handler is not called
		// afterwards.
		Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);  
	}


	/**
	 * 移除某Activity
	 * @param activity
	 */
	public void removeActivity(Activity activity){
		activityList.remove(activity);
	}
	/**
	 * 加入某Activity
	 * @param activity
	 */
	public void addActivity(Activity activity){
		// Duplicates are allowed; removeActivity drops only one occurrence.
		activityList.add(activity);
	}
	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity(){
		for(Activity activity : activityList){
			if(activity != null){
				activity.finish();
			}
		}
	}

	/**
	 * 关闭进程
	 */
	public void finishProgram(){
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 自定义异常捕获类
	 */
	private class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("MyApplication", "uncaught exception in " + thread.getName(), ex);
			AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// The alarm is set before the process is killed, since nothing after killProcess runs;
			// RTC fires at now + 1000 ms of wall-clock time.
			mgr.set(AlarmManager.RTC, System.currentTimeMillis()+1000, restartIntent);

			finishAllActivity();
			finishProgram();
		}
	}

}
