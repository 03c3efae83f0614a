/*
 * Public fields pair an order id with its DealImage list and a can_modify flag.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

public class ContractBuyInfo implements Serializable{
    public String order_id;
    public List<DealImage> contract_buy;
    public boolean can_modify;
}
