package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * A colour price of a price update (UpdateItem). No screen reads its values.
 */
public class PriceColor implements Serializable {
}
