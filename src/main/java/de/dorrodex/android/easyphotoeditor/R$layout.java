/*
 * Gives each layout resource a fixed int id under the high half 0x7f03, which code passes to
 * setContentView or LayoutInflater.inflate to build a view tree. The fields are in name order, and
 * their low halves climb by one from 0x0000 to 0x007c, which makes 125 entries. Several names,
 * such as ad, grid, fragment and main, also appear in R$id or R$menu with different values. The
 * class a constant comes from therefore decides what it refers to, not its name. Callers inline
 * these constant values at compile time.
 */
package de.dorrodex.android.easyphotoeditor;

/**
 * Class containing layout resources
 * 
 */
public final class R$layout {
	/**
	 * The first entry, 0x7f030000. Because the values are consecutive, this one's low half equals
	 * its position in the list, counting from zero.
	 */
	public final static int abs__action_bar_home = 0x7f030000;
	public final static int abs__action_bar_tab = 0x7f030001;
	public final static int abs__action_bar_tab_bar_view = 0x7f030002;
	public final static int abs__action_bar_title_item = 0x7f030003;
	public final static int abs__action_menu_item_layout = 0x7f030004;
	public final static int abs__action_menu_layout = 0x7f030005;
	public final static int abs__action_mode_bar = 0x7f030006;
	public final static int abs__action_mode_close_item = 0x7f030007;
	public final static int abs__activity_chooser_view = 0x7f030008;
	public final static int abs__activity_chooser_view_list_item = 0x7f030009;
	public final static int abs__list_menu_item_checkbox = 0x7f03000a;
	public final static int abs__list_menu_item_icon = 0x7f03000b;
	public final static int abs__list_menu_item_radio = 0x7f03000c;
	public final static int abs__popup_menu_item_layout = 0x7f03000d;
	public final static int abs__screen_action_bar = 0x7f03000e;
	public final static int abs__screen_action_bar_overlay = 0x7f03000f;
	public final static int abs__screen_simple = 0x7f030010;
	public final static int abs__screen_simple_overlay_action_mode = 0x7f030011;
	public final static int abs__search_dropdown_item_icons_2line = 0x7f030012;
	public final static int abs__search_view = 0x7f030013;
	public final static int abs__simple_dropdown_hint = 0x7f030014;
	/**
	 * This layout id is meant for inflation calls. Passing it to findViewById searches for a view
	 * id of 0x7f030015, which is unrelated to any R$id value, since those all begin with 0x7f08.
	 */
	public final static int activity_import = 0x7f030015;
	public final static int activity_websites = 0x7f030016;
	/**
	 * Shares its name with R$id.ad but not its value: 0x7f030017 here against 0x7f080063 there.
	 * The two cannot stand in for each other.
	 */
	public final static int ad = 0x7f030017;
	public final static int ad_loading = 0x7f030018;
	public final static int aviary_bottombar = 0x7f030019;
	public final static int aviary_content_adjust = 0x7f03001a;
	public final static int aviary_content_blemish = 0x7f03001b;
	public final static int aviary_content_crop = 0x7f03001c;
	public final static int aviary_content_draw = 0x7f03001d;
	public final static int aviary_content_effects_gl = 0x7f03001e;
	public final static int aviary_content_focus = 0x7f03001f;
	public final static int aviary_content_meme = 0x7f030020;
	public final static int aviary_content_spot_draw = 0x7f030021;
	public final static int aviary_content_stickers = 0x7f030022;
	public final static int aviary_content_text = 0x7f030023;
	public final static int aviary_effect_item_external = 0x7f030024;
	public final static int aviary_effect_item_more = 0x7f030025;
	public final static int aviary_feedback_dialog_view = 0x7f030026;
	public final static int aviary_frame_item = 0x7f030027;
	public final static int aviary_frame_item_divider = 0x7f030028;
	public final static int aviary_gallery_crop_item_view = 0x7f030029;
	public final static int aviary_gallery_crop_item_view_custom = 0x7f03002a;
	public final static int aviary_gallery_item_divider = 0x7f03002b;
	public final static int aviary_gallery_item_highlight_view = 0x7f03002c;
	public final static int aviary_gallery_item_view = 0x7f03002d;
	public final static int aviary_iap_cell_item_effects = 0x7f03002e;
	public final static int aviary_iap_cell_item_stickers = 0x7f03002f;
	public final static int aviary_iap_dialog_container = 0x7f030030;
	public final static int aviary_iap_dialog_detail = 0x7f030031;
	public final static int aviary_iap_dialog_list = 0x7f030032;
	public final static int aviary_iap_download_error_message = 0x7f030033;
	public final static int aviary_iap_list_item = 0x7f030034;
	public final static int aviary_iap_workspace_screen_effects = 0x7f030035;
	public final static int aviary_iap_workspace_screen_stickers = 0x7f030036;
	public final static int aviary_main_loader = 0x7f030037;
	public final static int aviary_main_view = 0x7f030038;
	public final static int aviary_modal_progress_view = 0x7f030039;
	public final static int aviary_navbar = 0x7f03003a;
	public final static int aviary_navbar_text = 0x7f03003b;
	public final static int aviary_overlay_close_button = 0x7f03003c;
	public final static int aviary_panel_adjust = 0x7f03003d;
	public final static int aviary_panel_colorsplash = 0x7f03003e;
	public final static int aviary_panel_crop = 0x7f03003f;
	public final static int aviary_panel_draw = 0x7f030040;
	public final static int aviary_panel_enhance = 0x7f030041;
	public final static int aviary_panel_focus = 0x7f030042;
	public final static int aviary_panel_frames = 0x7f030043;
	public final static int aviary_panel_meme = 0x7f030044;
	public final static int aviary_panel_seekbar = 0x7f030045;
	public final static int aviary_panel_spot = 0x7f030046;
	public final static int aviary_panel_stickers = 0x7f030047;
	public final static int aviary_panel_wheel = 0x7f030048;
	public final static int aviary_progress_medium = 0x7f030049;
	public final static int aviary_progress_medium_inverse = 0x7f03004a;
	public final static int aviary_progress_small = 0x7f03004b;
	public final static int aviary_sticker_item = 0x7f03004c;
	public final static int aviary_sticker_item_single = 0x7f03004d;
	public final static int aviary_store_buy_button = 0x7f03004e;
	public final static int aviary_thumb_divider_left = 0x7f03004f;
	public final static int aviary_thumb_divider_right = 0x7f030050;
	public final static int aviary_toast_layout = 0x7f030051;
	public final static int aviary_tool_feedback_layout = 0x7f030052;
	public final static int aviary_tool_layout = 0x7f030053;
	/**
	 * The boxandroidlibv2_ entries run consecutively from 0x54 to 0x5d and sort between aviary_
	 * and com_facebook_ by name. Inserting a layout name there would shift the value of every
	 * later field.
	 */
	public final static int boxandroidlibv2_activity_oauth = 0x7f030054;
	public final static int boxandroidlibv2_alert_dialog_text_entry = 0x7f030055;
	public final static int boxandroidlibv2_box_folder_list_item = 0x7f030056;
	public final static int boxandroidlibv2_box_list_item = 0x7f030057;
	public final static int boxandroidlibv2_custom_title = 0x7f030058;
	public final static int boxandroidlibv2_layout_file_picker = 0x7f030059;
	public final static int boxandroidlibv2_layout_folder_picker = 0x7f03005a;
	public final static int boxandroidlibv2_layout_picker = 0x7f03005b;
	public final static int boxandroidlibv2_navigation_dropdown_item_folder = 0x7f03005c;
	public final static int boxandroidlibv2_navigation_item_folder = 0x7f03005d;
	public final static int com_facebook_friendpickerfragment = 0x7f03005e;
	public final static int com_facebook_login_activity_layout = 0x7f03005f;
	public final static int com_facebook_picker_activity_circle_row = 0x7f030060;
	public final static int com_facebook_picker_checkbox = 0x7f030061;
	public final static int com_facebook_picker_image = 0x7f030062;
	public final static int com_facebook_picker_list_row = 0x7f030063;
	public final static int com_facebook_picker_list_section_header = 0x7f030064;
	public final static int com_facebook_picker_search_box = 0x7f030065;
	public final static int com_facebook_picker_title_bar = 0x7f030066;
	public final static int com_facebook_picker_title_bar_stub = 0x7f030067;
	public final static int com_facebook_placepickerfragment = 0x7f030068;
	public final static int com_facebook_placepickerfragment_list_row = 0x7f030069;
	public final static int com_facebook_search_bar_layout = 0x7f03006a;
	public final static int com_facebook_tooltip_bubble = 0x7f03006b;
	public final static int com_facebook_usersettingsfragment = 0x7f03006c;
	public final static int directory_chooser = 0x7f03006d;
	public final static int directory_chooser_fragment = 0x7f03006e;
	/**
	 * fragment and grid have counterparts in R$id, at 0x7f0800ee and 0x7f0800f1. These layout ids,
	 * 0x7f03006f and 0x7f030070, are a different resource type.
	 */
	public final static int fragment = 0x7f03006f;
	public final static int grid = 0x7f030070;
	public final static int import_item = 0x7f030071;
	public final static int item_directory = 0x7f030072;
	public final static int item_drive_file = 0x7f030073;
	public final static int item_dropbox_dir = 0x7f030074;
	public final static int item_dropbox_file = 0x7f030075;
	public final static int item_simple_text = 0x7f030076;
	public final static int list = 0x7f030077;
	/**
	 * main here is 0x7f030078, while R$menu.main is 0x7f100000. Only the R$menu value fits
	 * MenuInflater.inflate, and only this one fits setContentView.
	 */
	public final static int main = 0x7f030078;
	public final static int photo_grid_item = 0x7f030079;
	public final static int process_output = 0x7f03007a;
	public final static int sherlock_spinner_dropdown_item = 0x7f03007b;
	/**
	 * This is the last entry, 0x7f03007c; 0x7c is 124, so there are 125 layouts counted from zero.
	 */
	public final static int sherlock_spinner_item = 0x7f03007c;
}
