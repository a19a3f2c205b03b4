/*
 * Defines the logging contract: init with a LogConfig, then five levels v, d, i, w and e. Each
 * level takes a plain message, a message with a Throwable, or a message with extra arguments. A
 * call such as v(tag, msg, ex) picks the Throwable overload because Java considers varargs last.
 */
package com.garronex.infra.log;

public interface ILog {
	public void init(LogConfig config);

	public void v(String tag, String msg);

	public void v(String tag, String msg, Throwable tr);

	public void v(String tag, String msg, Object... args);

	public void d(String tag, String msg);

	public void d(String tag, String msg, Throwable tr);

	public void d(String tag, String msg, Object... args);

	public void i(String tag, String msg);

	public void i(String tag, String msg, Throwable tr);

	public void i(String tag, String msg, Object... args);

	public void w(String tag, String msg);

	public void w(String tag, String msg, Throwable tr);

	public void w(String tag, String msg, Object... args);

	public void e(String tag, String msg);

	public void e(String tag, String msg, Throwable tr);

	public void e(String tag, String msg, Object... args);
}
