/*
 * Holds lower and upper layer grids, a heights grid, flags and three sizes, and compares and
 * hashes them by content rather than by identity. equals checks the cheap sizes first, then lower
 * layers, upper layers, heights and flags, and returns false at the first group that differs.
 * hashCode folds the same groups in the same order.
 */
package app.tilemap;

import parsing.ParsingErrorUtils;

import app.executors.ArrayHashes;

public final class MapData {

    public short[][][] lowerLayers;

    public short[][][] upperLayers;

    public short[][] heights;

    public short[] flags;

    public int sizeX;
    public int sizeY;
    public int sizeZ;

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof MapData)) {
            return false;
        }
        MapData that = (MapData) obj;
        // Sizes are compared before any array, so maps with different sizes exit without touching
        // the grids. Past this point both maps need non-null layer arrays, because their lengths
        // are read.
        if (this.sizeX != that.sizeX || this.sizeY != that.sizeY || this.sizeZ != that.sizeZ) {
            return false;
        }
        boolean lowerEqual;
        if (this.lowerLayers.length != that.lowerLayers.length) {
            lowerEqual = false;
        } else {
            lowerEqual = true;
            // Layers are matched by index, so the same layers in another order are unequal. The
            // loop runs through every layer even after a mismatch, and the result is checked
            // afterward.
            for (int n = this.lowerLayers.length - 1; n >= 0; n--) {
                lowerEqual &= ParsingErrorUtils.areEqualNested(this.lowerLayers[n], that.lowerLayers[n]);
            }
        }
        if (!lowerEqual) {
            return false;
        }
        boolean upperEqual;
        if (this.upperLayers.length != that.upperLayers.length) {
            upperEqual = false;
        } else {
            upperEqual = true;
            for (int n = this.upperLayers.length - 1; n >= 0; n--) {
                upperEqual &= ParsingErrorUtils.areEqualNested(this.upperLayers[n], that.upperLayers[n]);
            }
        }
        if (!upperEqual) {
            return false;
        }
        if (!ParsingErrorUtils.areEqualNested(this.heights, that.heights)) {
            return false;
        }
        return ParsingErrorUtils.areEqual(this.flags, that.flags);
    }


    @Override
    public final int hashCode() {
        // Sizes are folded in first; e.g. sizes 2, 3 and 4 give ((2*37+3)*37+4)*37 = 105561.
        int hash = ((sizeX * 37 + sizeY) * 37 + sizeZ) * 37;
        int lowerHash = 0;
        for (int n = 0; n != lowerLayers.length; n++) {
            // Multiplying by 257 for each layer makes the hash depend on layer order: layer hashes
            // 1 then 2 give 259, but 2 then 1 give 515.
            lowerHash = lowerHash * 257 + ArrayHashes.hashNested(lowerLayers[n]);
        }
        hash += lowerHash;
        hash *= 37;
        int upperHash = 0;
        for (int n = 0; n != upperLayers.length; n++) {
            upperHash = upperHash * 257 + ArrayHashes.hashNested(upperLayers[n]);
        }
        hash += upperHash;
        hash *= 37;
        hash += ArrayHashes.hashNested(heights);
        hash *= 37;
        hash += ArrayHashes.hash(flags);
        return hash;
    }
}
