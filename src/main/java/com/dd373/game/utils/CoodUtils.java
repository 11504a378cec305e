/*
 * Pairs each application error code string with a Chinese message, and turns a received code back
 * into its message. Each condition is a public static CODE/DES field pair. Callers read the CODE
 * fields to report an error, and show(String) matches a code against literal case labels and
 * returns the matching DES field. The fields are not final, so show returns whatever a DES field
 * holds at call time. Because the case labels are literals, reassigning a CODE field does not
 * change which inputs show accepts.
 */
package com.dd373.game.utils;

/**
 * 状态码：
 */
public class CoodUtils {
	
	
	
	/**
	 * 支付宝退款失败(编0058)
	 */
	public static String APP_ALIPAY_REFUND_ERROR_CODE = "90058";
	
	/**
	 * Message show returns for "90058". The code's numeric tail follows the 编 number in the doc
	 * comment, so 编0058 becomes "90058".
	 */
	public static String APP_ALIPAY_REFUND_ERROR_DES = "支付宝退款失败";
	
	
	/**
	 * 支付宝转账失败(编0059)
	 */
	public static String APP_ALIPAY_TRANSFER_ERROR_CODE = "90059";
	
	/**
	 * Returned by show for "90059", the Alipay transfer failure, as distinct from the refund
	 * failure above.
	 */
	public static String APP_ALIPAY_TRANSFER_ERROR_DES = "支付宝转账失败";
	
	
	/**
	 * 传入的金额不在允许的范围之内(APP_60)
	 */
	public static String APP_BALANCE_OUT_ALLOWED_CODE = "90060";
	
	/**
	 * Returned for "90060". This is the general out-of-range amount message; withdrawals have
	 * their own pair under "90097".
	 */
	public static String APP_BALANCE_OUT_ALLOWED_DES = "传入的金额不在允许的范围之内";
	
	
	/**
	 * 转出金额不足最小金额(APP_56)
	 */
	public static String APP_CHARM_TO_BALANCE_NOT_ENOUGH_CODE = "90056";
	
	/**
	 * Returned for "90056" when an amount moved out of the charm balance is below the minimum.
	 */
	public static String APP_CHARM_TO_BALANCE_NOT_ENOUGH_DES = "转出金额不足最小金额";
	
	
	/**
	 * 用户未设置支付宝提现账户(编0061)
	 */
	public static String APP_USER_NO_SET_ALIPAY_CODE = "90061";
	
	public static String APP_USER_NO_SET_ALIPAY_DES = "用户未设置支付宝提现账户";
	
	
	/**
	 * 商品价格设置不在允许的范围内(编0063)
	 */
	public static String APP_PRODUCT_PRICE_NOT_ALLOWED_CODE = "90063";
	
	/**
	 * Returned for "90063" when a product price lies outside the allowed range.
	 */
	public static String APP_PRODUCT_PRICE_NOT_ALLOWED_DES = "商品价格设置不在允许的范围内";
	
	
	/**
	 * 个人技能认证保存失败(编0015)
	 */
	public static String APP_USER_CERTIFY_SAVE_CODE = "90015";
	
	public static String APP_USER_CERTIFY_SAVE_DES = "个人技能认证保存失败";
	
		
	/**
	 * 昵称不能为空(编0011)
	 */
	public static String APP_USER_INFO_USERNAME_CODE = "90011";
	
	public static String APP_USER_INFO_USERNAME_DES = "昵称不能为空";
	
	
	/**
	 * 昵称已存在(编0012)
	 */
	public static String APP_USER_USERNAME_EXIST_CODE = "90012";
	
	/**
	 * Returned for "90012" when the nickname is already taken. An empty nickname is reported
	 * separately with "90011".
	 */
	public static String APP_USER_USERNAME_EXIST_DES = "昵称已存在";
	
	
	/**
	 * 个人信息包含表情(编0013)
	 */
	public static String APP_USER_MESSAGE_HAS_EMOJIS_CODE = "90013";
	
	public static String APP_USER_MESSAGE_HAS_EMOJIS_DES = "信息中不能包含表情";
	
	
	/**
	 * 验证码输入错误或者已失效(编0005)
	 */
	public static String APP_USER_MOBILE_VERIFY_CODE = "90005";
	
	/**
	 * Returned for "90005". One message covers both a wrong and an expired verification code, so a
	 * caller cannot tell the two apart from the text alone.
	 */
	public static String APP_USER_MOBILE_VERIFY_DES = "验证码输入错误或者已失效";
	
	
	/**
	 * 手机号输入错误(编0048)
	 */
	public static String APP_INPUT_MOBILE_ERROR_CODE = "90048";
	
	public static String APP_INPUT_MOBILE_ERROR_DES = "手机号输入错误";
	
	
	/**
	 * 操作过于频繁，请稍后再试(编0049)
	 */
	public static String APP_MOBILE_VERIFY_BUSY_CODE = "90049";
	
	/**
	 * Returned for "90049". Registration has its own too-frequent message under "90075".
	 */
	public static String APP_MOBILE_VERIFY_BUSY_DES = "操作过于频繁，请稍后再试";
	
	/**
	 * 发送验证码失败(编0002)
	 */
	public static String APP_LOGIN_SEND_VERIFY_CODE = "90002";
	
	/**
	 * Returned for "90002" when sending a verification code fails. Running out of daily sends is
	 * reported with "90080" instead.
	 */
	public static String APP_LOGIN_SEND_VERIFY_DES = "发送验证码失败";
	
	
	/**
	 * 手机设备编号参数传入为空(编0073)
	 */
	public static String APP_MOBILE_ID_IS_NULL_CODE = "10073";
	
	/**
	 * show returns this text for "10073", the value of the CODE field above, and also for "90073",
	 * so a code in either form gets the same message.
	 */
	public static String APP_MOBILE_ID_IS_NULL_DES = "手机设备编号参数传入为空";
	
	
	/**
	 * 用户已经被锁定(编0006)
	 */
	public static String APP_LOGIN_USER_LOCKED_CODE = "90006";
	
	public static String APP_LOGIN_USER_LOCKED_DES = "用户已经被锁定";
	
	
	/**
	 * 用户已经被禁止使用(编0029)
	 */
	public static String APP_USER_STATUS_FORBID_CODE = "90029";
	
	public static String APP_USER_STATUS_FORBID_DES = "用户已经被禁止使用";
	
	
	/**
	 * 用户未绑定手机号(编0067)
	 */
	public static String APP_NOT_BINDING_MOBILE_CODE = "90067";
	
	public static String APP_NOT_BINDING_MOBILE_DES = "用户未绑定手机号";
	
	
	/**
	 * 请完善个人资料(编0068)
	 */
	public static String APP_NOT_COMPLETE_USERINFO_CODE = "90068";
	
	public static String APP_NOT_COMPLETE_USERINFO_DES = "请完善个人资料";
	
	
	/**
	 * 绑定微信失败(编0069)
	 */
	public static String APP_WECHAT_USER_OPENID_ERROR_CODE = "90069";
	
	public static String APP_WECHAT_USER_OPENID_ERROR_DES = "绑定微信失败";
	
	
	/**
	 * 该微信号已经使用(编0070)
	 */
	public static String APP_WECHAT_USER_HAS_USED_ERROR_CODE = "90070";
	
	public static String APP_WECHAT_USER_HAS_USED_ERROR_DES = "该微信号已经使用";
	
	
	/**
	 * 该QQ号已经使用(编0071)
	 */
	public static String APP_QQ_USER_HAS_USED_ERROR_CODE = "90071";
	
	/**
	 * Returned for "90071". WeChat, QQ and mobile already-in-use conditions each have their own
	 * pair, "90070" to "90072", so callers pick the one matching the account type.
	 */
	public static String APP_QQ_USER_HAS_USED_ERROR_DES = "该QQ号已经使用";
	
	
	
	/**
	 * 该手机号已经使用(编0072)
	 */
	public static String APP_MOBILE_USER_HAS_USED_ERROR_CODE = "90072";
	
	public static String APP_MOBILE_USER_HAS_USED_ERROR_DES = "该手机号已经使用";
	
	
	/**
	 * 您的操作太频繁，请稍后再操作(编0075)
	 */
	public static String APP_REGISTER_IS_TOO_FAST_CODE = "90075";
	
	public static String APP_REGISTER_IS_TOO_FAST_DES = "您的操作太频繁，请稍后再操作";
	
	
	/**
	 * 用户非接单状态(编0033)
	 */
	public static String APP_USER_STATUS_ORDER_CODE = "90033";
	
	public static String APP_USER_STATUS_ORDER_DES = "用户非接单状态";
	
	
	/**
	 * 陪玩师信息查询失败(编0017)
	 */
	public static String APP_COMPANION_IS_NULL_CODE = "90017";
	
	public static String APP_COMPANION_IS_NULL_DES = "陪玩师信息查询失败";
	
	
	/**
	 * 陪玩师不存在（编0034）
	 */
	public static String APP_SYS_COMPANION_ERROR_CODE = "90034";
	
	public static String APP_SYS_COMPANION_ERROR_DES = "陪玩师不存在";
	
	
	/**
	 * 用户主账户不存在（编0035）
	 */
	public static String APP_SYS_USER_ACCOUNT_ERROR_CODE = "90035";
	
	public static String APP_SYS_USER_ACCOUNT_ERROR_DES = "用户主账户不存在";
	
	
	/**
	 * 用户等级不存在（编0038）
	 */
	public static String APP_SYS_USER_LEVER_ERROR_CODE = "90038";
	
	public static String APP_SYS_USER_LEVER_ERROR_DES = "用户等级不存在";
	
	
	/**
	 * 用户不存在（编0042）
	 */
	public static String APP_SYS_USER_ERROR_CODE = "90042";
	
	public static String APP_SYS_USER_ERROR_DES = "用户不存在";
	
	
	/**
	 * 订单评论不存在（编0043）
	 */
	public static String APP_ORDER_COMMENT_ERROR_CODE = "90043";
	
	public static String APP_ORDER_COMMENT_DES = "订单评论不存在";
	
	
	/**
	 * 用户余额不足（编0052）
	 */
	public static String APP_USER_BALANCE_NOT_ENOUGH_CODE = "90052";
	
	/**
	 * Returned for "90052". Crystal shortages use the separate "90065" pair.
	 */
	public static String APP_USER_BALANCE_NOT_ENOUGH_DES = "用户余额不足";
	
	
	/**
	 * 对方在您的黑名单中，无法查看详情（编0083）
	 */
	public static String APP_USER_IS_BLANKLIST_CODE = "90083";
	
	/**
	 * Returned for "90083" when the viewer has the other user on their blacklist. The reverse
	 * case, met when ordering, is "90089".
	 */
	public static String APP_USER_IS_BLANKLIST_DES = "对方在您的黑名单中，无法查看详情";
	
	
	/**
	 * 当日获取验证码次数超限（编0080）
	 */
	public static String APP_SYS_MESSAGE_ERROR_CODE = "90080";
	
	public static String APP_SYS_MESSAGE_ERROR_DES = "当日获取验证码次数超限";
	
	
	/**
	 * 用户操作失败（编0081）
	 */
	public static String APP_USER_OPERATE_FAILD_CODE = "90081";
	
	public static String APP_USER_OPERATE_FAILD_DES = "用户操作失败";
	
	/**
	 * 用户提现失败（编0082）
	 */
	public static String APP_USER_WITHDROW_FAILD_CODE = "90082";
	
	/**
	 * Returned for "90082". The draw flow has its own failure pair, "90098", whose text also asks
	 * the user to contact customer service.
	 */
	public static String APP_USER_WITHDROW_FAILD_DES = "用户提现失败";
	
	
	/**
	 * 您在对方的黑名单里，无法进行下单操作（编0089）
	 */
	public static String APP_ORDER_IS_BLANKLIST_CODE = "90089";
	
	public static String APP_ORDER_IS_BLANKLIST_DES = "您在对方的黑名单里,无法进行下单操作";
	

	
	/**
	 * 订单已支付（编0091）
	 */
	public static String APP_SYS_ORDER_ERROR_CODE = "90091";
	
	public static String APP_SYS_ORDER_ERROR_DES = "订单以已支付";
	
	
	/**
	 * 订单不存在（编0037）
	 */
	public static String APP_SYS_ORDER_USER_ERROR_CODE = "90037";
	
	/**
	 * Returned for "90037" when the order cannot be found. An order that is already paid is
	 * reported with "90091".
	 */
	public static String APP_SYS_ORDER_USER_ERROR_DES = "订单不存在";
	
	
	/**
	 * 买家不存在（编0090）
	 */
	public static String APP_SYS_BUYER_ERROR_CODE = "90090";
	
	public static String APP_SYS_BUYER_ERROR_DES = "买家不存在";
	
	
	/**
	 * 陪玩师暂停接单，请稍侯再试！（编0087）
	 */
	public static String APP_COMPANION_ORDER_CODE = "90087";
	
	public static String APP_COMPANION_ORDER_DES = "陪玩师暂停接单，请稍侯再试！";
	
	
	/**
	 * 获取微信用户信息失败（编0086）
	 */
	public static String APP_USER_LOGIN_WHCHAT_CODE = "90086";
	
	public static String APP_USER_LOGIN_WHCHAT_DES = "获取微信用户信息失败";
	
	
	/**
	 * 用户登录失败（编0085）
	 */
	public static String APP_USER_LOGIN_ERORR_CODE = "90085";
	
	public static String APP_USER_LOGIN_ERORR_DES = "用户登录失败";
	
	
	/**
	 * 用户已经注册过！（编0088）
	 */
	public static String APP_LOGIN_USER_EXSIT_CODE = "90088";
	
	public static String APP_LOGIN_USER_EXSIT_DES = "用户已经注册过！";
	
	
	/**
	 * 用户水晶不足（编0065）
	 */
	public static String APP_USER_CRYSTAL_BALANCE_NOT_ENOUGH_CODE = "90065";
	
	public static String APP_USER_CRYSTAL_BALANCE_NOT_ENOUGH_DES = "用户水晶不足";
	
	
	/**
	 * 用户已经认证（编0106）
	 */
	public static String APP_HAS_CERTIFIED_ERROR_CODE = "90106";
	
	/**
	 * Returned for "90106". The text also tells the user not to certify again, which is more than
	 * the doc comment's wording says.
	 */
	public static String APP_HAS_CERTIFIED_ERROR_DES = "用户已身份认证过，请勿重新认证";
	
	/**
	 * 提现的金额不在允许的范围之内 (编0097)
	 */
	public static String APP_DRAW_BALANCE_OUT_ALLOWED_CODE = "90097";
	
	public static String APP_DRAW_BALANCE_OUT_ALLOWED_DES = "提现的金额不在允许的范围之内";
	
	/**
	 * 用户提现失败 (编0098)
	 */
	public static String APP_DRAW_BALANCE_FAILD_CODE = "90098";
	
	public static String APP_DRAW_BALANCE_FAILD_DES = "用户提现失败，请联系客服";
	
	
	/**
	 * 用户认证信息查询失败（编0107）
	 */
	public static String APP_USER_CERTIFIED_NOT_FOUND_CODE = "90107";
	
	public static String APP_USER_CERTIFIED_NOT_FOUND_DES = "用户认证信息查询失败";
	
	
	/**
	 * 礼物数量不足
	 */
	public static String APP_GIFT_NUM_CODE = "90107";
	
	/**
	 * show returns this message when called with "90128", the gift case near the end of the
	 * switch.
	 */
	public static String APP_GIFT_NUM_DES = "礼物数量不足";
	
	
	/**
	 * 根据状态码返回对应的错误描述
	 * @param code 状态码
	 * @return 错误描述，未知状态码返回 null
	 */
	public static String show(String code) {
		// A String switch matches by equals, so matching is exact. show("90052") returns the
		// balance-not-enough text, while show(" 90052") with a leading space falls to default. A
		// null code throws NullPointerException instead of reaching default.
		switch (code) {
		case "90058":
			return CoodUtils.APP_ALIPAY_REFUND_ERROR_DES;
		case "90059":
			return CoodUtils.APP_ALIPAY_TRANSFER_ERROR_DES;
		case "90060":
			return CoodUtils.APP_BALANCE_OUT_ALLOWED_DES;
		case "90056":
			return CoodUtils.APP_CHARM_TO_BALANCE_NOT_ENOUGH_DES;
		case "90061":
			return CoodUtils.APP_USER_NO_SET_ALIPAY_DES;
		case "90063":
			return CoodUtils.APP_PRODUCT_PRICE_NOT_ALLOWED_DES;
		case "90015":
			return CoodUtils.APP_USER_CERTIFY_SAVE_DES;
		case "90011":
			return CoodUtils.APP_USER_INFO_USERNAME_DES;
		case "90012":
			return CoodUtils.APP_USER_USERNAME_EXIST_DES;
		case "90013":
			return CoodUtils.APP_USER_MESSAGE_HAS_EMOJIS_DES;
		case "90005":
			return CoodUtils.APP_USER_MOBILE_VERIFY_DES;
		case "90048":
			return CoodUtils.APP_INPUT_MOBILE_ERROR_DES;
		case "90049":
			return CoodUtils.APP_MOBILE_VERIFY_BUSY_DES;
		case "90002":
			return CoodUtils.APP_LOGIN_SEND_VERIFY_DES;
		// This case is empty and falls through, so "90073" shares the return of "10073" just
		// below.
		case "90073":
		case "10073":
			return CoodUtils.APP_MOBILE_ID_IS_NULL_DES;
		case "90006":
			return CoodUtils.APP_LOGIN_USER_LOCKED_DES;
		case "90029":
			return CoodUtils.APP_USER_STATUS_FORBID_DES;
		case "90067":
			return CoodUtils.APP_NOT_BINDING_MOBILE_DES;
		case "90068":
			return CoodUtils.APP_NOT_COMPLETE_USERINFO_DES;
		case "90069":
			return CoodUtils.APP_WECHAT_USER_OPENID_ERROR_DES;
		case "90070":
			return CoodUtils.APP_WECHAT_USER_HAS_USED_ERROR_DES;
		case "90071":
			return CoodUtils.APP_QQ_USER_HAS_USED_ERROR_DES;
		case "90072":
			return CoodUtils.APP_MOBILE_USER_HAS_USED_ERROR_DES;
		case "90075":
			return CoodUtils.APP_REGISTER_IS_TOO_FAST_DES;
		case "90033":
			return CoodUtils.APP_USER_STATUS_ORDER_DES;
		case "90017":
			return CoodUtils.APP_COMPANION_IS_NULL_DES;
		case "90034":
			return CoodUtils.APP_SYS_COMPANION_ERROR_DES;
		case "90035":
			return CoodUtils.APP_SYS_USER_ACCOUNT_ERROR_DES;
		case "90038":
			return CoodUtils.APP_SYS_USER_LEVER_ERROR_DES;
		case "90042":
			return CoodUtils.APP_SYS_USER_ERROR_DES;
		case "90043":
			return CoodUtils.APP_ORDER_COMMENT_DES;
		case "90052":
			return CoodUtils.APP_USER_BALANCE_NOT_ENOUGH_DES;
		case "90083":
			return CoodUtils.APP_USER_IS_BLANKLIST_DES;
		case "90080":
			return CoodUtils.APP_SYS_MESSAGE_ERROR_DES;
		case "90081":
			return CoodUtils.APP_USER_OPERATE_FAILD_DES;
		case "90082":
			return CoodUtils.APP_USER_WITHDROW_FAILD_DES;
		case "90089":
			return CoodUtils.APP_ORDER_IS_BLANKLIST_DES;
		case "90091":
			return CoodUtils.APP_SYS_ORDER_ERROR_DES;
		case "90037":
			return CoodUtils.APP_SYS_ORDER_USER_ERROR_DES;
		case "90090":
			return CoodUtils.APP_SYS_BUYER_ERROR_DES;
		case "90087":
			return CoodUtils.APP_COMPANION_ORDER_DES;
		case "90086":
			return CoodUtils.APP_USER_LOGIN_WHCHAT_DES;
		case "90085":
			return CoodUtils.APP_USER_LOGIN_ERORR_DES;
		case "90088":
			return CoodUtils.APP_LOGIN_USER_EXSIT_DES;
		case "90065":
			return CoodUtils.APP_USER_CRYSTAL_BALANCE_NOT_ENOUGH_DES;
		case "90106":
			return CoodUtils.APP_HAS_CERTIFIED_ERROR_DES;
		case "90097":
			return CoodUtils.APP_DRAW_BALANCE_OUT_ALLOWED_DES;
		case "90098":
			return CoodUtils.APP_DRAW_BALANCE_FAILD_DES;
		case "90107":
			return CoodUtils.APP_USER_CERTIFIED_NOT_FOUND_DES;
		case "90128":
			return CoodUtils.APP_GIFT_NUM_DES;
		// Any code with no case label returns null rather than a generic message, so callers must
		// handle a missing description themselves.
		default:
			return null;
		}
	}
}
