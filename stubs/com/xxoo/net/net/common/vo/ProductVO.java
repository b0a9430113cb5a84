// Stand-in for com.xxoo.net.net: a VIP product; checked marks the one chosen on the purchase screen.
package com.xxoo.net.net.common.vo;

public class ProductVO {

    private long id;
    private String name;
    private String price;
    private boolean checked;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
