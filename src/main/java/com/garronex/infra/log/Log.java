/*
 * Gives static access to logging by forwarding every call unchanged to one LogImpl held by the
 * class. It also publishes default values for the path, file name, tag, size, level and storage
 * policy. Callers use the static methods directly, and init passes a LogConfig on to that same
 * instance.
 */
package com.garronex.infra.log;

public final class Log
{
	/** 缺省Log存放路径 */
	public static final String DEFAULT_LOG_PATH = "/sdcard/log";
	/** 缺省Log文件名 */
	public static final String DEFAULT_LOG_NAME = "RoavLog.txt";
	/** 缺省Log标签 */
	public static final String DEFAULT_LOG_TAG = "Roav";
	/** 缺省Log最大尺寸 */
	public static final long DEFAULT_LOG_SIZE = 1024 * 1024 * 4;
	/** 缺省Log级别 */
	public static final int DEFAULT_LOG_LEVEL = 3;
	/** 缺省Log保存的策略 */
	public static LogConfig.StoragePolicy DEFAULT_LOG_POLICY = LogConfig.StoragePolicy.ChangelessFile;

	/**
	 * Created when the class is first loaded and shared by every static method below.
	 */
	private static final ILog mInstance = new LogImpl();

	public static void init(LogConfig config)
	{
		mInstance.init(config);
	}

	public static void v(String tag, String msg)
	{
		mInstance.v(tag, msg);
	}

	public static void v(String tag, String msg, Throwable tr)
	{
		mInstance.v(tag, msg, tr);
	}

	public static void v(String tag, String msg, Object... args)
	{
		mInstance.v(tag, msg, args);
	}

	public static void d(String tag, String msg)
	{
		mInstance.d(tag, msg);
	}

	public static void d(String tag, String msg, Throwable tr)
	{
		mInstance.d(tag, msg, tr);
	}

	public static void d(String tag, String msg, Object... args)
	{
		mInstance.d(tag, msg, args);
	}

	public static void i(String tag, String msg)
	{
		mInstance.i(tag, msg);
	}

	public static void i(String tag, String msg, Throwable tr)
	{
		mInstance.i(tag, msg, tr);
	}

	public static void i(String tag, String msg, Object... args)
	{
		mInstance.i(tag, msg, args);
	}

	public static void w(String tag, String msg)
	{
		mInstance.w(tag, msg);
	}

	public static void w(String tag, String msg, Throwable tr)
	{
		mInstance.w(tag, msg, tr);
	}

	public static void w(String tag, String msg, Object... args)
	{
		mInstance.w(tag, msg, args);
	}

	public static void e(String tag, String msg)
	{
		mInstance.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr)
	{
		mInstance.e(tag, msg, tr);
	}

	public static void e(String tag, String msg, Object... args)
	{
		mInstance.e(tag, msg, args);
	}
}
