/*
 * Plain holder for one order line sent with a new order. price is a primitive int that defaults to
 * 0, while qty is a nullable Integer that stays null until it is set.
 */
package berikan.id.model;

/**
 * One order item as sent with a new order.
 */
public final class ProductPay {
    public String id;
    public String name;
    public int price;
    public Integer qty;
    public String sku;

    public final void setId(String id)
    {
        this.id = id;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final void setPrice(int price)
    {
        this.price = price;
    }

    public final void setQty(Integer qty)
    {
        this.qty = qty;
    }

    public final void setSku(String sku)
    {
        this.sku = sku;
    }
}
