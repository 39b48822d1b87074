/*
 * Copies string resource ids from R.string into static int fields so other code can refer to them
 * through this class. The private constructor blocks instantiation. The fields are not final, so
 * readers see whatever value was last stored in them.
 */
package wang.anstar.studio.libs;

public final class StringResources {

    private StringResources() {
    }

    /**
     * Ids of the ad SDK configuration strings.
     */
    public static int admob_application_id = R.string.admob_application_id;
    public static int applovin_sdk_key = R.string.applovin_sdk_key;

    /**
     * Web client id used for sign-in configuration.
     */
    public static int default_web_client_id = R.string.default_web_client_id;

    /**
     * Ids of the Google service configuration strings: sender, API key, project, app, crash
     * reporting and storage bucket.
     */
    public static int gcm_defaultSenderId = R.string.gcm_defaultSenderId;
    public static int google_api_key = R.string.google_api_key;
    public static int project_id = R.string.project_id;

    public static int google_app_id = R.string.google_app_id;
    public static int google_crash_reporting_api_key = R.string.google_crash_reporting_api_key;
    public static int google_storage_bucket = R.string.google_storage_bucket;

    public static int app_title_server_stream =R.string.app_title_server_stream;
    public static int app_title_server_game = R.string.app_title_server_game;
    public static int app_title_connect_booster = R.string.app_title_connect_booster;
    public static int app_title_server_social = R.string.app_title_server_social;
    public static int app_name = R.string.app_name;
    public static int app_vpn_tips = R.string.app_vpn_tips;
    public static int app_title_splash =R.string.app_title_splash;
    public static int app_title_server_list =R.string.app_title_server_list;
    public static int boots_progress_scanning = R.string.boots_progress_scanning;
    public static int app_title_profile_center = R.string.app_title_profile_center;
    public static int app_title_protocol_us = R.string.app_title_protocol_us;
    public static int app_title_for_user = R.string.app_title_for_user;
    public static int app_title_about_us = R.string.app_title_about_us;
    public static int app_title_report = R.string.app_title_report;
    public static int app_copyright = R.string.app_copyright;
    public static int app_about_policy = R.string.app_about_policy;
}
