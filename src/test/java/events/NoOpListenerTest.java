/*
 * Checks that the no-op listeners accept a page, an item and the end call without throwing;
 * nothing is asserted.
 */
package events;

import org.junit.Test;

import model.Item;
import model.Page;

public class NoOpListenerTest {

    @Test
    public void noOpListenersTakePagesItemsAndTheEnd() {
        PageListener pages = new NoOpListener();
        pages.onPage(1, new Page());
        // A PageListener can also be used as a plain Listener.
        Listener listener = pages;
        listener.onDone();
        ItemListener items = new NoOpItemListener();
        items.onItem(new Item());
    }
}
