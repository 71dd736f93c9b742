package model;

/**
 * One page handed to a PageListener with its page number.
 */
public class Page {
}
