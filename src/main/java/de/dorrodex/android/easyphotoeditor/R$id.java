/*
 * Maps names to fixed int ids that Android code passes to findViewById or compares against
 * View.getId. Every value shares the high half 0x7f08, so only the low 16 bits tell two names
 * apart, and those low halves must stay distinct or a lookup by id could match the wrong view.
 * Each field is a static final int with a constant initializer, so javac copies its value into
 * every class that reads it. A changed value therefore reaches a caller only after that caller is
 * recompiled.
 */
package de.dorrodex.android.easyphotoeditor;

/**
 * Class containing resource IDs
 * 
 */
public final class R$id {
	/**
	 * Fields are sorted by name in ASCII order, which puts this capitalized name ahead of every
	 * lowercase one. The values are not sorted: 0x7f0800d0 here is followed by 0x7f08004f on the
	 * next line, so nothing may assume that declaration order follows numeric order.
	 */
	public static final int PickerListView = 0x7f0800d0;
	/**
	 * The abs__ prefix, like aviary_ and com_facebook_ further down, only groups names; values
	 * within a group are scattered. For example, abs__action_bar is 0x004f in the low half, while
	 * abs__action_bar_container, declared right after it, is 0x004e.
	 */
	public static final int abs__action_bar = 0x7f08004f;
	public static final int abs__action_bar_container = 0x7f08004e;
	public static final int abs__action_bar_subtitle = 0x7f080040;
	public static final int abs__action_bar_title = 0x7f08003f;
	public static final int abs__action_context_bar = 0x7f080050;
	public static final int abs__action_menu_divider = 0x7f080039;
	public static final int abs__action_menu_presenter = 0x7f08003a;
	public static final int abs__action_mode_bar = 0x7f080054;
	public static final int abs__action_mode_bar_stub = 0x7f080053;
	public static final int abs__action_mode_close_button = 0x7f080043;
	public static final int abs__activity_chooser_view_content = 0x7f080044;
	public static final int abs__checkbox = 0x7f08004b;
	public static final int abs__content = 0x7f080051;
	public static final int abs__default_activity_button = 0x7f080047;
	public static final int abs__expand_activities_button = 0x7f080045;
	public static final int abs__home = 0x7f08003b;
	public static final int abs__icon = 0x7f080049;
	public static final int abs__image = 0x7f080046;
	public static final int abs__imageButton = 0x7f080041;
	public static final int abs__list_item = 0x7f080048;
	public static final int abs__progress_circular = 0x7f08003c;
	public static final int abs__progress_horizontal = 0x7f08003d;
	public static final int abs__radio = 0x7f08004c;
	public static final int abs__search_badge = 0x7f080057;
	public static final int abs__search_bar = 0x7f080056;
	public static final int abs__search_button = 0x7f080058;
	public static final int abs__search_close_btn = 0x7f08005d;
	public static final int abs__search_edit_frame = 0x7f080059;
	public static final int abs__search_go_btn = 0x7f08005f;
	public static final int abs__search_mag_icon = 0x7f08005a;
	public static final int abs__search_plate = 0x7f08005b;
	public static final int abs__search_src_text = 0x7f08005c;
	public static final int abs__search_voice_btn = 0x7f080060;
	public static final int abs__shortcut = 0x7f08004d;
	public static final int abs__split_action_bar = 0x7f080052;
	public static final int abs__submit_area = 0x7f08005e;
	public static final int abs__textButton = 0x7f080042;
	public static final int abs__title = 0x7f08004a;
	public static final int abs__up = 0x7f08003e;
	/**
	 * The name ad also appears in R$layout, with a different value: 0x7f030017 there against
	 * 0x7f080063 here. Passing the layout value to findViewById searches for that other number,
	 * not for this view id.
	 */
	public static final int ad = 0x7f080063;
	public static final int alwaysScroll = 0x7f08000d;
	public static final int aviary_badge = 0x7f0800c2;
	public static final int aviary_banner_text = 0x7f08007f;
	public static final int aviary_bottom_line = 0x7f0800a6;
	public static final int aviary_bottombar = 0x7f080093;
	/**
	 * Numbered names do not have consecutive values, so none can be computed from another by
	 * adding an offset. aviary_button1 and aviary_button2 are 0x73 and 0x74 in the low byte, but
	 * aviary_button3 jumps to 0xa2 and aviary_button4 to 0xa3.
	 */
	public static final int aviary_button1 = 0x7f080073;
	public static final int aviary_button2 = 0x7f080074;
	public static final int aviary_button3 = 0x7f0800a2;
	public static final int aviary_button4 = 0x7f0800a3;
	public static final int aviary_button_circle = 0x7f0800af;
	public static final int aviary_button_minus = 0x7f0800b6;
	public static final int aviary_button_plus = 0x7f0800b8;
	public static final int aviary_button_rectangle = 0x7f0800b0;
	public static final int aviary_buy_button = 0x7f080082;
	public static final int aviary_buy_button_loader = 0x7f0800be;
	public static final int aviary_buy_button_text = 0x7f0800bd;
	public static final int aviary_clear_button1 = 0x7f0800b4;
	public static final int aviary_clear_button2 = 0x7f0800b5;
	public static final int aviary_content_view = 0x7f080064;
	public static final int aviary_crop_image = 0x7f08006b;
	public static final int aviary_description = 0x7f080084;
	public static final int aviary_disable_status = 0x7f0800a4;
	public static final int aviary_divider_left = 0x7f0800bf;
	public static final int aviary_divider_right = 0x7f0800c0;
	public static final int aviary_error_message = 0x7f08008d;
	public static final int aviary_flipper = 0x7f0800b9;
	public static final int aviary_gallery = 0x7f0800a5;
	public static final int aviary_gallery2 = 0x7f0800a7;
	public static final int aviary_head = 0x7f080080;
	public static final int aviary_hidden = 0x7f080075;
	public static final int aviary_iap_detail = 0x7f08007d;
	public static final int aviary_iap_list = 0x7f08007c;
	public static final int aviary_iap_list_progress = 0x7f080089;
	public static final int aviary_image = 0x7f08006d;
	public static final int aviary_invisible_text_1 = 0x7f08006e;
	public static final int aviary_invisible_text_2 = 0x7f080070;
	public static final int aviary_lens_button = 0x7f08006a;
	public static final int aviary_list = 0x7f0800b2;
	public static final int aviary_list_packs = 0x7f0800ba;
	public static final int aviary_list_stickers = 0x7f0800bb;
	public static final int aviary_loader = 0x7f0800b3;
	public static final int aviary_main_iap_dialog = 0x7f08007a;
	public static final int aviary_main_iap_dialog_container = 0x7f080079;
	public static final int aviary_meme_dumb = 0x7f08006f;
	public static final int aviary_navbar = 0x7f080091;
	public static final int aviary_overlay = 0x7f080068;
	public static final int aviary_panel = 0x7f0800b1;
	public static final int aviary_progress = 0x7f080087;
	public static final int aviary_restore = 0x7f080095;
	public static final int aviary_restore_all_button = 0x7f08008c;
	public static final int aviary_retry_button = 0x7f08008f;
	public static final int aviary_retry_text = 0x7f08008e;
	public static final int aviary_scrollview = 0x7f080083;
	public static final int aviary_seekbar = 0x7f0800b7;
	public static final int aviary_subscription_banner = 0x7f08007e;
	public static final int aviary_summary = 0x7f08008b;
	public static final int aviary_text = 0x7f080071;
	public static final int aviary_title = 0x7f080081;
	public static final int aviary_tool_view = 0x7f080065;
	public static final int aviary_tools_listview = 0x7f080066;
	public static final int aviary_top_line = 0x7f0800a8;
	public static final int aviary_version = 0x7f080072;
	public static final int aviary_view_animator = 0x7f08007b;
	public static final int aviary_wheel = 0x7f0800bc;
	public static final int aviary_white_logo = 0x7f080067;
	public static final int aviary_workspace = 0x7f080086;
	public static final int aviary_workspace_container = 0x7f080085;
	public static final int aviary_workspace_indicator = 0x7f080088;
	public static final int book_now = 0x7f080033;
	/**
	 * Names such as bottom, center, fill and clip_vertical are plain ids in the same 0x7f08 space
	 * and carry none of the android.view.Gravity bit flags. ORing them together, as gravity values
	 * are combined, would only merge unrelated id bits.
	 */
	public static final int bottom = 0x7f08000f;
	public static final int boxItemMain = 0x7f0800c8;
	public static final int btnChoose = 0x7f0800d2;
	/**
	 * button1 through button3 interleave with text1 through text3: the low bytes run button1 0xa9,
	 * text1 0xaa, button2 0xab, text2 0xac, button3 0xad, text3 0xae. So button1 + 1 yields text1,
	 * not button2.
	 */
	public static final int button1 = 0x7f0800a9;
	public static final int button2 = 0x7f0800ab;
	public static final int button3 = 0x7f0800ad;
	public static final int buyButton = 0x7f08002e;
	public static final int buy_now = 0x7f080032;
	public static final int buy_with_google = 0x7f080031;
	public static final int capture_photo = 0x7f0800f8;
	public static final int center = 0x7f080016;
	public static final int center_horizontal = 0x7f080014;
	public static final int center_vertical = 0x7f080012;
	/**
	 * checked, pressed and selected sit at low entries 0x0003, 0x0002 and 0x0004 of this id space.
	 * They are view ids, not the android.R.attr state attributes used in drawable state arrays,
	 * which carry the platform's 0x01 package byte, so the two cannot be swapped.
	 */
	public static final int checked = 0x7f080003;
	public static final int classic = 0x7f080034;
	public static final int clip_horizontal = 0x7f080019;
	public static final int clip_vertical = 0x7f080018;
	/**
	 * Each com_facebook_ id shares the 0x7f0800xx range with the app's own ids. Any layout that
	 * uses one of these names resolves to the same single value given here.
	 */
	public static final int com_facebook_body_frame = 0x7f0800e6;
	public static final int com_facebook_button_xout = 0x7f0800e8;
	public static final int com_facebook_login_activity_progress_bar = 0x7f0800d6;
	public static final int com_facebook_picker_activity_circle = 0x7f0800d5;
	public static final int com_facebook_picker_checkbox = 0x7f0800d8;
	public static final int com_facebook_picker_checkbox_stub = 0x7f0800dc;
	public static final int com_facebook_picker_divider = 0x7f0800e0;
	public static final int com_facebook_picker_done_button = 0x7f0800df;
	public static final int com_facebook_picker_image = 0x7f0800d9;
	public static final int com_facebook_picker_list_section_header = 0x7f0800dd;
	public static final int com_facebook_picker_list_view = 0x7f0800d4;
	public static final int com_facebook_picker_profile_pic_stub = 0x7f0800da;
	public static final int com_facebook_picker_row_activity_circle = 0x7f0800d7;
	public static final int com_facebook_picker_title = 0x7f0800db;
	public static final int com_facebook_picker_title_bar = 0x7f0800e2;
	public static final int com_facebook_picker_title_bar_stub = 0x7f0800e1;
	public static final int com_facebook_picker_top_bar = 0x7f0800de;
	public static final int com_facebook_picker_search_text = 0x7f0800e5;
	public static final int com_facebook_search_bar_view = 0x7f0800e4;
	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0800ea;
	public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0800e9;
	public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0800e7;
	public static final int com_facebook_usersettingsfragment_login_button = 0x7f0800ed;
	public static final int com_facebook_usersettingsfragment_logo_image = 0x7f0800eb;
	public static final int com_facebook_usersettingsfragment_profile_name = 0x7f0800ec;
	public static final int content = 0x7f0800f4;
	public static final int create = 0x7f0800ef;
	public static final int customTitle = 0x7f0800ce;
	public static final int disableHome = 0x7f080027;
	public static final int disabled = 0x7f08000b;
	public static final int divider = 0x7f080078;
	public static final int down_top = 0x7f080001;
	public static final int dragLayer = 0x7f080090;
	public static final int drawing_view_container = 0x7f080094;
	public static final int edge_bottom = 0x7f08000a;
	public static final int edge_left = 0x7f080007;
	public static final int edge_right = 0x7f080008;
	public static final int edge_top = 0x7f080009;
	public static final int edit_query = 0x7f080055;
	public static final int edited_photos = 0x7f0800f6;
	public static final int end = 0x7f08001b;
	public static final int fb_share = 0x7f0800f9;
	public static final int feather_dialogs_container = 0x7f080098;
	public static final int fill = 0x7f080017;
	public static final int fill_horizontal = 0x7f080015;
	public static final int fill_vertical = 0x7f080013;
	public static final int folderChooserSpinner = 0x7f0800cf;
	public static final int fragment = 0x7f0800ee;
	public static final int grayscale = 0x7f080035;
	public static final int grid = 0x7f0800f1;
	public static final int holo_dark = 0x7f080029;
	public static final int holo_light = 0x7f08002a;
	public static final int homeAsUp = 0x7f080024;
	public static final int horizontal = 0x7f080006;
	public static final int hybrid = 0x7f08001f;
	public static final int icon = 0x7f0800c9;
	public static final int image = 0x7f080069;
	public static final int image_loading_view = 0x7f080097;
	public static final int image_original = 0x7f080096;
	public static final int imagegl = 0x7f08006c;
	public static final int import_photos = 0x7f0800f5;
	public static final int large = 0x7f080038;
	public static final int left = 0x7f080010;
	public static final int listMode = 0x7f080020;
	public static final int loading = 0x7f0800f0;
	public static final int localize = 0x7f0800ff;
	public static final int main_content = 0x7f080092;
	/**
	 * This is id 0x7f080030, unrelated to ViewGroup.LayoutParams.MATCH_PARENT, which is -1. Used
	 * as a layout width, it would be read as an exact size of 2131230768 pixels.
	 */
	public static final int match_parent = 0x7f080030;
	public static final int metaline = 0x7f0800cc;
	public static final int metaline_description = 0x7f0800cd;
	public static final int monochrome = 0x7f080036;
	public static final int name = 0x7f0800cb;
	/**
	 * The navbar ids are not numbered in steps either. navbar_button1 is 0x9c, navbar_button2 is
	 * 0xa0 and navbar_button3 is 0xa1, with the progress, divider and text ids of the same names
	 * filling the gaps between them.
	 */
	public static final int navbar_button1 = 0x7f08009c;
	public static final int navbar_button2 = 0x7f0800a0;
	public static final int navbar_button3 = 0x7f0800a1;
	public static final int navbar_divider1 = 0x7f08009b;
	public static final int navbar_divider2 = 0x7f08009f;
	public static final int navbar_progress1 = 0x7f08009a;
	public static final int navbar_progress2 = 0x7f08009e;
	public static final int navbar_text1 = 0x7f080099;
	public static final int navbar_text2 = 0x7f08009d;
	public static final int nonblank = 0x7f080076;
	public static final int none = 0x7f08001c;
	public static final int normal = 0x7f08000c;
	public static final int oauthview = 0x7f0800c3;
	public static final int offerwall = 0x7f080100;
	public static final int password_edit = 0x7f0800c7;
	public static final int password_view = 0x7f0800c6;
	public static final int pick_photo = 0x7f0800f7;
	public static final int picker_subtitle = 0x7f0800e3;
	public static final int pressed = 0x7f080002;
	public static final int production = 0x7f08002b;
	public static final int promo = 0x7f0800fc;
	public static final int rate = 0x7f0800fe;
	public static final int remove_ads = 0x7f080101;
	public static final int restore_all_container = 0x7f08008a;
	public static final int right = 0x7f080011;
	public static final int sandbox = 0x7f08002c;
	public static final int satellite = 0x7f08001d;
	public static final int selected = 0x7f080004;
	public static final int selectionDetails = 0x7f08002f;
	public static final int send = 0x7f0800fa;
	public static final int settings = 0x7f0800fd;
	public static final int shadow = 0x7f0800fb;
	public static final int showCustom = 0x7f080026;
	public static final int showHome = 0x7f080023;
	public static final int showTitle = 0x7f080025;
	public static final int size_preview = 0x7f0800c1;
	public static final int small = 0x7f080037;
	public static final int spinner = 0x7f0800ca;
	public static final int start = 0x7f08001a;
	public static final int strict_sandbox = 0x7f08002d;
	public static final int tabMode = 0x7f080021;
	public static final int terrain = 0x7f08001e;
	public static final int text = 0x7f080077;
	/**
	 * Here text1 is 0x7f0800aa, a separate id from the platform's android.R.id.text1, which uses
	 * package byte 0x01. findViewById with one will not find a view tagged with the other.
	 */
	public static final int text1 = 0x7f0800aa;
	public static final int text2 = 0x7f0800ac;
	public static final int text3 = 0x7f0800ae;
	public static final int textView_navigationItem = 0x7f0800d3;
	public static final int thumbnail = 0x7f0800f3;
	public static final int title = 0x7f0800f2;
	public static final int top = 0x7f08000e;
	/**
	 * top_down holds the lowest value here, 0x7f080000; the highest is remove_ads at 0x7f080101.
	 * Every id in the class lies in that closed range.
	 */
	public static final int top_down = 0x7f080000;
	public static final int transfersLayout = 0x7f0800d1;
	public static final int url = 0x7f080061;
	public static final int useLogo = 0x7f080022;
	public static final int username_edit = 0x7f0800c5;
	public static final int username_view = 0x7f0800c4;
	public static final int vertical = 0x7f080005;
	public static final int webview = 0x7f080062;
	/**
	 * This is id 0x7f080028, unrelated to ViewGroup.LayoutParams.WRAP_CONTENT, which is -2, so it
	 * cannot be used as a size.
	 */
	public static final int wrap_content = 0x7f080028;
}
