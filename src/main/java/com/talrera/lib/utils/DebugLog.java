/*
 * Writes error logs tagged with the calling class's file name and prefixed with the caller's
 * method and line, but only while enabled is true. Both lookups walk the current stack and take
 * the first frame that is not native, not in Thread and not in DebugLog. getCallerFileName reads
 * instance without creating it, so formatLogMessage, which creates it through getCallerMethod,
 * must run first, as logError does.
 */
package com.talrera.lib.utils;

import android.util.Log;

/**
 *	调试日志工具类：在日志中附带调用者的方法名和行号
 */
public class DebugLog {
	
    // 是否输出标志
    private static boolean enabled;
    
    // 实例
    private static DebugLog instance;

    // 获取调用者所在的文件名（不含 .java 后缀）
    private static String getCallerFileName() {
        StackTraceElement[] stackTraceElemens = Thread.currentThread().getStackTrace();
        if (stackTraceElemens == null) {
            return null;
        }
        for (StackTraceElement stackTraceElement : stackTraceElemens) {
            if ((!stackTraceElement.isNativeMethod()) &&
            		(!stackTraceElement.getClassName().equals(Thread.class.getName())) &&
                    (!stackTraceElement.getClassName().equals(instance.getClass().getName()))) {
                // A frame from MainActivity.java yields the tag MainActivity.
                return (stackTraceElement.getFileName()).replace(".java", "");
            }
        }
        return null;
    }

    // 获取调用者的方法名和行号
    private static String getCallerMethod() {

        if (instance == null) {
            instance = new DebugLog();
        }
        StackTraceElement[] stackTraceElemens = Thread.currentThread().getStackTrace();
        if (stackTraceElemens == null) {
            return null;
        }
        for (StackTraceElement stackTraceElement : stackTraceElemens) {
            if ((!stackTraceElement.isNativeMethod()) &&
            		(!stackTraceElement.getClassName().equals(Thread.class.getName())) &&
                    (!stackTraceElement.getClassName().equals(instance.getClass().getName()))) {
            	
            	return (stackTraceElement.getMethodName() + ": line "+ stackTraceElement.getLineNumber());
            }
        }
        return null;
    }
    
    
    private static String formatLogMessage(String str)
    {
    	String caller = getCallerMethod();
    	if(caller != null)
    	{
    		str = "[ "+caller+" - "+str+" ]";
    	}
    	return str;
    }
    
	/**输出错误信息*/
    public static void logError(String message)
    {
    	if(enabled)
    	{
	    	String message2 = formatLogMessage(message);
	    	String className = getCallerFileName();
	    	if (className != null) {
	    		Log.e(className, message2);
	        } else {
	        	// Fixed tag used when no stack frame qualifies.
	        	Log.e("XXLog", message2);
	        }
    	}
    }
}
