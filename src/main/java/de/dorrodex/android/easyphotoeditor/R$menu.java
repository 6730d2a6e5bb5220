package de.dorrodex.android.easyphotoeditor;

/**
 * Class containing menu resources
 * 
 */
public final class R$menu {
	
	/**
	 * Type byte 0x10 marks menu resources. This single entry is index 0.
	 */
	public static final int main = 0x7f100000;
}
