/*
 * Implements ItemListener with an empty onItem, so any Item it receives is ignored.
 */
package events;

import model.Item;

public class NoOpItemListener implements ItemListener {
    @Override
    public void onItem(Item item) {

    }
}
