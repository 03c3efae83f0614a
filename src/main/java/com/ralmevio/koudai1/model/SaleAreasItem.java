package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * An area a vehicle is sold in. No screen reads its values.
 */
public class SaleAreasItem implements Serializable {
}
