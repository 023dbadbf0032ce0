/*
 * Holds one order line: product, quantity and sale price, with ids and creation fields, all as
 * strings. The constructor sets every field to "", so getters return "" rather than null until a
 * setter stores another value. Getters and setters touch the public fields directly, with no
 * checks.
 */
package berikan.id.model;

public final class OrderDetail {
    public String id;
    public String so_id;
    public String product_id;
    public String product_name;
    /**
     * Quantity and price are text; computing a line total means parsing both first, and a
     * non-numeric value would fail at that point, not here.
     */
    public String qty;
    public String sale_price;
    public String created_by;
    public String created_at;

    /**
     * Starting every field at "" lets callers concatenate or compare values without null checks,
     * as long as no setter has stored null.
     */
    public OrderDetail()
    {
        this.id = "";
        this.so_id = "";
        this.product_id = "";
        this.product_name = "";
        this.qty = "";
        this.sale_price = "";
        this.created_by = "";
        this.created_at = "";
    }

    public final String getCreated_at()
    {
        return created_at;
    }

    public final String getCreated_by()
    {
        return created_by;
    }

    public final String getId()
    {
        return id;
    }

    public final String getProduct_id()
    {
        return product_id;
    }

    public final String getProduct_name()
    {
        return product_name;
    }

    public final String getQty()
    {
        return qty;
    }

    public final String getSale_price()
    {
        return sale_price;
    }

    public final String getSo_id()
    {
        return so_id;
    }

    public final void setCreated_at(String created_at)
    {
        this.created_at = created_at;
    }

    public final void setCreated_by(String created_by)
    {
        this.created_by = created_by;
    }

    public final void setId(String id)
    {
        this.id = id;
    }

    public final void setProduct_id(String product_id)
    {
        this.product_id = product_id;
    }

    public final void setProduct_name(String product_name)
    {
        this.product_name = product_name;
    }

    public final void setQty(String qty)
    {
        this.qty = qty;
    }

    public final void setSale_price(String sale_price)
    {
        this.sale_price = sale_price;
    }

    public final void setSo_id(String so_id)
    {
        this.so_id = so_id;
    }
}
