/*
 * Copies view ids from R.id into static int fields so layout lookups can go through this class.
 * The private constructor blocks instantiation, and the fields stay reassignable. Names are kept
 * exactly as spelled in the resources, including reark and similar forms.
 */
package wang.anstar.studio.libs;

public final class ViewIds {

    private ViewIds() {
    }

    /**
     * Ids for the about screen's version and package text.
     */
    public static int aboutVersion = R.id.aboutVersion;
    public static int about_package = R.id.about_package;
    /**
     * Toolbar action ids for history and quotes.
     */
    public static int action_history = R.id.action_history;
    public static int action_quote = R.id.action_quote;
    /**
     * Agreement button, custom toolbar, app bar and description ids.
     */
    public static int agree_btn = R.id.agree_btn;
    public static int anstar_toolbar = R.id.anstar_toolbar;
    public static int appBarLayout = R.id.appBarLayout;
    public static int app_desc = R.id.app_desc;
    /**
     * Back, boost and close button ids.
     */
    public static int backBtn = R.id.backBtn;
    public static int boostBtn = R.id.boostBtn;
    public static int closeBtn = R.id.closeBtn;
    /**
     * connect_ ids cover the connection panel's background, duration, icon, newer marker, status,
     * text and container.
     */
    public static int connect_bg = R.id.connect_bg;
    public static int connect_duration = R.id.connect_duration;
    public static int connect_icon = R.id.connect_icon;
    public static int connect_newer = R.id.connect_newer;
    public static int connect_status = R.id.connect_status;
    public static int connect_text = R.id.connect_text;
    public static int connect_view = R.id.connect_view;
    public static int country_icon = R.id.country_icon;
    /**
     * history_ ids cover the history area, duration text and the upload and download speed views
     * with their layout.
     */
    public static int history_area = R.id.history_area;
    public static int history_duration_text = R.id.history_duration_text;
    public static int history_speed_download = R.id.history_speed_download;
    public static int history_speed_layout = R.id.history_speed_layout;
    public static int history_speed_upload = R.id.history_speed_upload;
    /**
     * Loading text and Lottie animation view ids.
     */
    public static int load_text = R.id.load_text;
    public static int lottie_animation_view = R.id.lottie_animation_view;
    public static int main_history_layout = R.id.main_history_layout;
    /**
     * node_ ids name the check, city, country, divider, icon and name views of a server entry.
     */
    public static int node_check = R.id.node_check;
    public static int node_city = R.id.node_city;
    public static int node_country =    R.id.node_country;
    public static int node_divider =    R.id.node_divider;
    public static int node_icon =   R.id.node_icon;
    public static int node_name =    R.id.node_name;
    /**
     * OK button and the policy web view, context and terms ids.
     */
    public static int okBtn =R.id.okBtn;
    public static  int policyWebView = R.id.policyWebView;
    public static  int policy_context = R.id.policy_context;
    public static  int policy_terms = R.id.policy_terms;
    /**
     * profile_ ids cover the profile menu entries and icon.
     */
    public static  int profile_about_us = R.id.profile_about_us;
    public static int profile_contact_us = R.id.profile_contact_us;

    public static int profile_icon = R.id.profile_icon;
    public static int profile_policy = R.id.profile_policy;
    public static int profile_policy_options = R.id.profile_policy_options;
    public static int profile_proxy = R.id.profile_proxy;
    public static int profile_rate_us = R.id.profile_rate_us;
    public static int profile_share_us = R.id.profile_share_us;

    /**
     * Progress bar and progress text ids.
     */
    public static int progressBar = R.id.progressBar;
    public static int progress_text = R.id.progress_text;
    /**
     * Protocol card, title and the auto, IKEv2, TCP and UDP option ids.
     */
    public static int protocolCard = R.id.protocolCard;
    public static int protocolTitle = R.id.protocolTitle;
    public static int protocol_auto = R.id.protocol_auto;
    public static int protocol_ikev2 = R.id.protocol_ikev2;
    public static int protocol_tcp = R.id.protocol_tcp;
    public static int protocol_udp = R.id.protocol_udp;
    public static int proxyCard = R.id.proxyCard;
    public static int quotesCard = R.id.quotesCard;
    /**
     * A radio group whose buttons parallel the protocol options above.
     */
    public static int radioGroup = R.id.radioGroup;
    public static int radio_auto = R.id.radio_auto;
    public static int radio_ikev = R.id.radio_ikev;
    public static int radio_tcp = R.id.radio_tcp;
    public static int radio_udp = R.id.radio_udp;
    /**
     * report_ ids cover the report screen's country layout and status icon and text.
     */
    public static  int report_country_layout = R.id.report_country_layout;
    public static  int report_status_icon = R.id.report_status_icon;
    public static  int report_status_text = R.id.report_status_text;
    /**
     * server_btn ids cover the server selector button and its arrow, city, country and icon,
     * followed by the list container and recycler.
     */
    public static  int server_btn = R.id.server_btn;
    public static  int server_btn_arrow = R.id.server_btn_arrow;
    public static  int server_btn_city = R.id.server_btn_city;
    public static int server_btn_country = R.id.server_btn_country;
    public static int server_btn_icon = R.id.server_btn_icon;
    public static int server_container = R.id.server_container;
    public static int servers_recycler_view = R.id.servers_recycler_view;
    /**
     * Paired setting ids, each with a _reark companion view.
     */
    public static int setting_what = R.id.setting_what;
    public static int setting_what_reark = R.id.setting_what_reark;
    public static int setting_why = R.id.setting_why;
    public static int setting_why2 = R.id.setting_why2;
    public static int setting_why2_reark = R.id.setting_why2_reark;
    public static int setting_why3 = R.id.setting_why3;
    public static int setting_why3_reark = R.id.setting_why3_reark;
    public static int setting_why4 = R.id.setting_why4;
    public static int setting_why4_reark = R.id.setting_why4_reark;
    public static int setting_why_reark = R.id.setting_why_reark;
    /**
     * Splash screen icon, loading and title ids, plus the switch widget.
     */
    public static  int splash_icon = R.id.splash_icon;
    public static  int splash_loading = R.id.splash_loading;
    public static  int splash_title = R.id.splash_title;
    public static  int switchWidget = R.id.switchWidget;
    /**
     * Unlike its neighbours, this field holds a fixed integer literal instead of an R.id
     * reference.
     */
    public static int view_tree_saved_state_registry_owner = 2131362909;
    /**
     * VPN history icon and text ids, and the Wi-Fi option recycler id.
     */
    public static  int vpn_history_icon = R.id.vpn_history_icon;
    public static  int vpn_history_text = R.id.vpn_history_text;
    public static  int wifi_opt_recycler = R.id.wifi_opt_recycler;

}
