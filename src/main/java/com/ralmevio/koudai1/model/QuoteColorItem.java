package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * A colour of a quote (QuoteItem). No screen reads its values.
 */
public class QuoteColorItem implements Serializable {
}
