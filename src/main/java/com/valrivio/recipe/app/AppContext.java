/*
 * Application subclass that sets up the app's SDKs at process start and keeps a static application
 * Context. Share platform keys are registered in the constructor, and MultiDex is installed in
 * attachBaseContext. onCreate runs logging, retry layout, instant messaging and analytics setup on
 * the calling thread. It then posts storage, crash reporting and sharing setup to a background
 * task.
 */
package com.valrivio.recipe.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.orhanobut.hawk.Hawk;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.tasks.Tasks;
import com.ralrelia.common.utils.CrashHandler;
import com.ralrelia.common.views.emptylayout.LoadingAndRetryManager;
import com.valrivio.recipe.R;
import com.valrivio.recipe.logic.timchat.utils.Foreground;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.common.QueuedWork;

/**
 * 全局上下文
 * 
 */
public class AppContext extends Application {
	/**
	 * Runs before attachBaseContext and onCreate, so the platform settings are already present
	 * when initShare later calls UMShareAPI.get.
	 */
	public AppContext(){
		 PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com/sina2/callback");
	}

	private static Context context;

	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getContext() {
		return context;
	}

	public static AppContext getInstance() {
		// The cast holds because onCreate stores getApplicationContext(), which is this object
		// when AppContext is the app's Application class.
		return (AppContext) context;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		KLog.init(false);
		initLoadingLayout();
		initTimIm();
		//统计
		initStatistics(false);
		// Hawk, crash reporting and sharing are set up asynchronously, so code using Hawk right
		// after onCreate can run before build() has finished.
		Tasks.postAsync(new Runnable() {
			@Override
			public void run() {
				Hawk.init(context).build();
				initCrashReport();
				initShare();
			}
		});

	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install runs right after super, before onCreate, so classes in secondary dex
		// files can be loaded once onCreate starts.
		MultiDex.install(this);
	}

	/**
	 * 全局重试布局
	 */
	private void initLoadingLayout() {
		LoadingAndRetryManager.BASE_RETRY_LAYOUT_ID = R.layout.show_error;
	}


	/**
	 * 分享
	 */
	private void initShare(){
		QueuedWork.isUseThreadPool = false;
		UMShareAPI.get(this);
	}


	private void initCrashReport(){
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(context);
		CrashReport.initCrashReport(getApplicationContext(),"YOUR_BUGLY_APP_ID",false);
	}


	/**
	 * TIM集成
	 */
	private void initTimIm() {
		Foreground.init(this);
		// The offline push listener is registered only in the main process; other processes skip
		// it.
		if(MsfSdkUtils.isMainProcess(this)){
			//消息监听器
			TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
				@Override
				public void handleNotification(TIMOfflinePushNotification notification) {
					// Only notifications whose group option is ReceiveAndNotify are shown with the
					// launcher icon and logged; any others are ignored.
					if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
						//消息被设置为需要提醒
						notification.doNotify(getApplicationContext(), R.drawable.ic_launcher);
						KLog.e("离线消息："+notification.getContent());
					}
				}
			});
		}
	}

	/**
	 * 腾讯移动分析，初始化各种配置，这个方法也可以disable各种功能
	 */
	protected void initStatistics(final boolean debugMode) {
		StatService.setContext(this);
		StatService.registerActivityLifecycleCallbacks(this);

		// [可选]配置并开启MTA的内部log日志，建议开发者调试时设置为true，发布时设置为false。
		StatConfig.setAppKey(this,"YOUR_MTA_APP_KEY");
		// The same flag drives both debug logging and automatic exception reporting; onCreate
		// passes false, which turns both off.
		StatConfig.setDebugEnable(debugMode);
		// 禁止或者启用集成的异常捕获上报功能
		StatConfig.setAutoExceptionCaught(debugMode);
		// 主动上报策略
		StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
		// With the PERIOD strategy, collected data is sent every 5 minutes.
		StatConfig.setSendPeriodMinutes(5);
	}
}
