package net.renrevan.ticketing;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int slide_in_down = 0x7f010048;

    public static int slide_in_left = 0x7f010049;

    public static int slide_in_right = 0x7f01004a;

    public static int slide_in_up = 0x7f01004b;

    public static int slide_out_down = 0x7f01004c;

    public static int slide_out_left = 0x7f01004d;

    public static int slide_out_right = 0x7f01004e;

    public static int slide_out_up = 0x7f01004f;
  }

  public static final class bool {
    private bool() {}

    public static int IS_KINOPOLIS_APP = 0x7f050000;

    public static int IS_MELVAREL_ENABLED = 0x7f050001;

    public static int IS_WEB_VIEW_APP = 0x7f050002;

    public static int LOGIN_SIGNUP_ENABLED = 0x7f050003;

    public static int RESET_CACHE = 0x7f050004;
  }

  public static final class color {
    private color() {}

    public static int bootsplash_background = 0x7f060022;

    public static int statusBarColor = 0x7f0602f4;
  }

  public static final class drawable {
    private drawable() {}

    public static int __node_modules_reactnativecalendars_src_calendar_img_next = 0x7f080028;

    public static int __node_modules_reactnativecalendars_src_calendar_img_previous = 0x7f080029;

    public static int __node_modules_reactnativecalendars_src_img_down = 0x7f08002a;

    public static int __node_modules_reactnativecalendars_src_img_up = 0x7f08002b;

    public static int __node_modules_reactnavigation_drawer_src_views_assets_toggledrawericon = 0x7f08002c;

    public static int __node_modules_reactnavigation_elements_src_assets_backicon = 0x7f08002d;

    public static int __node_modules_reactnavigation_elements_src_assets_backiconmask = 0x7f08002e;

    public static int __packages_components_logo_assets_alpenfilmtheaterfuessen = 0x7f08002f;

    public static int __packages_components_logo_assets_cinedomkoelndark = 0x7f080030;

    public static int __packages_components_logo_assets_cinedomkoelnlight = 0x7f080031;

    public static int __packages_components_logo_assets_devdemo = 0x7f080032;

    public static int __packages_components_logo_assets_filmpalastamzkm = 0x7f080033;

    public static int __packages_components_logo_assets_filmpalastluedenscheid = 0x7f080034;

    public static int __packages_components_logo_assets_forumcinemasdark = 0x7f080035;

    public static int __packages_components_logo_assets_forumcinemaslight = 0x7f080036;

    public static int __packages_components_logo_assets_gloriapalast = 0x7f080037;

    public static int __packages_components_logo_assets_kinopolis = 0x7f080038;

    public static int __packages_components_logo_assets_kinopolis35mm = 0x7f080039;

    public static int __packages_components_logo_assets_kinopolistest = 0x7f08003a;

    public static int __packages_components_logo_assets_lichtblickfilmtheaterdark = 0x7f08003b;

    public static int __packages_components_logo_assets_lichtblickfilmtheaterlight = 0x7f08003c;

    public static int __packages_components_logo_assets_mathaeser = 0x7f08003d;

    public static int __packages_events_screens_events_assets_eventsbackground = 0x7f08003e;

    public static int __packages_navigation_assets_alpenfilmtheaterfuessen_logo = 0x7f08003f;

    public static int __packages_navigation_assets_cinedomkoeln_logo = 0x7f080040;

    public static int __packages_navigation_assets_ct_devdemo_logo = 0x7f080041;

    public static int __packages_navigation_assets_devdemo_logo = 0x7f080042;

    public static int __packages_navigation_assets_filmpalastamzkm_logo = 0x7f080043;

    public static int __packages_navigation_assets_filmpalastluedenscheid_logo = 0x7f080044;

    public static int __packages_navigation_assets_forumcinemas_logo = 0x7f080045;

    public static int __packages_navigation_assets_gloriapalast_logo = 0x7f080046;

    public static int __packages_navigation_assets_kinopolis_logo = 0x7f080047;

    public static int __packages_navigation_assets_lichtblickfilmtheater_logo = 0x7f080048;

    public static int __packages_navigation_assets_mathaeser_logo = 0x7f080049;

    public static int __packages_products_screens_productdetail_components_contentdining_assets_organic = 0x7f08004a;

    public static int __packages_products_screens_productdetail_components_contentdining_assets_vegan = 0x7f08004b;

    public static int __packages_products_screens_productdetail_components_contentdining_assets_vegetarian = 0x7f08004c;

    public static int __packages_products_screens_products_components_productslist_components_productsitem_assets_organic = 0x7f08004d;

    public static int __packages_products_screens_products_components_productslist_components_productsitem_assets_vegan = 0x7f08004e;

    public static int __packages_products_screens_products_components_productslist_components_productsitem_assets_vegetarian = 0x7f08004f;

    public static int __packages_screens_centerselection_components_screenbackground_assets_centerselectionbg = 0x7f080050;

    public static int __packages_melvarel_screens_assets_background_gloriapalast = 0x7f080051;

    public static int __packages_melvarel_screens_assets_background_kinopolis = 0x7f080052;

    public static int __packages_melvarel_screens_assets_background_mathaeser = 0x7f080053;

    public static int __packages_melvarel_screens_assets_logo_gloriapalast = 0x7f080054;

    public static int __packages_melvarel_screens_assets_logo_kinopolis = 0x7f080055;

    public static int __packages_melvarel_screens_assets_logo_mathaeser = 0x7f080056;

    public static int bootsplash_logo = 0x7f0800a9;

    public static int ic_launcher_background = 0x7f0800dc;

    public static int ic_notification = 0x7f0800e4;

    public static int rn_edit_text_material = 0x7f080130;
  }

  public static final class integer {
    private integer() {}

    public static int DEFAULT_CENTER_ID = 0x7f0a0000;

    public static int react_native_dev_server_port = 0x7f0a0045;

    public static int react_native_inspector_proxy_port = 0x7f0a0046;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_foreground = 0x7f0f0001;

    public static int ic_launcher_round = 0x7f0f0002;
  }

  public static final class string {
    private string() {}

    public static int ACTIVE_GAMES = 0x7f120000;

    public static int ACTIVE_MODULES = 0x7f120001;

    public static int APP_NAME_ANDROID = 0x7f120002;

    public static int APP_NAME_IOS = 0x7f120003;

    public static int BACKGROUND_COLOR_DARK = 0x7f120004;

    public static int BACKGROUND_COLOR_LIGHT = 0x7f120005;

    public static int BUNDLE_ID_SUFFIX = 0x7f120006;

    public static int CINEMA_WEBSITE_MOBILE_URL = 0x7f120007;

    public static int CINEMA_WEBSITE_URL = 0x7f120008;

    public static int DEFAULT_CENTER_OID = 0x7f120009;

    public static int DEFAULT_THEME = 0x7f12000a;

    public static int MODULE_THEMES = 0x7f12000b;

    public static int PRIMARY_COLOR_DARK = 0x7f12000c;

    public static int PRIMARY_COLOR_LIGHT = 0x7f12000d;

    public static int PRODUCT_NAME = 0x7f12000e;

    public static int PROJECT_NAME = 0x7f12000f;

    public static int SEATING_AREA_COLOR_0 = 0x7f120010;

    public static int SEATING_AREA_COLOR_1 = 0x7f120011;

    public static int SEATING_AREA_COLOR_2 = 0x7f120012;

    public static int SEATING_AREA_COLOR_3 = 0x7f120013;

    public static int SEATING_AREA_COLOR_4 = 0x7f120014;

    public static int SEATING_AREA_COLOR_5 = 0x7f120015;

    public static int SEATING_AREA_COLOR_6 = 0x7f120016;

    public static int SEATING_AREA_COLOR_7 = 0x7f120017;

    public static int SEATING_AREA_COLOR_8 = 0x7f120018;

    public static int SEATING_AREA_CONTRAST_COLOR_0 = 0x7f120019;

    public static int SEATING_AREA_CONTRAST_COLOR_1 = 0x7f12001a;

    public static int SEATING_AREA_CONTRAST_COLOR_2 = 0x7f12001b;

    public static int SEATING_AREA_CONTRAST_COLOR_3 = 0x7f12001c;

    public static int SEATING_AREA_CONTRAST_COLOR_4 = 0x7f12001d;

    public static int SEATING_AREA_CONTRAST_COLOR_5 = 0x7f12001e;

    public static int SEATING_AREA_CONTRAST_COLOR_6 = 0x7f12001f;

    public static int SEATING_AREA_CONTRAST_COLOR_7 = 0x7f120020;

    public static int SEATING_AREA_CONTRAST_COLOR_8 = 0x7f120021;

    public static int SEAT_COLOR_BLOCKED = 0x7f120022;

    public static int SEAT_COLOR_BOOKED = 0x7f120023;

    public static int SECONDARY_COLOR_DARK = 0x7f120024;

    public static int SECONDARY_COLOR_LIGHT = 0x7f120025;

    public static int SELECTION_CONTRAST_COLOR = 0x7f120026;

    public static int SUPPORTED_CHANNELS = 0x7f120027;

    public static int TERTIARY_COLOR_DARK = 0x7f120028;

    public static int TERTIARY_COLOR_LIGHT = 0x7f120029;

    public static int TEXT_ON_PRIMARY_COLOR_DARK = 0x7f12002a;

    public static int TEXT_ON_PRIMARY_COLOR_LIGHT = 0x7f12002b;

    public static int URL_SCHEME = 0x7f12002c;

    public static int VERSION = 0x7f12002d;

    public static int WEBSHOP_URL = 0x7f12002e;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f13000b;

    public static int BootTheme = 0x7f13011e;
  }

  public static final class xml {
    private xml() {}

    public static int filepaths = 0x7f150002;

    public static int network_security_config = 0x7f150003;
  }
}
