package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * A highlight of a vehicle type. No screen reads its values.
 */
public class VehicleTypeLightsItem implements Serializable {
}
