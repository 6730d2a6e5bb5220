/*
 * Gives each integer resource a fixed int id under the high half 0x7f0d. The fields run in name
 * order, and their low halves climb by exactly one from 0x0000 to 0x0030, which makes 49 entries.
 * A field holds only the id, not the integer itself; the number comes from
 * Resources.getInteger(id) at run time. As with other constant static final ints, readers compiled
 * against an old value keep it until they are rebuilt.
 */
package de.dorrodex.android.easyphotoeditor;

/**
 * Class containing integer resources
 * 
 */
public final class R$integer {

	/**
	 * The first entry, 0x7f0d0000. The value 0 in the low half is the entry index, not the maximum
	 * count of buttons the name suggests.
	 */
	public static final int abs__max_action_buttons = 0x7f0d0000;
	public static final int aviary_adjust_animationDuration = 0x7f0d0001;
	public static final int aviary_adjust_animationDuration2 = 0x7f0d0002;
	public static final int aviary_adjust_divider_weight = 0x7f0d0003;
	public static final int aviary_adjust_flip3d = 0x7f0d0004;
	public static final int aviary_adjust_free_rotate = 0x7f0d0005;
	public static final int aviary_adjust_item_weight = 0x7f0d0006;
	public static final int aviary_asyncimagemanager_tag = 0x7f0d0007;
	public static final int aviary_button_highlight_glow_size = 0x7f0d0008;
	public static final int aviary_color_splash_divider_weight = 0x7f0d0009;
	public static final int aviary_color_splash_item_weight = 0x7f0d000a;
	public static final int aviary_crop_invert_policy = 0x7f0d000b;
	public static final int aviary_crop_selected_index = 0x7f0d000c;
	public static final int aviary_draw_brush_index = 0x7f0d000d;
	public static final int aviary_draw_brush_softValue = 0x7f0d000e;
	public static final int aviary_draw_fill_color_index = 0x7f0d000f;
	public static final int aviary_enhance_item_weight = 0x7f0d0010;
	public static final int aviary_iap_dialog_cols_effects = 0x7f0d0011;
	public static final int aviary_iap_dialog_cols_stickers = 0x7f0d0012;
	public static final int aviary_iap_dialog_height_weight = 0x7f0d0013;
	public static final int aviary_iap_dialog_margin_top_weight = 0x7f0d0014;
	public static final int aviary_iap_dialog_rows_effects = 0x7f0d0015;
	public static final int aviary_iap_dialog_rows_stickers = 0x7f0d0016;
	public static final int aviary_iap_dialog_width_weight = 0x7f0d0017;
	public static final int aviary_image_restore_timeout = 0x7f0d0018;
	public static final int aviary_is_tablet = 0x7f0d0019;
	public static final int aviary_mediumAnimTime = 0x7f0d001a;
	/**
	 * This constant is an id and is not the length limit itself. Treating 0x7f0d001b as a length
	 * would allow about 2.1 billion characters; the real limit must be read through getInteger.
	 */
	public static final int aviary_meme_max_length = 0x7f0d001b;
	public static final int aviary_meme_stroke_enabled = 0x7f0d001c;
	public static final int aviary_seekbar_weight = 0x7f0d001d;
	public static final int aviary_shortAnimTime = 0x7f0d001e;
	public static final int aviary_spot_brush_index = 0x7f0d001f;
	public static final int aviary_spot_gallery_item_max_size = 0x7f0d0020;
	public static final int aviary_spot_gallery_item_min_size = 0x7f0d0021;
	public static final int aviary_store_detail_bottom_weight = 0x7f0d0022;
	public static final int aviary_store_detail_cols_effects = 0x7f0d0023;
	public static final int aviary_store_detail_cols_frames = 0x7f0d0024;
	public static final int aviary_store_detail_cols_stickers = 0x7f0d0025;
	public static final int aviary_store_detail_top_weight = 0x7f0d0026;
	public static final int aviary_store_featured_cell_weight = 0x7f0d0027;
	public static final int aviary_store_featured_cell_weightSum = 0x7f0d0028;
	public static final int aviary_store_featured_cols = 0x7f0d0029;
	public static final int aviary_store_featured_has_featured = 0x7f0d002a;
	public static final int aviary_text_fill_color_index = 0x7f0d002b;
	public static final int aviary_text_gallery_drawable_radius = 0x7f0d002c;
	public static final int aviary_text_max_length = 0x7f0d002d;
	public static final int aviary_text_stroke_enabled = 0x7f0d002e;
	public static final int aviary_wheel_weight = 0x7f0d002f;
	/**
	 * This is the last entry, 0x7f0d0030; 0x30 is 48, which confirms 49 entries counted from zero.
	 */
	public static final int google_play_services_version = 0x7f0d0030;
}
