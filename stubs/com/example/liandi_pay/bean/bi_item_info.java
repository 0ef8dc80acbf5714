// Stands in for the LianDi payment module (vendor SDK, not available): the goods line it takes.
package com.example.liandi_pay.bean;

import java.io.Serializable;

public class bi_item_info implements Serializable {
    public String item_id;
    public String item_name;
    public double item_number;
    public double item_saleprice;
}
