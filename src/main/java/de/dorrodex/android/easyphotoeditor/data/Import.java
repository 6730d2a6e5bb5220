/*
 * Plain holder for an import option: its title, image resource and click action.
 */
package de.dorrodex.android.easyphotoeditor.data;

public class Import {
	
	public Runnable onClickRunnable;
	public String title;
	public int imageResource;

}
