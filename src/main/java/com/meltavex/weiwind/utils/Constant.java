/*
 * Collects the integer codes used across the app, together with their Chinese display labels and
 * static lookups that turn a code into its label. The codes cover request and result codes plus
 * status or type codes for orders, payments, waybills, publishing, cards and shipping orders. Each
 * lookup is a switch (one uses if/else) over its own group's constants, so the same number means
 * different things in different groups. Zero is the catch-all 全部 entry for order status, pay type,
 * order type, waybill status and shipping orders. The lookups differ on unknown codes: order
 * status, pay type and waybill status build a text that includes the number, while the rest return
 * an empty string.
 */
package com.meltavex.weiwind.utils;

/**
 * Holds only static final constants and static methods, so no state is kept and every lookup can
 * be called without an instance.
 */
public class Constant {

	//request
	public final static int LIST_FRESH = 1;
	/**
	 * Request code 2, next to LIST_FRESH's 1. Both sit well below the 1001–1013 block, so no two
	 * request codes in this group share a value.
	 */
	public final static int LIST_ADD_COLLECTION = 2;
	/**
	 * 1013 follows directly after the calendar codes 1001–1012, which keeps it distinct from all
	 * of them.
	 */
	public static final int SELECT_USER = 1013;
	
	//calendar
	public static final int CALENDAR_RESULT_CODE = 10001;
	/**
	 * The calendar request codes come in pairs: odd for a start date and even for the matching end
	 * date, such as 1003 and 1004 for orders. 1011 and 1012 each stand for a single date. The
	 * result code above, 10001, lies outside this range.
	 */
	public static final int CALENDAR_START_DATE_RQUEST_CODE = 1001;
	public static final int CALENDAR_END_DATE_REQUEST_CODE = 1002;//end
	public static final int CALENDAR_ORDER_START_DATE_REQUEST_CODE = 1003;
	public static final int CALENDAR_ORDER_END_DATE_REQUEST_CODE = 1004;//end
	public static final int CALENDAR_TRADE_START_DATE_REQUEST_CODE = 1005;
	public static final int CALENDAR_TRADE_END_DATE_REQUEST_CODE = 1006;//end
	public static final int CALENDAR_WAYBILL_START_DATE_REQUEST_CODE = 1007;
	public static final int CALENDAR_WAYBILL_END_DATE_REQUEST_CODE = 1008;//end
	public static final int CALENDAR_LOAN_START_DATE_REQUEST_CODE = 1009;
	public static final int CALENDAR_LOAN_END_DATE_REQUEST_CODE = 1010;//end
	public static final int CALENDAR_VALID_DATE_REQUEST_CODE = 1011;
	public static final int CALENDAR_EXPECTED_DATE_REQUEST_CODE = 1012;
	
	//订单支付状态
	public final static int ORDER_ALL = 0;
	/**
	 * These values overlap with other groups (PAY_TYPE_CASH is also 1), so a code must be passed
	 * to its own group's lookup to get the right label.
	 */
	public final static int ORDER_NOT_PAYED = 1;
	public final static int ORDER_HAS_PAYED = 2;
	public final static int ORDER_CANCELED = 3;
	public final static int ORDER_SHIPPED = 4;
	
	
	/**
	 * The labels line up one for one with the codes above and are exactly what getOrderStatus
	 * returns for them.
	 */
	public final static String ORDER_ALL_CN = "全部";
	public final static String ORDER_NOT_PAYED_CN = "未支付";
	public final static String ORDER_HAS_PAYED_CN = "已支付";
	public final static String ORDER_CANCELED_CN = "已取消";
	public final static String ORDER_SHIPPED_CN = "已发货";
	
	public static String getOrderStatus(int status) {
		// The empty start value is never returned, because the default branch always assigns; an
		// unlisted code such as 7 yields 状态：7.
		String result = "";
		switch(status) {
		case ORDER_ALL:
			result = ORDER_ALL_CN;
			break;
		case ORDER_NOT_PAYED:
			result = ORDER_NOT_PAYED_CN;
			break;
		case ORDER_HAS_PAYED:
			result = ORDER_HAS_PAYED_CN;
			break;
		case ORDER_CANCELED:
			result = ORDER_CANCELED_CN;
			break;
		case ORDER_SHIPPED:
			result = ORDER_SHIPPED_CN;
			break;
		// Unknown codes, including negatives, are shown with their number, so -1 gives 状态：-1.
		default:
			result = "状态：" + status;
			break;
		}
		return result;
	}
	
	//支付类别
	public final static int PAY_TYPE = 0;
	/**
	 * Pay type codes run from 0 to 6, with 0 as the catch-all 全部 entry; the labels below match
	 * them in the same order.
	 */
	public final static int PAY_TYPE_CASH = 1;
	public final static int PAY_TYPE_POS = 2;
	public final static int PAY_TYPE_CHECK = 3;
	public final static int PAY_TYPE_ONLINE = 4;
	public final static int PAY_TYPE_PHONE = 5;
	public final static int PAY_TYPE_CFCA = 6;
	
	
	public final static String PAY_TYPE_CN = "全部";
	public final static String PAY_TYPE_CASH_CN = "现金";
	public final static String PAY_TYPE_POS_CN = "POS刷卡";
	public final static String PAY_TYPE_CHECK_CN = "支票";
	public final static String PAY_TYPE_ONLINE_CN = "银联线上支付";
	public final static String PAY_TYPE_PHONE_CN = "手机支付";
	public final static String PAY_TYPE_CFCA_CN = "CFCA支付";
	
	public static String getPayType(int payType) {
		String result = "";
		switch(payType) {
		case PAY_TYPE:
			result = PAY_TYPE_CN;
			break;
		case PAY_TYPE_CASH:
			result = PAY_TYPE_CASH_CN;
			break;
		case PAY_TYPE_POS:
			result = PAY_TYPE_POS_CN;
			break;
		case PAY_TYPE_CHECK:
			result = PAY_TYPE_CHECK_CN;
			break;
		case PAY_TYPE_ONLINE:
			result = PAY_TYPE_ONLINE_CN;
			break;
		case PAY_TYPE_PHONE:
			result = PAY_TYPE_PHONE_CN;
			break;
		case PAY_TYPE_CFCA:
			result = PAY_TYPE_CFCA_CN;
			break;
		// Any value outside 0–6 yields 未知状态： followed by the number, so 9 gives 未知状态：9. As the
		// last branch, it needs no break.
		default:
			result = "未知状态：" + payType;
		}
		return result;
	}
	
	//订单类型
	public final static int ORDER_TYPE = 0;
	public final static int ORDER_TYPE_LOGISTICS = 1;
	public final static int ORDER_TYPE_CLOSE_ORDERS = 2;
	
	
	public final static String ORDER_TYPE_CN = "全部";
	public final static String ORDER_TYPE_LOGISTICS_CN = "物流配送";
	public final static String ORDER_TYPE_CLOSE_ORDERS_CN = "近台订单";
	
	/**
	 * This switch has no default branch, so codes other than 0, 1 and 2 return the empty string
	 * set at the top; 3, for example, gives an empty string.
	 */
	public static String getOrderType(int orderType) {
		String result = "";
		switch(orderType) {
		case ORDER_TYPE:
			result = ORDER_TYPE_CN;
			break;
		case ORDER_TYPE_LOGISTICS:
			result = ORDER_TYPE_LOGISTICS_CN;
			break;
		case ORDER_TYPE_CLOSE_ORDERS:
			result = ORDER_TYPE_CLOSE_ORDERS_CN;
			break;
		}
		return result;
	}
	
	//托运状态
	public final static int WAYBILL_STATUS = 0;
	public final static int WAYBILL_STATUS_NOT_CHECKED = 1;
	public final static int WAYBILL_STATUS_CHECKED = 2;
	public final static int WAYBILL_STATUS_LOGSTICS_DELIVERY = 3;
	/**
	 * The codes jump from 3 to 7. Values 4, 5 and 6 have no constant, so getWaybillStatus sends
	 * them to its default branch and 5 becomes 状态：5.
	 */
	public final static int WAYBILL_STATUS_LOADING = 7;
	public final static int WAYBILL_STATUS_TRANSFER_OUTSOURCING = 8;
	public final static int WAYBILL_STATUS_TRANSPORT = 9;
	public final static int WAYBILL_STATUS_DELIVERY = 10;
	public final static int WAYBILL_STATUS_ALL_SIGNED = 11;
	public final static int WAYBILL_STATUS_PART_SIGNED = 12;
	public final static int WAYBILL_STATUS_CANCEL = 13;
	public final static int WAYBILL_STATUS_REFUSED = 14;
	
	public final static String WAYBILL_STATUS_CN = "全部";
	public final static String WAYBILL_STATUS_NOT_CHECKED_CN = "带审核";
	public final static String WAYBILL_STATUS_CHECKED_CN = "审核";
	public final static String WAYBILL_STATUS_LOGSTICS_DELIVERY_CN = "物流收货";
	public final static String WAYBILL_STATUS_LOADING_CN = "装车";
	public final static String WAYBILL_STATUS_TRANSFER_OUTSOURCING_CN = "中转外包";
	public final static String WAYBILL_STATUS_TRANSPORT_CN = "运送中";
	public final static String WAYBILL_STATUS_DELIVERY_CN = "派送";
	public final static String WAYBILL_STATUS_ALL_SIGNED_CN = "全部签收";
	public final static String WAYBILL_STATUS_PART_SIGNED_CN = "部分签收";
	public final static String WAYBILL_STATUS_CANCEL_CN = "取消";
	public final static String WAYBILL_STATUS_REFUSED_CN = "拒收";
	
	/**
	 * Same shape as getOrderStatus: each listed code maps to its label, and anything else maps to
	 * 状态： followed by the number.
	 */
	public static String getWaybillStatus(int waybillStatus) {
		String result = "";
		switch(waybillStatus) {
		case WAYBILL_STATUS:
			result = WAYBILL_STATUS_CN;
			break;
		case WAYBILL_STATUS_NOT_CHECKED:
			result = WAYBILL_STATUS_NOT_CHECKED_CN;
			break;
		case WAYBILL_STATUS_CHECKED:
			result = WAYBILL_STATUS_CHECKED_CN;
			break;
		case WAYBILL_STATUS_LOGSTICS_DELIVERY:
			result = WAYBILL_STATUS_LOGSTICS_DELIVERY_CN;
			break;
		case WAYBILL_STATUS_LOADING:
			result = WAYBILL_STATUS_LOADING_CN;
			break;
		case WAYBILL_STATUS_TRANSFER_OUTSOURCING:
			result = WAYBILL_STATUS_TRANSFER_OUTSOURCING_CN;
			break;
		case WAYBILL_STATUS_TRANSPORT:
			result = WAYBILL_STATUS_TRANSPORT_CN;
			break;
		case WAYBILL_STATUS_DELIVERY:
			result = WAYBILL_STATUS_DELIVERY_CN;
			break;
		case WAYBILL_STATUS_ALL_SIGNED:
			result = WAYBILL_STATUS_ALL_SIGNED_CN;
			break;
		case WAYBILL_STATUS_PART_SIGNED:
			result = WAYBILL_STATUS_PART_SIGNED_CN;
			break;
		case WAYBILL_STATUS_CANCEL:
			result = WAYBILL_STATUS_CANCEL_CN;
			break;
		case WAYBILL_STATUS_REFUSED:
			result = WAYBILL_STATUS_REFUSED_CN;
			break;
		default:
			result = "状态：" + waybillStatus;
			break;
		}
		return result;
	}
	
	//时间类型
	public final static int TIME_TYPE_WAYBILL = 0;
	/**
	 * These time type codes 0–2 and their labels have no lookup method in this class.
	 */
	public final static int TIME_TYPE_TRADE = 1;
	public final static int TIME_TYPE_SIGN = 2;
	
	public final static String TIME_TYPE_WAYBILL_CN = "托运时间";
	public final static String TIME_TYPE_TRADE_CN = "交易时间";
	public final static String TIME_TYPE_SIGN_CN = "签收时间";
	
	/**
	 * Matches on the literals 1 to 4 instead of named constants; any other value, including 0,
	 * returns an empty string.
	 */
	public static String getConsignnotesource(int status) {
		String result = "";
		switch(status) {
		case 1:
			result = "手工录入";
			break;
		case 2:
			result = "外包中转单";
			break;
		case 3:
			result = "货主的发货单";
			break;
		case 4:
			result = "出库单";
			break;
		}
		return result;
	}

	//发布状态
	public final static int PUBLISH_STATUS_ADD = 1;
	public final static int PUBLISH_STATUS_PASSED = 2;
	public final static int PUBLISH_STATUS_NOT_PASSED = 3;
	public final static int PUBLISH_STATUS_DEAL = 4;

	public final static String PUBLISH_STATUS_ADD_CN = "新增";
	public final static String PUBLISH_STATUS_PASSED_CN = "审核通过";
	public final static String PUBLISH_STATUS_NOT_PASSED_CN = "审核不过";
	public final static String PUBLISH_STATUS_DEAL_CN = "已成交";
	
	/**
	 * Publish codes start at 1, so unlike most status groups there is no 0 entry: both 0 and
	 * anything above 4 return an empty string.
	 */
	public static String getPublishStatus(int status){
		String result = "";
		switch(status) {
			case PUBLISH_STATUS_ADD:
				result = PUBLISH_STATUS_ADD_CN;
				break;
			case PUBLISH_STATUS_PASSED:
				result = PUBLISH_STATUS_PASSED_CN;
				break;
			case PUBLISH_STATUS_NOT_PASSED:
				result = PUBLISH_STATUS_NOT_PASSED_CN;
				break;
			case PUBLISH_STATUS_DEAL:
				result = PUBLISH_STATUS_DEAL_CN;
				break;
		}
		return result;
	}

	//资源更新
	public final static int GOODRESOURCE_UPDATE = 4;
	
	//卡类型
	public final static int DEPOSIT_CARD = 1;
	public final static int CREDIT = 2;
	
	public final static String DEPOSIT_CARD_CN = "储蓄卡";
	public final static String CREDIT_CN = "信用卡";

	/**
	 * Uses an if/else chain: 1 returns the deposit card label, 2 the credit card label, and every
	 * other value an empty string.
	 */
	public static String getCardType(int status){
		if(status==DEPOSIT_CARD){
			return DEPOSIT_CARD_CN;
		}else if(status==CREDIT){
			return CREDIT_CN;
		}
		return "";
	}
	
	//支付状态
	public final static int PAYMENT_STATE_0 = 0;
	public final static int PAYMENT_STATE_1 = 1;
	public final static int PAYMENT_STATE_2 = 2;
	public final static int PAYMENT_STATE_3 = 3;
	public final static int PAYMENT_STATE_4 = 4;
	public final static int PAYMENT_STATE_5 = 5;

	public final static String PAYMENT_STATE_0_CN = "正常";
	public final static String PAYMENT_STATE_1_CN = "冲正";
	public final static String PAYMENT_STATE_2_CN = "对账插入";
	public final static String PAYMENT_STATE_3_CN = "出错";
	public final static String PAYMENT_STATE_4_CN = "消费撤销";
	public final static String PAYMENT_STATE_5_CN = "人工录入";

	/**
	 * Payment states 0 to 5 each map to a label, with no catch-all entry and no default branch, so
	 * 6 or -1 return an empty string.
	 */
	public static String getPaymentState(int state){
		String result = "";
		switch(state){
			case PAYMENT_STATE_0:
				result = PAYMENT_STATE_0_CN;
				break;
			case PAYMENT_STATE_1:
				result = PAYMENT_STATE_1_CN;
				break;
			case PAYMENT_STATE_2:
				result = PAYMENT_STATE_2_CN;
				break;
			case PAYMENT_STATE_3:
				result = PAYMENT_STATE_3_CN;
				break;
			case PAYMENT_STATE_4:
				result = PAYMENT_STATE_4_CN;
				break;
			case PAYMENT_STATE_5:
				result = PAYMENT_STATE_5_CN;
				break;
		}
		return result;
	}

	/**
	 * Maps unit codes 1 to 3 to the literal labels for tonne, cubic metre and piece; any other
	 * value returns an empty string.
	 */
	public static String getUint(int uint){
		String result = "";
		switch(uint){
			case 1:
				result = "吨";
				break;
			case 2:
				result = "立方";
				break;
			case 3:
				result = "件";
				break;
		}
		return result;
	}

	//发货单状态
	public final static int SEND_GOODS_ORDER_ALL = 0;
	/**
	 * Zero is again the catch-all 全部 entry, and 1 to 11 are the individual states, whose labels
	 * follow in the same order.
	 */
	public final static int SEND_GOODS_ORDER_NOT_CHECKED = 1;
	public final static int SEND_GOODS_ORDER_CHECKED = 2;
	public final static int SEND_GOODS_ORDER_SEND_FINISHED = 3;
	public final static int SEND_GOODS_ORDER_DEAL = 4;
	public final static int SEND_GOODS_ORDER_REFUSED = 5;
	public final static int SEND_GOODS_ORDER_RECEIVED = 6;
	public final static int SEND_GOODS_ORDER_CUSTOMER_RECEIVED = 7;
	public final static int SEND_GOODS_ORDER_PART_BACK = 8;
	public final static int SEND_GOODS_ORDER_ALL_BACK = 9;
	public final static int SEND_GOODS_ORDER_MISSED = 10;
	public final static int SEND_GOODS_ORDER_CANCEL = 11;
	
	public final static String SEND_GOODS_ORDER_ALL_CN = "全部";
	public final static String SEND_GOODS_ORDER_NOT_CHECKED_CN = "待审核";
	public final static String SEND_GOODS_ORDER_CHECKED_CN = "审核";
	public final static String SEND_GOODS_ORDER_SEND_FINISHED_CN = "已交寄";
	public final static String SEND_GOODS_ORDER_DEAL_CN = "物流受理";
	public final static String SEND_GOODS_ORDER_REFUSED_CN = "物流拒单";
	public final static String SEND_GOODS_ORDER_RECEIVED_CN = "物流已收货";
	public final static String SEND_GOODS_ORDER_CUSTOMER_RECEIVED_CN = "收货方已收货";
	public final static String SEND_GOODS_ORDER_PART_BACK_CN = "已部分退回";
	public final static String SEND_GOODS_ORDER_ALL_BACK_CN = "已全部退回";
	public final static String SEND_GOODS_ORDER_MISSED_CN = "丢失";
	public final static String SEND_GOODS_ORDER_CANCEL_CN = "取消";
	
	/**
	 * Shipping order codes 0 to 11 are contiguous, so every value in that range has a label.
	 * Outside it the method returns an empty string, unlike getWaybillStatus, which shows the
	 * number.
	 */
	public static String getSendGoodsStatus(int status) {
		String result = "";
		switch(status) {
		case SEND_GOODS_ORDER_ALL:
			result = SEND_GOODS_ORDER_ALL_CN;
			break;
		case SEND_GOODS_ORDER_NOT_CHECKED:
			result = SEND_GOODS_ORDER_NOT_CHECKED_CN;
			break;
		case SEND_GOODS_ORDER_CHECKED:
			result = SEND_GOODS_ORDER_CHECKED_CN;
			break;
		case SEND_GOODS_ORDER_SEND_FINISHED:
			result = SEND_GOODS_ORDER_SEND_FINISHED_CN;
			break;
		case SEND_GOODS_ORDER_DEAL:
			result = SEND_GOODS_ORDER_DEAL_CN;
			break;
		case SEND_GOODS_ORDER_REFUSED:
			result = SEND_GOODS_ORDER_REFUSED_CN;
			break;
		case SEND_GOODS_ORDER_RECEIVED:
			result = SEND_GOODS_ORDER_RECEIVED_CN;
			break;
		case SEND_GOODS_ORDER_CUSTOMER_RECEIVED:
			result = SEND_GOODS_ORDER_CUSTOMER_RECEIVED_CN;
			break;
		case SEND_GOODS_ORDER_PART_BACK:
			result = SEND_GOODS_ORDER_PART_BACK_CN;
			break;
		case SEND_GOODS_ORDER_ALL_BACK:
			result = SEND_GOODS_ORDER_ALL_BACK_CN;
			break;
		case SEND_GOODS_ORDER_MISSED:
			result = SEND_GOODS_ORDER_MISSED_CN;
			break;
		case SEND_GOODS_ORDER_CANCEL:
			result = SEND_GOODS_ORDER_CANCEL_CN;
			break;
		}
		return result;
	}
}
