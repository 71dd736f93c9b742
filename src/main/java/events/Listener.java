package events;

/**
 * Told once when there is nothing more to come.
 */
public interface Listener {
    void onDone();
}
