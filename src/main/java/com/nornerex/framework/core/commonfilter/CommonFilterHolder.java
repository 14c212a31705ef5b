/*
 * Per-thread flags that tell CommonPropertiesFilterFactory to skip the common filter.
 * ignoreCommonFilter stays set until startCommonFilter resets it. ignoreFirstTimeCommonFilter is
 * cleared by the factory after its next forceFilter call on this thread that obtains provider
 * values.
 */
package com.nornerex.framework.core.commonfilter;

/**
 * 是否忽略公用查询条件的工具类
 */
public class CommonFilterHolder {
	/**
	 * 当前访问是否要ignore
	 */
	private static final ThreadLocal<Boolean> holder = new ThreadLocal<>();
	private static final ThreadLocal<Boolean> firstTimeHolder = new ThreadLocal<>();


	private CommonFilterHolder() {
	}

	public static void ignoreFirstTimeCommonFilter() {
		firstTimeHolder.set(true);
	}

	static boolean isIgnoreFirstTime() {
		return Boolean.TRUE.equals(firstTimeHolder.get());
	}

	static void finishFirstTime() {
		firstTimeHolder.set(null);
	}

	public static void ignoreCommonFilter() {
		holder.set(true);
	}

	public static boolean isIgnoreCommonFilter() {
		// Either flag alone suppresses filtering.
		return (Boolean.TRUE.equals(holder.get()) || isIgnoreFirstTime());
	}

	public static void startCommonFilter() {
		holder.set(null);
	}

}
