package model;

/**
 * One item handed to an ItemListener.
 */
public class Item {
}
