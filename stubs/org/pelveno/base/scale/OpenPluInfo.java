// Stand-in for the network scale SDK's PLU record.
package org.pelveno.base.scale;

public class OpenPluInfo {
    private Integer plu;
    private String barcode;
    private String name;
    private Long price;

    public Integer getPlu() { return plu; }
    public void setPlu(Integer plu) { this.plu = plu; }
    public String getBarcode() { return barcode; }
    public void setBarcode(String barcode) { this.barcode = barcode; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Long getPrice() { return price; }
    public void setPrice(Long price) { this.price = price; }
}
