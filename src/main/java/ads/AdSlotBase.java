/*
 * Base type for ad slots: it holds one ad item and reports an integer slot type.
 */
package ads;

import model.AdItem;

public abstract class AdSlotBase {

    public AdItem adItem;


    public abstract int getSlotType();
}
