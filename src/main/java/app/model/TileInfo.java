/*
 * Immutable record that keeps tileY as its index plus a visibility flag; tileX is not stored.
 */
package app.model;

public final class TileInfo
{
	public final int index;
	public final boolean visible;

	public TileInfo(int tileX, int tileY, boolean visible)
	{
		this.index = tileY;
		this.visible = visible;
	}

}
