/*
 * Implements PageListener with empty onPage and onDone bodies, so both page and completion
 * callbacks have no effect.
 */
package events;

import model.Page;

public class NoOpListener implements PageListener {
    @Override
    public void onPage(int pageNumber, Page page) {
        // no-op
    }

    @Override
    public void onDone() {
        // no-op
    }
}
