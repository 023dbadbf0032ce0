package berikan.id.model;

/**
 * Holds one product as strings plus an Integer count; the constructor sets each string to "" and
 * count to 0. SearchActivity serializes a Product with Gson to pass it to the detail screen, so
 * every public field here becomes a key in that JSON. Getters and setters read and write the
 * public fields directly with no conversion or checks.
 */
public final class Product {

    public String product_name;
    public String name;
    public String id;
    public String product_id;
    /**
     * Quantity is text, separate from the numeric count field.
     */
    public String qty;
    public String image;
    public String description;
    public String category;
    /**
     * Both price fields are text; any arithmetic on them needs parsing first.
     */
    public String suprice;
    public String cuprice;
    public String created_by;
    public String created_at;
    /**
     * The only non-string field; boxed, so setCount(null) is accepted.
     */
    public Integer count;

    /**
     * Starting count at 0 means getCount returns 0, not null, on a new instance.
     */
    public Product()
    {
        this.product_name = "";
        this.name = "";
        this.id = "";
        this.product_id = "";
        this.qty = "";
        this.image = "";
        this.description = "";
        this.category = "";
        this.suprice = "";
        this.cuprice = "";
        this.created_by = "";
        this.created_at = "";
        this.count = 0;
    }

    public final String getCategory()
    {
        return this.category;
    }

    /**
     * Returns the boxed value, so unboxing it to an int throws a NullPointerException if null was
     * set.
     */
    public final Integer getCount()
    {
        return this.count;
    }

    public final String getCreated_at()
    {
        return created_at;
    }

    public final String getCreated_by()
    {
        return created_by;
    }

    public final String getCuprice()
    {
        return cuprice;
    }

    public final String getDescription()
    {
        return description;
    }

    public final String getId()
    {
        return id;
    }

    public final String getImage()
    {
        return image;
    }

    public final String getName()
    {
        return name;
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

    public final String getSuprice()
    {
        return suprice;
    }

    public final void setCategory(String category)
    {
        this.category = category;
    }

    public final void setCount(Integer count)
    {
        this.count = count;
    }

    public final void setCreated_at(String created_at)
    {
        this.created_at = created_at;
    }

    public final void setCreated_by(String created_by)
    {
        this.created_by = created_by;
    }

    public final void setCuprice(String cuprice)
    {
        this.cuprice = cuprice;
    }

    public final void setDescription(String description)
    {
        this.description = description;
    }

    public final void setId(String id)
    {
        this.id = id;
    }

    public final void setImage(String image)
    {
        this.image = image;
    }

    public final void setName(String name)
    {
        this.name = name;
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

    public final void setSuprice(String suprice)
    {
        this.suprice = suprice;
    }
}
