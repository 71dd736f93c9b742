/*
 * Extends Listener with onPage, which passes a page number together with its Page to the
 * implementing object.
 */
package events;

import model.Page;

public interface PageListener extends Listener {
    void onPage(int pageNumber, Page page);
}
