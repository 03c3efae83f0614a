/*
 * Stores one logistics entry as public fields: three long dates, a String amount, payment images,
 * a company, two cities and a user.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

public class LogisticsItem implements Serializable {

    public long delivered_date;
    public long payment_date;
    public String amount;
    public List<DealImage> payment_imgs;
    public CustomModel2 logistic_company;
    public CustomModel2 from_city;
    public CustomModel2 to_city;
    public long shipping_date;
    public User user;
}
