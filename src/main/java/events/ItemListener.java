/*
 * Declares one callback, onItem, through which an Item is passed to the implementing object.
 */
package events;

import model.Item;

public interface ItemListener {

    void onItem(Item item);
}
