/*
 * Holds one order: header fields as strings plus a list of OrderDetail lines. The constructor sets
 * every String field to "", so its getters return "" rather than null until a setter stores
 * something else. detail is left null, so a new OrderData has no line list at all, not an empty
 * one. Every getter and setter reads or writes its public field directly, so assigning the field
 * and calling the setter have the same effect.
 */
package berikan.id.model;

import java.util.List;

public final class OrderData {
    /**
     * Null until setDetail is called; callers iterating it must check for null first.
     */
    public List<OrderDetail> detail;
    public String id;
    public String customer_id;
    public String customer_po;
    /**
     * The amount is kept as text; no number parsing or validation happens here.
     */
    public String ammount;
    /**
     * Dates and times in this class are plain strings and are never parsed or checked here.
     */
    public String so_date;
    public String state;
    public String created_by;
    public String created_at;

    public OrderData()
    {
        this.id = "";
        this.customer_id = "";
        this.customer_po = "";
        this.ammount = "";
        this.so_date = "";
        this.state = "";
        this.created_by = "";
        this.created_at = "";
    }

    public final String getAmmount()
    {
        return ammount;
    }

    public final String getCreated_at()
    {
        return created_at;
    }

    public final String getCreated_by()
    {
        return created_by;
    }

    public final String getCustomer_id()
    {
        return customer_id;
    }

    public final String getCustomer_po()
    {
        return customer_po;
    }

    public final List<OrderDetail> getDetail()
    {
        return detail;
    }

    public final String getId()
    {
        return id;
    }

    public final String getSo_date()
    {
        return so_date;
    }

    public final String getState()
    {
        return state;
    }

    public final void setAmmount(String ammount)
    {
        this.ammount = ammount;
    }

    public final void setCreated_at(String created_at)
    {
        this.created_at = created_at;
    }

    public final void setCreated_by(String created_by)
    {
        this.created_by = created_by;
    }

    public final void setCustomer_id(String customer_id)
    {
        this.customer_id = customer_id;
    }

    public final void setCustomer_po(String customer_po)
    {
        this.customer_po = customer_po;
    }

    public final void setDetail(List<OrderDetail> detail)
    {
        this.detail = detail;
    }

    public final void setId(String id)
    {
        this.id = id;
    }

    public final void setSo_date(String so_date)
    {
        this.so_date = so_date;
    }

    public final void setState(String state)
    {
        this.state = state;
    }

}
