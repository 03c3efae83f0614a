/*
 * Groups a user, a submitted flag, identifiers and a list of LogisticsItem entries as public
 * Serializable fields.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

public class LogisticsDetail implements Serializable {

    public User user;
    public boolean is_submit;
    public String id;
    public String order_id;
    public String id_number;
    public List<LogisticsItem> logistics;
}
