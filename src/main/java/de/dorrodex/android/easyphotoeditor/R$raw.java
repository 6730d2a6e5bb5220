package de.dorrodex.android.easyphotoeditor;

/**
 * Class containing raw resources
 * 
 */
public final class R$raw {
	/**
	 * Type byte 0x06 marks raw resources, which are read as unprocessed streams. Entries run from
	 * index 0 to 3.
	 */
	public static final int com_aviary_effectpack_04_content = 0x7f060000;
	public static final int com_aviary_effectpack_04_icon = 0x7f060001;
	/** Aviary framepack resource */
	public static final int com_aviary_framepack_00_icon = 0x7f060002;
	/** Aviary stickerpack resource */
	public static final int com_aviary_stickerpack_00_icon = 0x7f060003;
}
