/*
 * Holds the web-service endpoint URLs as public string constants for other classes to read. Each
 * URL is one shared base, ending in a query parameter, followed by a method name, so the value of
 * that parameter picks the server action. None of this code performs a request.
 */
package in.telvario.poloclub.comman;

public class AppController {
	
	/**
	 * Ends with "webmethod=", so each name below is appended directly as the parameter value with
	 * no separator added. The system property "poloclub.api" overrides it (e.g. a local server).
	 */
	private static final String API_DOMAIN = System.getProperty("poloclub.api", "https://members.example/api/?webmethod=");
	
	/**
	 * The private name is used only to build the public URL beneath it. It is sent exactly as
	 * written, so its mixed case stays as it is ("addChild" here, "addfourwheeler" below).
	 */
	private static final String API_ADD_CHILD = "addChild";
	/**
	 * Each URL is built once, when this class is loaded, so the setting must be in place before
	 * the first request; callers always see the full URL string, never the domain alone.
	 */
	public static final String API_ADD_CHILD_URL = API_DOMAIN + API_ADD_CHILD;
	
	private static final String API_ADD_FOUR_WHEELER = "addfourwheeler";
	public static final String API_ADD_FOUR_WHEELER_URL = API_DOMAIN + API_ADD_FOUR_WHEELER;
	
	private static final String API_ADD_TWO_WHEELER = "addTwoWheeler";
	public static final String API_ADD_TWO_WHEELER_URL = API_DOMAIN + API_ADD_TWO_WHEELER;
	
	private static final String API_AFFILIATES = "allaffiliates";
	public static final String API_AFFILIATES_URL = API_DOMAIN + API_AFFILIATES;
	
	private static final String API_CHANGE_PWD = "changepassword";
	public static final String API_CHANGE_PWD_URL = API_DOMAIN + API_CHANGE_PWD;
	
	private static final String API_CONFIRM_PAYMENT = "confirm_payment";
	public static final String API_CONFIRM_PAYMENT_URL = API_DOMAIN + API_CONFIRM_PAYMENT;
	
	private static final String API_CONTACTUS = "contactus";
	public static final String API_CONTACTUS_URL = API_DOMAIN + API_CONTACTUS;
	
	private static final String API_DOWNLOAD = "alldownloads";
	public static final String API_DOWNLOAD_URL = API_DOMAIN + API_DOWNLOAD;
	
	private static final String API_EDIT_PROFILE = "edit_profile";
	public static final String API_EDIT_PROFILE_URL = API_DOMAIN + API_EDIT_PROFILE;
	
	private static final String API_EVENTS = "allevents";
	public static final String API_EVENTS_URL = API_DOMAIN + API_EVENTS;
	
	private static final String API_GALLERY = "gallery";
	public static final String API_GALLERY_URL = API_DOMAIN + API_GALLERY;
	
	private static final String API_LOGIN = "login";
	public static final String API_LOGIN_URL = API_DOMAIN + API_LOGIN;
	
	private static final String API_MANAGEMENT = "management";
	public static final String API_MANAGEMENT_URL = API_DOMAIN + API_MANAGEMENT;
	
	private static final String API_NAVRATRI_BOOKING = "navratribooking";
	public static final String API_NAVRATRI_BOOKING_URL = API_DOMAIN + API_NAVRATRI_BOOKING;
	
	private static final String API_NEWS = "allnews";
	public static final String API_NEWS_URL = API_DOMAIN + API_NEWS;
	
	/**
	 * This is a different endpoint from the one above. API_PAYMENT resolves to
	 * "confirm_payment_step_1", while API_CONFIRM_PAYMENT resolves to "confirm_payment".
	 */
	private static final String API_PAYMENT = "confirm_payment_step_1";
	public static final String API_PAYMENT_URL = API_DOMAIN + API_PAYMENT;
	
	private static final String API_UPDATE_GEN_INFO = "updategeninfo";
	public static final String API_UPDATE_GEN_INFO_URL = API_DOMAIN + API_UPDATE_GEN_INFO;
	
	private static final String API_VIEW_CHILD_INFO = "childinfo";
	public static final String API_VIEW_CHILD_INFO_URL = API_DOMAIN + API_VIEW_CHILD_INFO;
	
	/**
	 * The value is kept character for character, spelling included, because it becomes part of the
	 * request URL.
	 */
	private static final String API_VIEW_FOUR_WHEELER_INFO = "forwheeldata";
	public static final String API_VIEW_FOUR_WHEELER_INFO_URL = API_DOMAIN + API_VIEW_FOUR_WHEELER_INFO;
	
	private static final String API_VIEW_TWO_WHEELER_INFO = "twowheeldata";
	public static final String API_VIEW_TWO_WHEELER_INFO_URL = API_DOMAIN + API_VIEW_TWO_WHEELER_INFO;

}
