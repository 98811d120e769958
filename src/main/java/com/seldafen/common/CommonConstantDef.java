/*
 * Shared constants: request codes sent to or read from the server API, payment result codes, app
 * identifiers, intent actions, bundle keys, storage paths and paging or selection limits. Many
 * codes reuse the same small strings such as "0", "1" and "2", so a value only has meaning
 * together with the request or field it belongs to.
 */
package com.seldafen.common;

import android.os.Environment;

public class CommonConstantDef {
	/**
	 * Registrability result codes; 1 means available, 2 unavailable.
	 */
	public static final int API_VALUE_CHECK_REGISTRABLE_AVAILABLE = 1;
	public static final int API_VALUE_CHECK_REGISTRABLE_UNAVAILABLE = 2;
	/**
	 * Source codes saying whether a request concerns an ordinary appointment ("0") or a same-day
	 * one ("1").
	 */
	public static final String API_VALUE_APPOINTMENT_NOTICE_FROM_APPOINTMENT = "0";
	public static final String API_VALUE_APPOINTMENT_NOTICE_FROM_CURRENT = "1";
	public static final String API_VALUE_DOCTOR_ARRAY_FROM_APPOINTMENT = "0";
	public static final String API_VALUE_DOCTOR_ARRAY_FROM_CURRENT_APPOINTMENT = "1";
	public static final String API_VALUE_DOCTOR_SCHEDULE_FROM_APPOINTMENT = "0";
	public static final String API_VALUE_DOCTOR_SCHEDULE_FROM_ALL = "1";
	/**
	 * Department source codes start at "1", unlike the groups above that start at "0".
	 */
	public static final String API_VALUE_HOSPITAL_DEPARTMENT_FROM_ALL = "1";
	public static final String API_VALUE_HOSPITAL_DEPARTMENT_FROM_APPOINTMENT = "2";
	public static final String API_VALUE_HOSPITAL_DEPARTMENT_FROM_CURRENT_APPOINTMENT = "3";
	/**
	 * In this group the order is reversed: appointment is "1" and current appointment is "0".
	 */
	public static final String API_VALUE_MY_REGISTRATION_FROM_APPOINTMENT = "1";
	public static final String API_VALUE_MY_REGISTRATION_FROM_CURRENT_APPOINTMENT = "0";
	public static final int API_VALUE_IS_NOT_DEFAULT = 0;
	public static final int API_VALUE_IS_DEFAULT = 1;
	/**
	 * How an inpatient list is looked up: by card, by hospital serial number or by hospital
	 * number.
	 */
	public static final String API_VALUE_GET_INPATIENT_LIST_WITH_CARD = "1";
	public static final String API_VALUE_GET_INPATIENT_LIST_WITH_HOS_SERIAL_NUM = "2";
	public static final String API_VALUE_GET_INPATIENT_LIST_WITH_HOS_NUM = "3";
	public static final String API_VALUE_SCAN_TYPE_DOCTOR = "1";
	public static final String API_VALUE_SCAN_TYPE_BRACELET = "2";
	public static final String API_VALUE_GET_OUT_TRADE_NO_CHANNEL = "alipay";
	/**
	 * Result codes for a payment made with a code; success is "0" and failures are numbered from
	 * "1".
	 */
	public static final String API_VALUE_PAY_SUCCESS = "0";
	public static final String API_VALUE_PAY_FAIL = "1";
	public static final String API_VALUE_PAY_INVALID_CODE = "2";
	public static final String API_VALUE_PAY_EXPIRED_CODE = "3";
	/**
	 * Kind of fee being paid: current registration, pending fee or registration.
	 */
	public static final String API_VALUE_PAY_CURRENT_REGISTER = "1";
	public static final String API_VALUE_PAY_PADDING_FEE = "2";
	public static final String API_VALUE_PAY_REGISTER = "3";
	
	public static final String API_VALUE_THIRD_PARTY_PAY_SUCCESS = "0";
	public static final String API_VALUE_THIRD_PARTY_PAY_FAIL = "1";
	public static final String API_VALUE_THIRD_PARTY_PAY_INVALID_ID = "2";
	public static final String API_VALUE_THIRD_PARTY_PAY_NO_RESULT = "3";
	/**
	 * Payment status codes kept as strings; the two CANCLE codes are separate values that both
	 * mean cancel.
	 */
	public static final String PAY_RESULT_CODE_ALI_SUCCESS = "9000";
	public static final String PAY_RESULT_CODE_ALI_WAITING ="8000";
	public static final String PAY_RESULT_CODE_ALI_CANCLE = "6001";
	public static final String PAY_RESULT_CODE_ALI_CANCLE_2 = "6004";
	public static final String PAY_RESULT_CODE_ALI_NETWORK_ERROR = "6002";
	
	/**
	 * Placeholder card text, meaning "query failed", used when a card value cannot be looked up.
	 */
	public static final String API_VALUE_UNKNOW_CARD_VALUE = "查询失败";
	
	/**
	 * App identifiers; SystemFunction.isChatWithoutAppointment compares the manifest "app" value
	 * against the patient and doctor ones.
	 */
	public static final String APP_VALUE_XINXIANG_CENTER = "4";
	public static final String APP_VALUE_TAOGU_DOCTOR = "2";
	public static final String APP_VALUE_TAOGU_PATIENT = "3";

	public static final String INTENT_KEY_PARAM_DOCTOR_INFO = "doctor_info";

	/**
	 * Sex codes, with 0 used when it is not known.
	 */
	public static final int SEX_UNKNOW = 0;
	public static final int SEX_MAN = 1;
	public static final int SEX_WOMAN = 2;

	/**
	 * Built once when the class loads, from the external storage root plus a fixed subfolder
	 * ending in a slash.
	 */
	public static final String DOWNLOAD_IMAGE_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +"/" + "taogu/image/";
	public static final String DOWNLOAD_APK_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "taogu/apk/";
	/**
	 * MAX_SELECT_SIZE is the starting group size in SystemFunction; the patient group limit is
	 * lower.
	 */
	public static final int PATIENT_GROUP_MAX_SELECT_SIZE = 100;
	public static final int MAX_SELECT_SIZE = 200;
	public static final int DEFAULT_ROUND_PIX = 8;

	/**
	 * Custom intent actions, all prefixed with the package name so they stay unique.
	 */
	public static final String TAOGU_INTENT_ACTION_WEBVIEW = "com.ixderix.fuyou.taogu.intent.webview";
	public static final String TAOGU_INTENT_ACTION_PAYMENT = "com.ixderix.fuyou.taogu.intent.payment";
	public static final String TAOGU_INTENT_ACTION_LOGIN = "com.ixderix.fuyou.taogu.intent.login";
	public static final String TAOGU_INTENT_ACTION_APPOINTMENT_DETAIL = "com.ixderix.fuyou.taogu.intent.appointment.detail";

	/**
	 * Bundle keys that tell a notification handler whether to navigate or ask for a new login.
	 */
	public static final String BUNDLE_HANDLE_ACTION_GOTO = "notification_goto";
	public static final String BUNDLE_HANDLE_ACTION_LOGIN = "notification_relogin";
	public static final String BUNDLE_EXTRA_CENTER_MESSAGE_PUSH_MESSAGE = "push_message";

	/**
	 * Paging defaults: the index counts from 0, the page number from 1, with 20 items per page.
	 */
	public static final int DEFAULT_PAGE_INDEX = 0;
	public static final int DEFAULT_PAGE_NO = 1;
	public static final int DEFAULT_PAGE_SIZE = 20;
	public static final String APP_ID = "YOUR_WECHAT_APP_ID"  ;

	/**
	 * Same value as APP_VALUE_TAOGU_DOCTOR.
	 */
	public static final String APP_ID_TAOGU_DOCTOR = "2";

	/**
	 * Issued-list type codes 1 to 4, passed under the BUNDLE_COMMONLIST_ISSUED keys below together
	 * with an id path and a title.
	 */
	public static final int COMMONLIST_ISSUED_TYPE_1 = 1;
	public static final int COMMONLIST_ISSUED_TYPE_2 = 2;
	public static final int COMMONLIST_ISSUED_TYPE_3 = 3;
	public static final int COMMONLIST_ISSUED_TYPE_4 = 4;
	public static final String BUNDLE_COMMONLIST_ISSUED_TYPE = "commonlistissued:type";
	public static final String BUNDLE_COMMONLIST_ISSUED_IDPATH = "commonlistissued:idpath";
	public static final String BUNDLE_COMMONLIST_ISSUED_TITLE = "commonlistissued:title";

}
