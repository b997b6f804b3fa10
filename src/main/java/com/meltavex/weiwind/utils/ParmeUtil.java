/*
 * Holds shared constants: the default page 1, a password pattern that rejects all-digit or
 * all-letter strings among 8 to 20 alphanumerics, and status label arrays indexed by code.
 */
package com.meltavex.weiwind.utils;

import java.util.regex.Pattern;

public class ParmeUtil {
	/**
	 * 默认当前页
	 */
	public  static final int Defult_Page=1;
	/**
	 * 密码强度验证 8到20位 至少包含一个数字,字母
	 */
	public static Pattern pswPattern=Pattern.compile("(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}");
	/**
	 * 订单状态
	 */
	public static String[] statusStrings={"","尚未被接单","订单处理中，等待用户确认","已选定师傅","订单已完成未评价","订单已完成已评价","订单已取消"};
	/**
	 * 取消的状态
	 */
	public static String[] CancelStatusStrings={"订单正常，没被谁取消","用户已取消订单，等待师傅确认","师傅已取消订单，等待用户确认"};
}
