/*
 * Holds one slider entry (id, name, image, active flag and creation fields) as strings, each
 * starting at "" so getters return "" rather than null until set. Getters and setters use the
 * public fields directly.
 */
package berikan.id.model;

public final class SliderData {
    public String id;
    public String name;
    /**
     * The image value is kept as given; nothing here checks or loads it.
     */
    public String image;
    /**
     * Stored as text, not a boolean; callers decide which string values count as active.
     */
    public String active;
    public String created_by;
    public String created_at;

    public SliderData()
    {
        this.id = "";
        this.name = "";
        this.image = "";
        this.active = "";
        this.created_by = "";
        this.created_at = "";
    }

    public final String getActive()
    {
        return active;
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

    public final String getImage()
    {
        return image;
    }

    public final String getName()
    {
        return name;
    }

    public final void setActive(String active)
    {
        this.active = active;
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

    public final void setImage(String image)
    {
        this.image = image;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

}
